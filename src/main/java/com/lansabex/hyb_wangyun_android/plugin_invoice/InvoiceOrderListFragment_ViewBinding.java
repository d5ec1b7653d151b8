/*
 * Connects the seventeen TextView fields of an InvoiceOrderListFragment to views found under a
 * given root view, and disconnects them again. The constructor fills every field at once, and
 * unbind() clears them. The two must be called in that order. A second unbind() on the same
 * instance fails instead of doing nothing.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;

public class InvoiceOrderListFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields are filled. It becomes null after unbind(), and unbind() uses
   * that null to detect a second call.
   */
  private InvoiceOrderListFragment target;

  /**
   * Takes the root view explicitly rather than reading it from the fragment, so the caller must
   * pass a view that already holds all seventeen ids.
   */
  public InvoiceOrderListFragment_ViewBinding(InvoiceOrderListFragment target, View source) {
    this.target = target;

    // Each lookup is required. If an id is missing from source or is not a TextView, construction
    // stops with an exception that names the field in quotes, and any fields assigned before it
    // stay set.
    target.tvInvoiceStatus = Utils.findRequiredViewAsType(source, R.id.tv_invoice_status, "field 'tvInvoiceStatus'", TextView.class);
    target.tvInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_invoice_title, "field 'tvInvoiceTitle'", TextView.class);
    target.tvInvoiceTax = Utils.findRequiredViewAsType(source, R.id.tv_invoice_tax, "field 'tvInvoiceTax'", TextView.class);
    target.tvInvoiceConsignee = Utils.findRequiredViewAsType(source, R.id.tv_invoice_consignee, "field 'tvInvoiceConsignee'", TextView.class);
    target.tvInvoicePhone = Utils.findRequiredViewAsType(source, R.id.tv_invoice_phone, "field 'tvInvoicePhone'", TextView.class);
    target.tvInvoiceAddress = Utils.findRequiredViewAsType(source, R.id.tv_invoice_address, "field 'tvInvoiceAddress'", TextView.class);
    target.tvInvoiceAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_invoice_address_detail, "field 'tvInvoiceAddressDetail'", TextView.class);
    target.tvInvoiceMoney = Utils.findRequiredViewAsType(source, R.id.tv_invoice_money, "field 'tvInvoiceMoney'", TextView.class);
    target.tvInvoiceReasonTitle = Utils.findRequiredViewAsType(source, R.id.tv_invoice_reason_title, "field 'tvInvoiceReasonTitle'", TextView.class);
    target.tvInvoiceReason = Utils.findRequiredViewAsType(source, R.id.tv_invoice_reason, "field 'tvInvoiceReason'", TextView.class);
    target.tvInvoiceRemark = Utils.findRequiredViewAsType(source, R.id.tv_invoice_remark, "field 'tvInvoiceRemark'", TextView.class);
    target.tvInvoiceConsigneeTitle = Utils.findRequiredViewAsType(source, R.id.tv_invoice_consignee_title, "field 'tvInvoiceConsigneeTitle'", TextView.class);
    target.tvInvoicePhoneTitle = Utils.findRequiredViewAsType(source, R.id.tv_invoice_phone_title, "field 'tvInvoicePhoneTitle'", TextView.class);
    target.tvInvoiceAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_invoice_address_title, "field 'tvInvoiceAddressTitle'", TextView.class);
    target.tvInvoiceAddressDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_invoice_address_detail_title, "field 'tvInvoiceAddressDetailTitle'", TextView.class);
    target.tvInvoiceEmailTitle = Utils.findRequiredViewAsType(source, R.id.tv_invoice_email_title, "field 'tvInvoiceEmailTitle'", TextView.class);
    target.tvInvoiceEmail = Utils.findRequiredViewAsType(source, R.id.tv_invoice_email, "field 'tvInvoiceEmail'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the field into a local first so the field can be cleared before the views are
    // released.
    InvoiceOrderListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the views means any later call to unbind() hits the
    // check above, even if the rest of this method did not finish.
    this.target = null;

    // Nulls each view reference so the fragment holds none of them after unbinding. Reading these
    // fields afterwards returns null.
    target.tvInvoiceStatus = null;
    target.tvInvoiceTitle = null;
    target.tvInvoiceTax = null;
    target.tvInvoiceConsignee = null;
    target.tvInvoicePhone = null;
    target.tvInvoiceAddress = null;
    target.tvInvoiceAddressDetail = null;
    target.tvInvoiceMoney = null;
    target.tvInvoiceReasonTitle = null;
    target.tvInvoiceReason = null;
    target.tvInvoiceRemark = null;
    target.tvInvoiceConsigneeTitle = null;
    target.tvInvoicePhoneTitle = null;
    target.tvInvoiceAddressTitle = null;
    target.tvInvoiceAddressDetailTitle = null;
    target.tvInvoiceEmailTitle = null;
    target.tvInvoiceEmail = null;
  }
}
