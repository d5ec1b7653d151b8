/*
 * Serializable bean that holds one enterprise record. It stores text values such as name, type,
 * licence, licence number, corporation, del_num and several agreement and delivery flags, plus an
 * int status and a refusal reason. It only stores and returns values: no method parses, validates
 * or converts anything, so callers get back exactly the strings that were set. Under Java
 * serialization the field names form part of the stream, so renaming a field breaks reading
 * objects that were written earlier.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice.model;

import java.io.Serializable;

public class EnterpriseModel implements Serializable {
    /**
     * Held as a String rather than a boolean, so any check on it compares text. It stays null
     * until it is set.
     */
    private String is_can_open_timely_arrival;

    public String getIs_can_open_timely_arrival() {
        return is_can_open_timely_arrival;
    }

    public void setIs_can_open_timely_arrival(String is_can_open_timely_arrival) {
        this.is_can_open_timely_arrival = is_can_open_timely_arrival;
    }

    /**
     * 距离
     */
    private String distance_of_send_receive;

    public String getDistance_of_send_receive() {
        return distance_of_send_receive;
    }

    public void setDistance_of_send_receive(String distance_of_send_receive) {
        this.distance_of_send_receive = distance_of_send_receive;
    }

    /**
     * 是否签订过协议
     */
    private String has_protocol;

    public String getHas_protocol() {
        return has_protocol;
    }

    public void setHas_protocol(String has_protocol) {
        this.has_protocol = has_protocol;
    }

    /**
     * 是否签订过委托协议
     */
    private String has_agent_protocol;

    public String getHas_agent_protocol() {
        return has_agent_protocol;
    }

    public void setHas_agent_protocol(String has_agent_protocol) {
        this.has_agent_protocol = has_agent_protocol;
    }






    /**
     * Kept as text; nothing here checks that it holds a number.
     */
    private String del_num;

    public String getDel_num() {
        return del_num;
    }

    public void setDel_num(String del_num) {
        this.del_num = del_num;
    }

    private String type;
    private String enterprise_name;
    /**
     * The only int field. The String fields start as null, but this one reads 0 before any set, so
     * 0 cannot be told apart from never set.
     */
    private int status;
    private String refuse_reason;
    private String license;

    public String getLicense_num() {
        return license_num;
    }

    public void setLicense_num(String license_num) {
        this.license_num = license_num;
    }

    /**
     * Declared after its accessors; field position has no effect on how it is read or written.
     */
    private String license_num;



    private String corporation;

    public String getCorporation() {
        return corporation;
    }

    public void setCorporation(String corporation) {
        this.corporation = corporation;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public void setEnterprise_name(String enterprise_name) {
        this.enterprise_name = enterprise_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRefuse_reason() {
        return refuse_reason;
    }

    public void setRefuse_reason(String refuse_reason) {
        this.refuse_reason = refuse_reason;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }
}
