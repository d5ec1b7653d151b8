/*
 * Bean for one entry of a carrier's driver list, with a getter and setter for each field. Every
 * field is a String, so the star level, status and protocol flags arrive as text. Callers compare
 * them as strings or parse them before using them as numbers. Unset fields stay null.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar.model;

import java.io.Serializable;

public class DriverListByCarrierIdModel implements Serializable {
    private String clientele_driver_id;

    private String name;
    /**
     * Held as text, so it must be parsed before any numeric rating display.
     */
    private String level_star;
    private String avatar;
    private String mobile;
    private String status;
    /**
     * Compared as text, as with the other flag fields.
     */
    private String has_protocol;
    private String status_str;  //1是在单，0闲置
    public String getClientele_driver_id() {
        return clientele_driver_id;
    }

    public void setClientele_driver_id(String clientele_driver_id) {
        this.clientele_driver_id = clientele_driver_id;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel_star() {
        return level_star;
    }

    public void setLevel_star(String level_star) {
        this.level_star = level_star;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getHas_protocol() {
        return has_protocol;
    }

    public void setHas_protocol(String has_protocol) {
        this.has_protocol = has_protocol;
    }
    public String getStatus_str() {
        return status_str;
    }

    public void setStatus_str(String status_str) {
        this.status_str = status_str;
    }
}
