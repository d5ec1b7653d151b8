/*
 * Six public int permission values with no accessors; any field left unset reads 0.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice.model;

public class PayPermission {
    public int have_pay_info_power;
    public int have_invoice_qualifications_power;
    public int have_invoice_list_power;
    public int have_submit_invoice_power;
    public int have_cancel_apply_power;
    public int have_pay_power;

}
