package com.lansabex.hyb_wangyun_android.order.model;

/**
 * An order's freight changed: type "1" carries the new money for its row.
 */
public class EventBus_payFreight {
    private String orderCode;
    private String type;
    private String money;

    public String getOrderCode() {
        return orderCode;
    }

    public String getType() {
        return type;
    }

    public String getMoney() {
        return money;
    }
}
