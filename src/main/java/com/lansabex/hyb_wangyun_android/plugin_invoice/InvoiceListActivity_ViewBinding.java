/*
 * Looks up the views of InvoiceListActivity by id, casts them into the activity's fields, and
 * routes clicks on the status, type and filter rows to the activity's onViewClicked. The three
 * clickable row views are also kept in fields of this binder so that unbind can detach their
 * listeners after clearing the activity's fields. Every lookup is required and throws if an id is
 * missing or holds a view of another type, so binding must run after the activity's layout is set.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InvoiceListActivity_ViewBinding implements Unbinder {
  private InvoiceListActivity target;

  private View view7f0802f1;

  private View view7f0802f2;

  private View view7f0802f0;

  @UiThread
  public InvoiceListActivity_ViewBinding(InvoiceListActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be in
    // place when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceListActivity_ViewBinding(final InvoiceListActivity target, View source) {
    this.target = target;

    View view;
    target.tvInvoiceStatus = Utils.findRequiredViewAsType(source, R.id.tv_invoice_status, "field 'tvInvoiceStatus'", TextView.class);
    target.ivInvoiceStatus = Utils.findRequiredViewAsType(source, R.id.iv_invoice_status, "field 'ivInvoiceStatus'", ImageView.class);
    // One view backs both a field and a click handler, so it is looked up once, then cast, and the
    // raw reference is saved for unbind.
    view = Utils.findRequiredView(source, R.id.ll_invoice_status, "field 'llInvoiceStatus' and method 'onViewClicked'");
    target.llInvoiceStatus = Utils.castView(view, R.id.ll_invoice_status, "field 'llInvoiceStatus'", LinearLayout.class);
    view7f0802f1 = view;
    // DebouncingOnClickListener filters repeated rapid clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three rows share one handler, which receives the clicked view so it can tell the
        // rows apart by id.
        target.onViewClicked(v);
      }
    });
    target.tvInvoiceType = Utils.findRequiredViewAsType(source, R.id.tv_invoice_type, "field 'tvInvoiceType'", TextView.class);
    target.ivInvoiceType = Utils.findRequiredViewAsType(source, R.id.iv_invoice_type, "field 'ivInvoiceType'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_invoice_type, "field 'llInvoiceType' and method 'onViewClicked'");
    target.llInvoiceType = Utils.castView(view, R.id.ll_invoice_type, "field 'llInvoiceType'", LinearLayout.class);
    view7f0802f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invoice_filter, "field 'llInvoiceFilter' and method 'onViewClicked'");
    target.llInvoiceFilter = Utils.castView(view, R.id.ll_invoice_filter, "field 'llInvoiceFilter'", LinearLayout.class);
    view7f0802f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceListActivity target = this.target;
    // The first call sets target to null, so any later call fails here instead of clearing the
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInvoiceStatus = null;
    target.ivInvoiceStatus = null;
    target.llInvoiceStatus = null;
    target.tvInvoiceType = null;
    target.ivInvoiceType = null;
    target.llInvoiceType = null;
    target.llInvoiceFilter = null;
    target.recycler = null;
    target.refresh = null;
    target.tvMoney = null;

    // The listeners are removed because each anonymous listener captured the activity as target.
    view7f0802f1.setOnClickListener(null);
    view7f0802f1 = null;
    view7f0802f2.setOnClickListener(null);
    view7f0802f2 = null;
    view7f0802f0.setOnClickListener(null);
    view7f0802f0 = null;
  }
}
