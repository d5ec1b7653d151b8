/*
 * Holds one selected record as six independent String fields behind plain getters and setters, and
 * is Serializable so an instance can be passed wherever Serializable is required.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar.model;

import java.io.Serializable;

/**
 * Selected driver for a batch order. Every field is kept as a String, num included.
 */
public class BatchOrderSelectedModel implements Serializable {
    /**
     * driver_mobile and mobile are set and read separately, and nothing here copies one into the
     * other.
     */
    private String driver_mobile;
    private String driver_id;
    /**
     * Held apart from driver_id; neither value is derived from the other.
     */
    private String clientele_driver_id;
    private String num;
    private String name;
    private String mobile;


    public String getDriver_mobile() {
        return driver_mobile;
    }

    public void setDriver_mobile(String driver_mobile) {
        this.driver_mobile = driver_mobile;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getClientele_driver_id() {
        return clientele_driver_id;
    }

    public void setClientele_driver_id(String clientele_driver_id) {
        this.clientele_driver_id = clientele_driver_id;
    }

    public String getNum() {
        return num;
    }

    /**
     * Stored as given with no check, so null, empty or non-numeric text is kept, and callers must
     * convert it themselves.
     */
    public void setNum(String num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
