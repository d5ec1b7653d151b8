/*
 * Connects the order-note screen's views to an OrderNoteActivity. The constructor looks up the
 * note text box, the confirm button and the font-count label in a source view and stores each in
 * the activity's fields. It then sends confirm-button clicks to the activity's onViewClicked.
 * unbind clears those fields and the button listener. It may run only once per binding.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;

public class OrderNoteActivity_ViewBinding implements Unbinder {
  private OrderNoteActivity target;

  /**
   * Holds the confirm button so that unbind can remove its click listener after the activity's
   * field has been set to null.
   */
  private View view7f080091;

  public OrderNoteActivity_ViewBinding(OrderNoteActivity target) {
    // The window's decor view is the root of the whole activity layout, so every required id is
    // searched under it.
    this(target, target.getWindow().getDecorView());
  }

  public OrderNoteActivity_ViewBinding(final OrderNoteActivity target, View source) {
    this.target = target;

    View view;
    target.etContentOrderNote = Utils.findRequiredViewAsType(source, R.id.et_content_order_note, "field 'etContentOrderNote'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_sure_order_note, "field 'buttonSureOrderNote' and method 'onViewClicked'");
    target.buttonSureOrderNote = Utils.castView(view, R.id.button_sure_order_note, "field 'buttonSureOrderNote'", Button.class);
    view7f080091 = view;
    // The debouncing listener drops quick repeat clicks, so one tap leads to one onViewClicked
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFontCount = Utils.findRequiredViewAsType(source, R.id.tv_font_count, "field 'tvFontCount'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderNoteActivity target = this.target;
    // The target field also marks the binding state: once it is null, a second unbind fails here
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContentOrderNote = null;
    target.buttonSureOrderNote = null;
    target.tvFontCount = null;

    view7f080091.setOnClickListener(null);
    view7f080091 = null;
  }
}
