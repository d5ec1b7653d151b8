/*
 * Holds one row of a driver list as mutable state: identity and contact strings, several status
 * values, and display-related strings. No constructor is declared, so Java's default no-argument
 * constructor creates an instance with every field null, and status starts at 0. Most fields are
 * public and also have getter and setter pairs. edit_order_power is reachable only through its
 * accessors.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification.infoentry.model;

import java.io.Serializable;

public class DriverListItemModel implements Serializable {

    public  String driver_id;
    public  String name;
    public  String identity;
    public  String mobile;
    /**
     * The only int field here. The two status fields below are Strings, unlike their int
     * counterparts in DriverInfoModel.
     */
    public  int status;
    /**
     * Null until set. Comparing these String statuses to numbers needs parsing, or comparison
     * against string literals.
     */
    public  String personal_status;
    public  String driver_license_status;
    public  String has_protocol;
    public  String avatar;
    /**
     * Kept as a String, not a number, so any ordering or arithmetic on it needs parsing first.
     */
    public  String level_star;
    public  String truck_num;
    public String qualification_certificate_status;
    /**
     * Private, unlike most fields, so code outside the class must use the getter and setter below.
     */
    private String edit_order_power;

    public String getEdit_order_power() {
        return edit_order_power;
    }

    public void setEdit_order_power(String edit_order_power) {
        this.edit_order_power = edit_order_power;
    }

    public String getQualification_certificate_status() {
        return qualification_certificate_status;
    }

    public void setQualification_certificate_status(String qualification_certificate_status) {
        this.qualification_certificate_status = qualification_certificate_status;
    }


    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPersonal_status() {
        return personal_status;
    }

    public void setPersonal_status(String personal_status) {
        this.personal_status = personal_status;
    }

    public String getDriver_license_status() {
        return driver_license_status;
    }

    public void setDriver_license_status(String driver_license_status) {
        this.driver_license_status = driver_license_status;
    }

    public String getHas_protocol() {
        return has_protocol;
    }

    public void setHas_protocol(String has_protocol) {
        this.has_protocol = has_protocol;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLevel_star() {
        return level_star;
    }

    public void setLevel_star(String level_star) {
        this.level_star = level_star;
    }

    public String getTruck_num() {
        return truck_num;
    }

    public void setTruck_num(String truck_num) {
        this.truck_num = truck_num;
    }
}
