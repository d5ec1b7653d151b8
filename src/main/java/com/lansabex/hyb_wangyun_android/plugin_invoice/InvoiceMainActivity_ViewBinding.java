/*
 * Connects the four menu views of InvoiceMainActivity to its fields and sends their clicks to
 * onViewClicked. The constructor looks up each view by id, casts it into the activity's field and
 * keeps its own reference so the click listener can be removed later. unbind clears the activity's
 * fields and every listener. It may run only once, and a second call throws.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;

public class InvoiceMainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private InvoiceMainActivity target;
  private View llNormalView;
  private View llVipView;
  private View llRecordView;
  private View llInvoiceAuthView;

  public InvoiceMainActivity_ViewBinding(InvoiceMainActivity target) {
    // Uses the window's decor view as the search root, so the ids are found anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceMainActivity_ViewBinding(final InvoiceMainActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing, findRequiredView fails and uses the description string to name the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.ll_normal, "field 'llNormal' and method 'onViewClicked'");
    target.llNormal = Utils.castView(view, R.id.ll_normal, "field 'llNormal'", LinearLayout.class);
    llNormalView = view;
    // A debouncing listener drops repeated clicks that arrive in quick succession, so one tap does
    // not start the same request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vip, "field 'llVip' and method 'onViewClicked'");
    target.llVip = Utils.castView(view, R.id.ll_vip, "field 'llVip'", LinearLayout.class);
    llVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_record, "field 'llRecord' and method 'onViewClicked'");
    target.llRecord = Utils.castView(view, R.id.ll_record, "field 'llRecord'", LinearLayout.class);
    llRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invoice_auth, "field 'llInvoiceAuth' and method 'onViewClicked'");
    target.llInvoiceAuth = Utils.castView(view, R.id.ll_invoice_auth, "field 'llInvoiceAuth'", LinearLayout.class);
    llInvoiceAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceMainActivity target = this.target;
    // Fails fast if unbind is called again after the bindings were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNormal = null;
    target.llVip = null;
    target.llRecord = null;
    target.llInvoiceAuth = null;

    // Listeners are removed through the stored view references because the activity fields were
    // already nulled above.
    llNormalView.setOnClickListener(null);
    llNormalView = null;
    llVipView.setOnClickListener(null);
    llVipView = null;
    llRecordView.setOnClickListener(null);
    llRecordView = null;
    llInvoiceAuthView.setOnClickListener(null);
    llInvoiceAuthView = null;
  }
}
