/*
 * Holds the data of one appeal. Current values are paired with old_ counterparts for money,
 * amounts, weights and cargo damage figures, alongside images, remarks, a mobile number, times and
 * several integer status and type codes. Every numeric quantity is kept as a String, so any
 * arithmetic or comparison needs parsing by the caller, while the int fields read 0 when never
 * set. Being Serializable, an instance can be passed whole between components, for example as an
 * Intent extra. Fields are package-private and partly declared between accessors, so the full set
 * is spread across the class.
 */
package com.lansabex.hyb_wangyun_android.model;

import java.io.Serializable;

/**
 * Has no constructor of its own, so the default one leaves every String null and every int 0 until
 * they are assigned.
 */
public class AppealInfoModel implements Serializable {
    /**
     * From here down to the damage price, each current value has its old_ field directly after it,
     * so before and after values travel together in one object.
     */
    String money;
    String old_money;
    String amount;
    String old_amount;
    String service_charge_money;
    String old_service_charge_money;
    /**
     * tax_rate is the one figure in this group with no old_ counterpart.
     */
    String tax_rate;
    String loading_weight;
    String old_loading_weight;
    String unloading_weight;
    String old_unloading_weight;
    /**
     * The cargo damage pairs are kept as text like the other figures. Nothing here relates weight,
     * unit price, allowance and price to one another, so any derived price must be computed and
     * checked outside this class.
     */
    String cargo_damage_weight;
    String old_cargo_damage_weight;
    String cargo_damage_unit_price;
    String old_cargo_damage_unit_price;
    String cargo_damage_allow_weight;
    String old_cargo_damage_allow_weight;
    String cargo_damage_price;
    String old_cargo_damage_price;
    /**
     * An int, so it reads 0 when not set; what other values mean is decided by the code that reads
     * it.
     */
    int is_submit;
    /**
     * Each image field holds a single String; how it is laid out is left to the code that fills
     * and reads it.
     */
    String make_image;
    String complete_image;
    String other_image;
    String appeal_remark;
    String mobile;
    /**
     * Times are plain Strings, so no parsing or time zone handling happens here.
     */
    String make_time;
    String complete_time;
    String check_remark;
    /**
     * abnormal_status is text while abnormal_status_reason further down is an int, so code reading
     * both must convert one of them.
     */
    String abnormal_status;

    /**
     * This current/old pair and cargo_weight follow the same pattern as the first group, with
     * cargo_weight_type as an int code beside the weight.
     */
    String unit_money;
    String old_unit_money;
    String cargo_weight;
    /**
     * Defaults to 0 when unset, so an unset type cannot be told apart from a real 0.
     */
    int cargo_weight_type;
    String old_cargo_weight;

    /**
     * Returns null until assigned, like every String getter in this class.
     */
    public String getOld_cargo_weight() {
        return old_cargo_weight;
    }

    public void setOld_cargo_weight(String old_cargo_weight) {
        this.old_cargo_weight = old_cargo_weight;
    }



    /**
     * Declared among the accessors; like the other int codes, it reads 0 until assigned.
     */
    int cargo_damage_status;

    public int getSettlement_type() {
        return settlement_type;
    }

    public void setSettlement_type(int settlement_type) {
        this.settlement_type = settlement_type;
    }

    /**
     * settlement_type and order_type are integer codes whose unset value is 0.
     */
    int settlement_type;
    int order_type;

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public int getCargo_damage_status() {
        return cargo_damage_status;
    }

    public void setCargo_damage_status(int cargo_damage_status) {
        this.cargo_damage_status = cargo_damage_status;
    }

    /**
     * Integer reason code that sits beside the String abnormal_status above.
     */
    int abnormal_status_reason;

    public int getAbnormal_status_reason() {
        return abnormal_status_reason;
    }

    public void setAbnormal_status_reason(int abnormal_status_reason) {
        this.abnormal_status_reason = abnormal_status_reason;
    }

    /**
     * Returns the text exactly as stored with no formatting or rounding, so "12.50" and "12.5"
     * stay different strings.
     */
    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOld_money() {
        return old_money;
    }

