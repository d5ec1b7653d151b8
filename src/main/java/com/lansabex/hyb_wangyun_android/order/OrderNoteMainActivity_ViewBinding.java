/*
 * ButterKnife binder for OrderNoteMainActivity. It looks up the remark TextView and assigns it to
 * etContentOrderNote, and unbind clears that field once.
 */
package com.lansabex.hyb_wangyun_android.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;

public class OrderNoteMainActivity_ViewBinding implements Unbinder {
  private OrderNoteMainActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's layout must already be set
   * when this runs.
   */
  public OrderNoteMainActivity_ViewBinding(OrderNoteMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderNoteMainActivity_ViewBinding(OrderNoteMainActivity target, View source) {
    this.target = target;

    // Throws if tv_content_order_note is missing from the layout or is not a TextView.
    target.etContentOrderNote = Utils.findRequiredViewAsType(source, R.id.tv_content_order_note, "field 'etContentOrderNote'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderNoteMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContentOrderNote = null;
  }
}
