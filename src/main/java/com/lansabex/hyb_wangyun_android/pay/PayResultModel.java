/*
 * Carries the result of a payment step as plain String fields with getters and setters. It
 * implements Serializable, so it can be put into an Intent extra or Bundle as one object. The
 * fields have package access, so classes in this package can also read them without the accessors.
 */
package com.lansabex.hyb_wangyun_android.pay;

import java.io.Serializable;

public class PayResultModel implements Serializable{
    /**
     * All amounts are Strings; callers must parse them before doing any arithmetic.
     */
    String money;
    String ids;
    String cash_on_delivery_money;
    String pay_back_money;
    String prepaid_money;
    /**
     * A String flag rather than a boolean, so callers compare it against text values.
     */
    String is_password;
    String service_charge_money;
    String pending_apply_money;

    public String getFlowing_id() {
        return flowing_id;
    }

    public void setFlowing_id(String flowing_id) {
        this.flowing_id = flowing_id;
    }

    /**
     * Declared after its accessors; Java field order does not affect them.
     */
    String flowing_id;
    public String getPending_apply_money() {
        return pending_apply_money;
    }

    public void setPending_apply_money(String pending_apply_money) {
        this.pending_apply_money = pending_apply_money;
    }
    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getIs_password() {
        return is_password;
    }

    public void setIs_password(String is_password) {
        this.is_password = is_password;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPrepaid_money() {
        return prepaid_money;
    }

    public void setPrepaid_money(String prepaid_money) {
        this.prepaid_money = prepaid_money;
    }

    public String getCash_on_delivery_money() {
        return cash_on_delivery_money;
    }

    public void setCash_on_delivery_money(String cash_on_delivery_money) {
        this.cash_on_delivery_money = cash_on_delivery_money;
    }

    public String getPay_back_money() {
        return pay_back_money;
    }

    public void setPay_back_money(String pay_back_money) {
        this.pay_back_money = pay_back_money;
    }

    public String getService_charge_money() {
        return service_charge_money;
    }

    public void setService_charge_money(String service_charge_money) {
        this.service_charge_money = service_charge_money;
    }
}
