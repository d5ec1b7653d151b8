package com.lansabex.hyb_wangyun_android.order.model;

/**
 * The reply of applyOrder: tips, when not empty, is shown to the user instead of closing.
 */
public class ApplyOrderModel {
    private String tips;

    public String getTips() {
        return tips;
    }
}
