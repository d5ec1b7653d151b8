/*
 * Holds an order's money, password flag and order code, all as text. Unlike the other models here,
 * it does not implement Serializable.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar.model;

public class OrderAddModel {
    private String money;
    /**
     * Text flag, null when unset, so it is compared as a string.
     */
    private String is_password;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getIs_password() {
        return is_password;
    }

    public void setIs_password(String is_password) {
        this.is_password = is_password;
    }
    public String getOrder_code() {
        return order_code;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    private String order_code;
}