    public void setOld_money(String old_money) {
        this.old_money = old_money;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOld_amount() {
        return old_amount;
    }

    public void setOld_amount(String old_amount) {
        this.old_amount = old_amount;
    }

    public String getService_charge_money() {
        return service_charge_money;
    }

    public void setService_charge_money(String service_charge_money) {
        this.service_charge_money = service_charge_money;
    }

    public String getOld_service_charge_money() {
        return old_service_charge_money;
    }

    public void setOld_service_charge_money(String old_service_charge_money) {
        this.old_service_charge_money = old_service_charge_money;
    }

    public String getTax_rate() {
        return tax_rate;
    }

    public void setTax_rate(String tax_rate) {
        this.tax_rate = tax_rate;
    }

    public int getCargo_weight_type() {
        return cargo_weight_type;
    }

    public void setCargo_weight_type(int cargo_weight_type) {
        this.cargo_weight_type = cargo_weight_type;
    }

    public String getCargo_weight() {
        return cargo_weight;
    }

    public void setCargo_weight(String cargo_weight) {
        this.cargo_weight  = cargo_weight;
    }

    public String getLoading_weight() {
        return loading_weight;
    }

    public void setLoading_weight(String loading_weight) {
        this.loading_weight = loading_weight;
    }

    public String getOld_loading_weight() {
        return old_loading_weight;
    }

    public void setOld_loading_weight(String old_loading_weight) {
        this.old_loading_weight = old_loading_weight;
    }

    public String getUnloading_weight() {
        return unloading_weight;
    }

    public void setUnloading_weight(String unloading_weight) {
        this.unloading_weight = unloading_weight;
    }

    public String getOld_unloading_weight() {
        return old_unloading_weight;
    }

    public void setOld_unloading_weight(String old_unloading_weight) {
        this.old_unloading_weight = old_unloading_weight;
    }

    public String getUnit_money() {
        return unit_money;
    }

    public void setUnit_money(String unit_money) {
        this.unit_money  = unit_money;
    }

    public String getOld_unit_money() {
        return old_unit_money;
    }

    public void setOld_unit_money(String old_unit_money) {
        this.old_unit_money = old_unit_money;
    }

    public String getCargo_damage_weight() {
        return cargo_damage_weight;
    }

    public void setCargo_damage_weight(String cargo_damage_weight) {
        this.cargo_damage_weight = cargo_damage_weight;
    }

    public String getOld_cargo_damage_weight() {
        return old_cargo_damage_weight;
    }

    public void setOld_cargo_damage_weight(String old_cargo_damage_weight) {
        this.old_cargo_damage_weight = old_cargo_damage_weight;
    }

    public String getCargo_damage_unit_price() {
        return cargo_damage_unit_price;
    }

    public void setCargo_damage_unit_price(String cargo_damage_unit_price) {
        this.cargo_damage_unit_price = cargo_damage_unit_price;
    }

    public String getOld_cargo_damage_unit_price() {
        return old_cargo_damage_unit_price;
    }

    public void setOld_cargo_damage_unit_price(String old_cargo_damage_unit_price) {
        this.old_cargo_damage_unit_price = old_cargo_damage_unit_price;
    }

    public String getCargo_damage_allow_weight() {
        return cargo_damage_allow_weight;
    }

    public void setCargo_damage_allow_weight(String cargo_damage_allow_weight) {
        this.cargo_damage_allow_weight  = cargo_damage_allow_weight;
    }

    public String getOld_cargo_damage_allow_weight() {
        return old_cargo_damage_allow_weight;
    }

    public void setOld_cargo_damage_allow_weight(String old_cargo_damage_allow_weight) {
        this.old_cargo_damage_allow_weight = old_cargo_damage_allow_weight;
    }

    public String getCargo_damage_price() {
        return cargo_damage_price;
    }

    public void setCargo_damage_price(String cargo_damage_price) {
        this.cargo_damage_price = cargo_damage_price;
    }

    public String getOld_cargo_damage_price() {
        return old_cargo_damage_price;
    }

    public void setOld_cargo_damage_price(String old_cargo_damage_price) {
        this.old_cargo_damage_price = old_cargo_damage_price;
    }

    /**
     * Returns the raw int for callers to compare with their own codes.
     */
    public int getIs_submit() {
        return is_submit;
    }

    public void setIs_submit(int is_submit) {
        this.is_submit = is_submit;
    }

    public String getMake_image() {
        return make_image;
    }

    public void setMake_image(String make_image) {
        this.make_image  = make_image;
    }

    public String getComplete_image() {
        return complete_image;
    }

    public void setComplete_image(String complete_image) {
        this.complete_image = complete_image;
    }

    public String getOther_image() {
        return other_image;
    }

    public void setOther_image(String other_image) {
        this.other_image = other_image;
    }

    public String getAppeal_remark() {
        return appeal_remark;
    }

    public void setAppeal_remark(String appeal_remark) {
        this.appeal_remark = appeal_remark;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMake_time() {
        return make_time;
    }

    public void setMake_time(String make_time) {
        this.make_time = make_time;
    }

    public String getComplete_time() {
        return complete_time;
    }

    public void setComplete_time(String complete_time) {
        this.complete_time = complete_time;
    }

    public String getCheck_remark() {
        return check_remark;
    }

    public void setCheck_remark(String check_remark) {
        this.check_remark  = check_remark;
    }

    public String getAbnormal_status() {
        return abnormal_status;
    }

    public void setAbnormal_status(String abnormal_status) {
        this.abnormal_status  = abnormal_status;
    }
}
