/*
 * Holds a route's detail as a plain data object. objectFromData builds an instance from a JSON
 * string with a default Gson, which fills each field from the JSON key spelled the same way,
 * underscores included. The getters and setters then only read and write those fields, with no
 * checks or conversion. Implementing Serializable lets a whole instance go through Java
 * serialization, which at runtime also needs the route list and its elements to be serializable.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class QrRouteDetailModel implements Serializable {

    /**
     * This is decoded as an int, so a key missing from the JSON leaves 0, the same as an explicit
     * 0, and callers cannot tell the two apart; is_batch behaves the same way.
     */
    private int clientele_take_type;
    /**
     * Like every String field in this class, this stays null when its key is absent or set to JSON
     * null, so its getter can return null.
     */
    private String route_num;
    private String route_name;
    private String project_id;
    private String distance;
    private String cargo;
    private String cargo_category;
    private String business_type;
    /**
     * Weights such as this, surplus_weight and unit_cargo_weight are kept as text, so comparing or
     * subtracting them needs the caller to parse them first and to handle null or non-numeric
     * text.
     */
    private String cargo_weight;
    private String surplus_weight;
    private String cargo_weight_type;
    private String unit_cargo_weight;
    private String settlement_type;
    /**
     * The money fields from here to pay_back_money are strings as well, so this class applies no
     * arithmetic or rounding to them.
     */
    private String unit_money;
    private String amount;
    private String prepaid_money;
    private String cash_on_delivery_money;
    private String pay_back_money;
    /**
     * Flags named is_ here are Strings while is_batch is an int, so code reading them must compare
     * against text for these and against a number for is_batch.
     */
    private String is_timely_arrival;
    private String cargo_damage_status;
    private String cargo_damage_unit_price;
    private String cargo_damage_allow_weight;
    private String carriage_type;
    private String jurisdiction;
    private String is_exclusive;
    private String remark;

    /**
     * This is held as one String, not a list, so any splitting into separate ids is left to
     * callers.
     */
    private String driver_ids;
    /**
     * Gson fills this with a list built from the JSON array, decoding each element as
     * OftenRouteLIstModel.RouteBean; when the key is missing it stays null, and iterating it then
     * throws NullPointerException.
     */
    private List<OftenRouteLIstModel.RouteBean> route;

    private String project_name;

    private int is_batch;

    private String select_type;


    public int getClientele_take_type() {
        return clientele_take_type;
    }

    public void setClientele_take_type(int clientele_take_type) {
        this.clientele_take_type = clientele_take_type;
    }

    public String getSelect_type() {
        return select_type;
    }

    public void setSelect_type(String select_type) {
        this.select_type = select_type;
    }

    public int getIs_batch() {
        return is_batch;
    }

    public void setIs_batch(int is_batch) {
        this.is_batch = is_batch;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    /**
     * This returns null when str is null, throws Gson's JsonSyntaxException on malformed JSON, and
     * ignores JSON keys that have no matching field; it builds a new Gson on every call.
     */
    public static QrRouteDetailModel objectFromData(String str) {

        // For example, {"route_num":"R1","is_batch":1} yields route_num "R1" and is_batch 1, with
        // every other String field null and clientele_take_type 0.
        return new Gson().fromJson(str, QrRouteDetailModel.class);
    }

    public String getRoute_num() {
        return route_num;
    }

    public void setRoute_num(String route_num) {
        this.route_num = route_num;
    }

    public String getRoute_name() {
        return route_name;
    }

    public void setRoute_name(String route_name) {
        this.route_name = route_name;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCargo() {
        return cargo;
    }

    public void setCargo(String cargo) {
        this.cargo = cargo;
    }

    public String getCargo_category() {
        return cargo_category;
    }

    public void setCargo_category(String cargo_category) {
        this.cargo_category = cargo_category;
    }

    public String getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(String business_type) {
        this.business_type = business_type;
    }

    public String getCargo_weight() {
        return cargo_weight;
    }

    public void setCargo_weight(String cargo_weight) {
        this.cargo_weight = cargo_weight;
    }

    public String getSurplus_weight() {
        return surplus_weight;
    }

    public void setSurplus_weight(String surplus_weight) {
        this.surplus_weight = surplus_weight;
    }

    public String getCargo_weight_type() {
        return cargo_weight_type;
    }

    public void setCargo_weight_type(String cargo_weight_type) {
        this.cargo_weight_type = cargo_weight_type;
    }

    public String getUnit_cargo_weight() {
        return unit_cargo_weight;
    }

    public void setUnit_cargo_weight(String unit_cargo_weight) {
        this.unit_cargo_weight = unit_cargo_weight;
    }

    public String getSettlement_type() {
        return settlement_type;
    }

    public void setSettlement_type(String settlement_type) {
        this.settlement_type = settlement_type;
    }

    public String getUnit_money() {
        return unit_money;
    }

    public void setUnit_money(String unit_money) {
        this.unit_money = unit_money;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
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

    public String getIs_timely_arrival() {
        return is_timely_arrival;
    }

    public void setIs_timely_arrival(String is_timely_arrival) {
        this.is_timely_arrival = is_timely_arrival;
    }

    public String getCargo_damage_status() {
        return cargo_damage_status;
    }

    public void setCargo_damage_status(String cargo_damage_status) {
        this.cargo_damage_status = cargo_damage_status;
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

    public String getCarriage_type() {
        return carriage_type;
    }

    public void setCarriage_type(String carriage_type) {
        this.carriage_type = carriage_type;
    }

    public String getJurisdiction() {
        return jurisdiction;
    }

    public void setJurisdiction(String jurisdiction) {
        this.jurisdiction = jurisdiction;
    }

    public String getIs_exclusive() {
        return is_exclusive;
    }

    public void setIs_exclusive(String is_exclusive) {
        this.is_exclusive = is_exclusive;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDriver_ids() {
        return driver_ids;
    }

    public void setDriver_ids(String driver_ids) {
        this.driver_ids = driver_ids;
    }

    /**
     * This returns the stored list itself, so changes made through the returned list show in this
     * object.
     */
    public List<OftenRouteLIstModel.RouteBean> getRoute() {
        return route;
    }

    /**
     * This keeps the given list reference rather than a copy, so later changes by the caller alter
     * this object.
     */
    public void setRoute(List<OftenRouteLIstModel.RouteBean> route) {
        this.route = route;
    }
}
