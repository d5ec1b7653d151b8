/*
 * Looks up the tab layout and pager of a NormalInvoiceActivity, from the window's decor view or
 * from a given source, and assigns them to its fields; a missing or mistyped id throws at bind
 * time. unbind nulls both fields and throws IllegalStateException when called a second time.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;
import com.liang.widget.JTabLayout;

public class NormalInvoiceActivity_ViewBinding implements Unbinder {
  private NormalInvoiceActivity target;

  @UiThread
  public NormalInvoiceActivity_ViewBinding(NormalInvoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NormalInvoiceActivity_ViewBinding(NormalInvoiceActivity target, View source) {
    this.target = target;

    target.invoiceTab = Utils.findRequiredViewAsType(source, R.id.invoiceTab, "field 'invoiceTab'", JTabLayout.class);
    target.invoicePager = Utils.findRequiredViewAsType(source, R.id.invoicePager, "field 'invoicePager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalInvoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invoiceTab = null;
    target.invoicePager = null;
  }
}
