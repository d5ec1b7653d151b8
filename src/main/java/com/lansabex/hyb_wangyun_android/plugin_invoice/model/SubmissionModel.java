package com.lansabex.hyb_wangyun_android.plugin_invoice.model;

import java.io.Serializable;

/**
 * Reply of submission: the new invoice, the postage to pay for it ("0": none) and whether the
 * account has a pay password ("0": not set).
 */
public class SubmissionModel implements Serializable {
    private String invoice_id;
    private String postage;
    private String is_password;

    public String getInvoice_id() {
        return invoice_id;
    }

    public String getPostage() {
        return postage;
    }

    public String getIs_password() {
        return is_password;
    }
}
