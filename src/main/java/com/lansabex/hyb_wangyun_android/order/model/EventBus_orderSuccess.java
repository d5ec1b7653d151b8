package com.lansabex.hyb_wangyun_android.order.model;

/**
 * Posted when an order changed: type "1" received (the lists drop the row), "2" or "3" changed
 * otherwise (they reload).
 */
public class EventBus_orderSuccess {
    private String orderCode;
    private String type;

    public EventBus_orderSuccess(String orderCode, String type) {
        this.orderCode = orderCode;
        this.type = type;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getType() {
        return type;
    }
}
