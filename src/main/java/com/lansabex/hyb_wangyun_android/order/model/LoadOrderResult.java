package com.lansabex.hyb_wangyun_android.order.model;

/**
 * The reply of checkFinishLoading: status "1" the loading may be confirmed, otherwise msg says
 * why and a tip marks the weight.
 */
public class LoadOrderResult {
    private String status;
    private String msg;
    private String tip;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getTip() {
        return tip;
    }
}
