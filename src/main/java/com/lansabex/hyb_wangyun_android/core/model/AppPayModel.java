package com.lansabex.hyb_wangyun_android.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a payment request: the signed Alipay order string, or the WeChat pay
 * request fields, with the order they pay for.
 */
public class AppPayModel {
    private String sign;
    private String orderCode;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    @SerializedName("package")
    private String packageX;
    private String order_code;

    public String getSign() {
        return sign;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getOrder_code() {
        return order_code;
    }
}
