/*
 * Serializable holder for four amounts, prepaid, cash on delivery, pay back and a pending apply
 * amount, with plain getters and setters.
 */
package com.lansabex.hyb_wangyun_android.order.model;

import java.io.Serializable;

public class InsideEditPriceModel implements Serializable {
    private double prepaid_money;
    private double cash_on_delivery_money;
    private double pay_back_money;
    /**
     * Primitive doubles default to 0.0, so an amount never set reads as zero, unlike the nullable
     * Double fields of ApplyPayParam. No field is checked against another.
     */
    private double pending_apply_money;

    public double getPrepaid_money() {
        return prepaid_money;
    }

    public void setPrepaid_money(double prepaid_money) {
        this.prepaid_money = prepaid_money;
    }

    public double getCash_on_delivery_money() {
        return cash_on_delivery_money;
    }

    public void setCash_on_delivery_money(double cash_on_delivery_money) {
        this.cash_on_delivery_money = cash_on_delivery_money;
    }

    public double getPay_back_money() {
        return pay_back_money;
    }

    public void setPay_back_money(double pay_back_money) {
        this.pay_back_money = pay_back_money;
    }

    public double getPending_apply_money() {
        return pending_apply_money;
    }

    public void setPending_apply_money(double pending_apply_money) {
        this.pending_apply_money = pending_apply_money;
    }
}
