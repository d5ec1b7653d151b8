package com.lansabex.hyb_wangyun_android.order.model;

/**
 * Posted when an order was cancelled; the lists drop its row.
 */
public class EventBus_cancleOrder {
    private String orderId;

    public EventBus_cancleOrder(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
