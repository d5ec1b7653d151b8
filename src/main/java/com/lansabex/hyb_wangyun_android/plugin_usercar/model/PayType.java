/*
 * Holds one payment's amount, password flag and two pay-type strings, all as text. pay_type holds
 * a single chosen method, while payType holds a comma-separated list that starts as "1,2,3".
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar.model;

import java.io.Serializable;

public class PayType implements Serializable {

    private String money;

    private String is_password;

    String pay_type;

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

    /**
     * 选择支付方式 1 微信支付 2 支付宝 3 钱包支付
     */
    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    /**
     * This initializer runs during construction even though it sits below the accessors. A new
     * instance therefore already returns this list from getPayType until setPayType replaces it.
     */
    String payType ="1,2,3";


}
