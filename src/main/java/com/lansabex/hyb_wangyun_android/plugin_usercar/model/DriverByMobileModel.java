/*
 * Holds the reply of a lookup by mobile number. name, mobile and the driver id can be set, but
 * is_reg only comes from deserialization.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar.model;

import java.io.Serializable;

/**
 * getDriverInfoByMobile: whether the mobile belongs to a registered driver (is_reg "1"), with the driver's name and id.
 */
public class DriverByMobileModel implements Serializable {
    /**
     * is_reg has no setter and is kept as text, so a check must compare against the string, not a
     * number.
     */
    private String is_reg;
    private String name;
    private String mobile;
    private String clientele_driver_id;

    public String getIs_reg() {
        return is_reg;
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

    public String getClientele_driver_id() {
        return clientele_driver_id;
    }

    public void setClientele_driver_id(String clientele_driver_id) {
        this.clientele_driver_id = clientele_driver_id;
    }
}
