/*
 * Models one QR route whose stops are stored column by column: the i-th entry of city, county,
 * address, people and mobile together describe one stop. Any change to one list must keep the
 * others in step. Cargo and weights are text. Only name, the weights, status and four of the stop
 * lists have setters, so the screen can adjust those after loading.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar.model;

import java.io.Serializable;
import java.util.List;

/**
 * A QR route of qrOrderRouteList: its stops as parallel lists (city, county, address, people, mobile), cargo, weights, status ("0" off) and QR code text; name is its project's.
 */
public class QRrouteModel implements Serializable {
    private String id;
    private String route_name;
    private String name;
    private String cargo;
    /**
     * Both weights are text, so callers parse them before any arithmetic.
     */
    private String cargo_weight;
    private String surplus_weight;
    private String cargo_weight_type;
    /**
     * status is text, so checks compare strings.
     */
    private String status;
    private String have_order;
    private String qrcode;
    /**
     * city is one column of the stop table. Its index lines up with county, address, people and
     * mobile.
     */
    private List<String> city;
    private List<String> county;
    private List<String> address;
    /**
     * people has only a getter. When the other stop lists are replaced through their setters,
     * people stays as loaded.
     */
    private List<String> people;
    private List<String> mobile;

    public String getId() {
        return id;
    }

    public String getRoute_name() {
        return route_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCargo() {
        return cargo;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getHave_order() {
        return have_order;
    }

    public String getQrcode() {
        return qrcode;
    }

    public List<String> getCity() {
        return city;
    }

    public void setCity(List<String> city) {
        this.city = city;
    }

    public List<String> getCounty() {
        return county;
    }

    public void setCounty(List<String> county) {
        this.county = county;
    }

    public List<String> getAddress() {
        return address;
    }

    public void setAddress(List<String> address) {
        this.address = address;
    }

    public List<String> getPeople() {
        return people;
    }

    public List<String> getMobile() {
        return mobile;
    }

    public void setMobile(List<String> mobile) {
        this.mobile = mobile;
    }
}
