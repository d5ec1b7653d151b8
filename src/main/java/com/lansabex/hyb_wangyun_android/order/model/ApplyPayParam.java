/*
 * Serializable carrier for six payment amounts: prepaid, cash on delivery and pay back, each
 * paired with its service money. Plain getters and setters expose them and neither check nor
 * convert values.
 */
package com.lansabex.hyb_wangyun_android.order.model;

import java.io.Serializable;

public class ApplyPayParam implements Serializable {
    /**
     * The fields are boxed Double, so an amount left unset stays null rather than 0. Reading a
     * null one into a primitive double throws NullPointerException.
     */
    private Double prepaid_money;
    private Double prepaid_service_money;
    private Double cash_on_delivery_money;
    private Double cash_on_delivery_service_money;
    private Double pay_back_money;
    private Double pay_back_service_money;


    public Double getPrepaid_money() {
        return prepaid_money;
    }

    public void setPrepaid_money(Double prepaid_money) {
        this.prepaid_money = prepaid_money;
    }

    public Double getPrepaid_service_money() {
        return prepaid_service_money;
    }

    public void setPrepaid_service_money(Double prepaid_service_money) {
        this.prepaid_service_money = prepaid_service_money;
    }

    public Double getCash_on_delivery_money() {
        return cash_on_delivery_money;
    }

    public void setCash_on_delivery_money(Double cash_on_delivery_money) {
        this.cash_on_delivery_money = cash_on_delivery_money;
    }

    public Double getCash_on_delivery_service_money() {
        return cash_on_delivery_service_money;
    }

    public void setCash_on_delivery_service_money(Double cash_on_delivery_service_money) {
        this.cash_on_delivery_service_money = cash_on_delivery_service_money;
    }

    public Double getPay_back_money() {
        return pay_back_money;
    }

    public void setPay_back_money(Double pay_back_money) {
        this.pay_back_money = pay_back_money;
    }

    public Double getPay_back_service_money() {
        return pay_back_service_money;
    }

    public void setPay_back_service_money(Double pay_back_service_money) {
        this.pay_back_service_money = pay_back_service_money;
    }



}
