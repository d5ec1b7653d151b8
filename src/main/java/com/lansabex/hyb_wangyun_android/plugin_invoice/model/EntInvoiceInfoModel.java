/*
 * Holds the details of one invoice as plain strings, read only through getters. Nothing in the
 * class sets a field, so any key missing from the reply leaves its getter returning null.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice.model;

import java.io.Serializable;

/**
 * Reply of entInvoiceInfo: one invoice. status as in InvoiceRecordModel; type 1 goes by email,
 * any other by post (addressee, phone, region, address); ad_remark is why it failed.
 */
public class EntInvoiceInfoModel implements Serializable {
    private String status;
    private String type;
    private String invoice_title;
    private String tax_num;
    /**
     * The amount is kept as text, so it must be parsed before any arithmetic or comparison.
     */
    private String money;
    private String email;
    private String addressee;
    private String phone;
    /**
     * province, city and county together make the region of a posted invoice; address is the
     * street part below them.
     */
    private String province;
    private String city;
    private String county;
    private String address;
    /**
     * remark is the user's own note, separate from ad_remark.
     */
    private String remark;
    private String ad_remark;

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getInvoice_title() {
        return invoice_title;
    }

    public String getTax_num() {
        return tax_num;
    }

    public String getMoney() {
        return money;
    }

    public String getEmail() {
        return email;
    }

    public String getAddressee() {
        return addressee;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getAddress() {
        return address;
    }

    public String getRemark() {
        return remark;
    }

    public String getAd_remark() {
        return ad_remark;
    }
}
