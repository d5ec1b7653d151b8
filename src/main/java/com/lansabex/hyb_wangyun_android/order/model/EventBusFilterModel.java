package com.lansabex.hyb_wangyun_android.order.model;

/**
 * Posted when a list's filter changes: from names the list ("order"), isEmpty tells that no filter
 * is set.
 */
public class EventBusFilterModel {
    private String from;
    private boolean isEmpty;

    public EventBusFilterModel(String from, boolean isEmpty) {
        this.from = from;
        this.isEmpty = isEmpty;
    }

    public String getFrom() {
        return from;
    }

    public boolean isEmpty() {
        return isEmpty;
    }
}
