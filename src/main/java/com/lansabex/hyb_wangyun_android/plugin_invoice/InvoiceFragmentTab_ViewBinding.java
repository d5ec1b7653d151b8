/*
 * Looks up the order tab's views in the given root and stores them in the fragment's fields,
 * failing at once if an id is missing or has another type. One debouncing listener serves the
 * three tappable views and passes the tapped view to onViewClicked, which tells them apart by id.
 * unbind then clears the fields, and can run only once.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hedan.textdrawablelibrary.TextViewDrawable;
import com.lansabex.hyb_wangyun_android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the order tab's views (the fragment's root view) and sends the select-all and next taps
 * to onViewClicked.
 */
public class InvoiceFragmentTab_ViewBinding implements Unbinder {
  private InvoiceFragmentTab target;

  public InvoiceFragmentTab_ViewBinding(final InvoiceFragmentTab target, View source) {
    this.target = target;

    // Shared by iv_all, btn_next and btn_all; the debounce drops a tap that comes right after
    // another.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    target.invoiceRecycler = Utils.findRequiredViewAsType(source, R.id.invoice_recycler, "field 'invoiceRecycler'", RecyclerView.class);
    target.invoiceRefresh = Utils.findRequiredViewAsType(source, R.id.invoice_refresh, "field 'invoiceRefresh'", SmartRefreshLayout.class);
    target.ivAll = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'ivAll'", ImageView.class);
    target.ivAll.setOnClickListener(click);
    // The field name differs from its id, ev_special_order_code.
    target.ev_special_filter_code = Utils.findRequiredViewAsType(source, R.id.ev_special_order_code, "field 'ev_special_filter_code'", EditText.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.clMoney = Utils.findRequiredViewAsType(source, R.id.cl_money, "field 'clMoney'", CardView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnConfirm'", TextView.class);
    target.btnConfirm.setOnClickListener(click);
    target.remark_top = Utils.findRequiredViewAsType(source, R.id.remark_top, "field 'remark_top'", TextViewDrawable.class);
    // btn_all gets only a click listener and no field, so unbind has nothing to clear for it.
    Utils.findRequiredView(source, R.id.btn_all, "method 'onViewClicked'").setOnClickListener(click);
  }

  @Override
  public void unbind() {
    InvoiceFragmentTab target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target and its views keeps the binding from holding the fragment's old view
    // tree.
    this.target = null;

    target.invoiceRecycler = null;
    target.invoiceRefresh = null;
    target.ivAll = null;
    target.ev_special_filter_code = null;
    target.tvMoney = null;
    target.clMoney = null;
    target.btnConfirm = null;
    target.remark_top = null;
  }
}
