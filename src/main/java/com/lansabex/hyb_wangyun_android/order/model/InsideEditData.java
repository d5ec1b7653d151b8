/*
 * Holds one order's pricing, weight, cargo-damage and payment state, decoded from a JSON string by
 * objectFromData, with a getter and setter for each field. Every field is a String, so numbers and
 * status codes arrive as text and callers must parse them. Gson fills the fields whose names match
 * the JSON keys exactly and leaves the rest null. The notes beside some fields are the only codes
 * documented here.
 */
package com.lansabex.hyb_wangyun_android.order.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class InsideEditData implements Serializable {
    private String settlement_type;//结算方式，1：现结，2；回单付，3：到付

    private String cargo_weight_type;//类型：1 重量按吨 2重量按公斤
    private String min_price;//最低结算
    private String max_price;//最高限额
    /**
     * Uses a new Gson on each call. Malformed JSON raises JsonSyntaxException. A JSON number bound
     * to a String field keeps its text, so "12.5" and 12.5 both read as "12.5".
     */
    public static InsideEditData objectFromData(String str) {

        Gson gson = new Gson();
        return gson.fromJson(str, InsideEditData.class);
    }


    /**
     * Order-level payment state; status and order_type are plain codes with no mapping in this
     * class.
     */
    private String pay_status ;
    private String pay_money ;
    private String status ;
    private String order_type ;
    /**
     * Estimated loading, loading and unloading weights are stored as text like the rest. Nothing
     * ties them to each other or to cargo_weight.
     */
    private String estimated_loading_weight ;
    private String loading_weight ;
    private String unloading_weight ;
    private String cargo_damage_status ;////0 无 1是否超耗
    private String cargo_damage_weight ;////超耗部分公斤数
    /**
     * None of the damage amounts is computed here; each holds only what the JSON carried.
     */
    private String cargo_damage_unit_price ;
    private String cargo_damage_allow_weight ;
    private String cargo_damage_price ;////运费xx%
    //下面为返回的各种预付款字段
    private String unpaid_money;
    private String unpaid_service_charge_money;
    private String paid_service_charge_money;

    /**
     * Tax rate, total and unit money are kept as given; total is not derived from the other
     * amounts in this class.
     */
    private String tax_rate ;
    private String total ;
    private String unit_money ;//单位元

    /**
     * Prepaid, cash on delivery and pay back each have an amount plus an apply status and a status
     * field, in the same three-part shape.
     */
    private String prepaid_money ;
    private String prepaid_apply_status;
    private String prepaid_status ;
    private String cash_on_delivery_money ;

    private String cash_on_delivery_apply_status;
    private String cash_on_delivery_status;
    private String pay_back_money;
    private String pay_back_apply_status;
    private String pay_back_status;
    /**
     * Declared last but mapped like any other field, since field order plays no part in Gson
     * binding.
     */
    private String cargo_weight;


    /**
     * The accessors below only read and write the fields; setters take null or empty strings
     * unchanged.
     */
    public String getPaid_service_charge_money() {
        return paid_service_charge_money;
    }

    public void setPaid_service_charge_money(String paid_service_charge_money) {
        this.paid_service_charge_money = paid_service_charge_money;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    /**
     * Unpaid money and its unpaid service charge are set apart from paid_service_charge_money;
     * neither is derived from the other here.
     */
    public String getUnpaid_money() {
        return unpaid_money;
    }

    public void setUnpaid_money(String unpaid_money) {
        this.unpaid_money = unpaid_money;
    }

    public String getUnpaid_service_charge_money() {
        return unpaid_service_charge_money;
    }

    public void setUnpaid_service_charge_money(String unpaid_service_charge_money) {
        this.unpaid_service_charge_money = unpaid_service_charge_money;
    }

    public String getTax_rate() {
        return tax_rate;
    }

    public void setTax_rate(String tax_rate) {
        this.tax_rate = tax_rate;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getCargo_weight() {
        return cargo_weight;
    }

    public void setCargo_weight(String cargo_weight) {
        this.cargo_weight = cargo_weight;
    }

    public String getUnit_money() {
        return unit_money;
    }

    public void setUnit_money(String unit_money) {
        this.unit_money = unit_money;
    }

    /**
     * The prepaid amount and its two statuses are set on their own, so nothing keeps them
     * consistent with each other.
     */
    public String getPrepaid_money() {
        return prepaid_money;
    }

    public void setPrepaid_money(String prepaid_money) {
        this.prepaid_money = prepaid_money;
    }

    public String getPrepaid_apply_status() {
        return prepaid_apply_status;
    }

    public void setPrepaid_apply_status(String prepaid_apply_status) {
        this.prepaid_apply_status = prepaid_apply_status;
    }

    public String getPrepaid_status() {
        return prepaid_status;
    }

    public void setPrepaid_status(String prepaid_status) {
        this.prepaid_status = prepaid_status;
    }

    public String getCash_on_delivery_money() {
        return cash_on_delivery_money;
    }

    public void setCash_on_delivery_money(String cash_on_delivery_money) {
        this.cash_on_delivery_money = cash_on_delivery_money;
    }

    public String getCash_on_delivery_apply_status() {
        return cash_on_delivery_apply_status;
    }

    public void setCash_on_delivery_apply_status(String cash_on_delivery_apply_status) {
        this.cash_on_delivery_apply_status = cash_on_delivery_apply_status;
    }

    public String getCash_on_delivery_status() {
        return cash_on_delivery_status;
    }

    public void setCash_on_delivery_status(String cash_on_delivery_status) {
        this.cash_on_delivery_status = cash_on_delivery_status;
    }

    public String getPay_back_money() {
        return pay_back_money;
    }

    public void setPay_back_money(String pay_back_money) {
        this.pay_back_money = pay_back_money;
    }

    public String getPay_back_apply_status() {
        return pay_back_apply_status;
    }

    public void setPay_back_apply_status(String pay_back_apply_status) {
        this.pay_back_apply_status = pay_back_apply_status;
    }

    public String getPay_back_status() {
        return pay_back_status;
    }

    public void setPay_back_status(String pay_back_status) {
        this.pay_back_status = pay_back_status;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    /**
     * Holds the 1, 2 or 3 code from the field note, but any string is accepted.
     */
    public String getSettlement_type() {
        return settlement_type;
    }

    public void setSettlement_type(String settlement_type) {
        this.settlement_type = settlement_type;
    }

    public String getEstimated_loading_weight() {
        return estimated_loading_weight;
    }

    public void setEstimated_loading_weight(String estimated_loading_weight) {
        this.estimated_loading_weight = estimated_loading_weight;
    }

    public String getLoading_weight() {
        return loading_weight;
    }

    public void setLoading_weight(String loading_weight) {
        this.loading_weight = loading_weight;
    }

    public String getUnloading_weight() {
        return unloading_weight;
    }

    public void setUnloading_weight(String unloading_weight) {
        this.unloading_weight = unloading_weight;
    }

    public String getCargo_damage_status() {
        return cargo_damage_status;
    }

    public void setCargo_damage_status(String cargo_damage_status) {
        this.cargo_damage_status = cargo_damage_status;
    }

    public String getCargo_damage_weight() {
        return cargo_damage_weight;
    }

    public void setCargo_damage_weight(String cargo_damage_weight) {
        this.cargo_damage_weight = cargo_damage_weight;
    }

    public String getCargo_damage_unit_price() {
        return cargo_damage_unit_price;
    }

    public void setCargo_damage_unit_price(String cargo_damage_unit_price) {
        this.cargo_damage_unit_price = cargo_damage_unit_price;
    }

    public String getCargo_damage_allow_weight() {
        return cargo_damage_allow_weight;
    }

    public void setCargo_damage_allow_weight(String cargo_damage_allow_weight) {
        this.cargo_damage_allow_weight = cargo_damage_allow_weight;
    }

    public String getCargo_damage_price() {
        return cargo_damage_price;
    }

    public void setCargo_damage_price(String cargo_damage_price) {
        this.cargo_damage_price = cargo_damage_price;
    }

    /**
     * Returns the weight unit code as sent; this class converts no weights between tons and
     * kilograms.
     */
    public String getCargo_weight_type() {
        return cargo_weight_type;
    }

    public void setCargo_weight_type(String cargo_weight_type) {
        this.cargo_weight_type = cargo_weight_type;
    }

    public String getMin_price() {
        return min_price;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    /**
     * Min and max are separate strings; nothing checks that min_price does not exceed max_price.
     */
    public String getMax_price() {
        return max_price;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }
}
