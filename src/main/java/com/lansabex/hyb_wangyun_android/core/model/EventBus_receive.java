package com.lansabex.hyb_wangyun_android.core.model;

/**
 * An EventBus message between screens: an order change ("add_order", "modify_order"), a driver or
 * carrier picked for an order (type "5", "5 order_code", "6 …", "7 …"), or a push (pushtype
 * "10", "11", "20", "30", "40" with its order code). Fields not given stay null; the
 * consignor and driver of a pick are not read by any receiver.
 */
public class EventBus_receive {
    private String pushtype;
    private String orderCode;
    private String type;

    public EventBus_receive(String orderCode) {
        this.orderCode = orderCode;
    }

    public EventBus_receive(String consignorId, String driver, String type) {
        this.type = type;
    }

    public String getPushtype() {
        return pushtype;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getType() {
        return type;
    }
}
