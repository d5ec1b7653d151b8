/*
 * Serializable record of a carrier entry. It holds contact, company, protocol, signing and
 * default-flag values, all as strings behind plain getters and setters. Nothing is parsed or
 * checked here, so each value stays exactly as set and is null until then.
 */
package com.lansabex.hyb_wangyun_android.plugin_driver.model;

import java.io.Serializable;

public class PushDriverModel implements Serializable {
    private String carrier_id;
    /**
     * Kept as a raw string, with no date parsing done here.
     */
    private String create_time;
    private String pic;
    private String mobile;
    private String name;
    private String enterprise_name;
    /**
     * A string here, unlike the int type in CollectDriverListModel.
     */
    private String type;
    private String loading_by_order_status;

    public String getLoading_by_order_status() {
        return loading_by_order_status;
    }

    public void setLoading_by_order_status(String loading_by_order_status) {
        this.loading_by_order_status = loading_by_order_status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHas_protocol() {
        return has_protocol;
    }

    public void setHas_protocol(String has_protocol) {
        this.has_protocol = has_protocol;
    }

    /**
     * Declared after its accessors. Field position does not affect access or serialization.
     */
    private String has_protocol;

    public String getCarrier_id() {
        return carrier_id;
    }

    public void setCarrier_id(String carrier_id) {
        this.carrier_id = carrier_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * These flags and sign times are kept as raw strings as well, so any caller must interpret
     * them.
     */
    private String is_default;
    private String ent_has_protocol;
    private String carrier_sign_time;
    private String ent_sign_time;

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public void setEnterprise_name(String enterprise_name) {
        this.enterprise_name = enterprise_name;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public String getEnt_has_protocol() {
        return ent_has_protocol;
    }

    public void setEnt_has_protocol(String ent_has_protocol) {
        this.ent_has_protocol = ent_has_protocol;
    }

    public String getCarrier_sign_time() {
        return carrier_sign_time;
    }

    public void setCarrier_sign_time(String carrier_sign_time) {
        this.carrier_sign_time = carrier_sign_time;
    }

    public String getEnt_sign_time() {
        return ent_sign_time;
    }

    public void setEnt_sign_time(String ent_sign_time) {
        this.ent_sign_time = ent_sign_time;
    }
}
