/*
 * Bean for an enterprise's certification and service state, with a getter and setter for each
 * field. All fields are Strings except status, which is an int. Callers therefore compare type and
 * the protocol flags as text, and status as a number.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar.model;

import java.io.Serializable;

public class EnterpriseModel implements Serializable {

    /**
     * type : 0        //1通过审核正常  0企业没有认证  -1 认证被拒  -2认证中
     * enterprise_name :
     * status : 0   //1是 0否
     * refuse_reason      //拒绝理由
     * license      //营业执照
     * corporation   //法定代表人
     * license_num  //注册资本
     * loading_by_order_status : 0 // 0未开通 1 已开通
     */

    private String type;
    private String enterprise_name;
    private String refuse_reason;
    private String license;
    private String corporation;
    private String license_num;
    /**
     * An int, so a missing value reads as 0, which is also the "no" state listed above.
     */
    private int status;
    private String loading_by_order_status;
    /**
     * Unset flags are null rather than "0", so a check for "1" treats missing as not present.
     */
    private String has_protocol;//是否有代发协议 1：有 0：无
    private String has_agent_protocol;//是否有代理协议 1：有 0：无
    /**
     * Checked as the text "1" or "0".
     */
    private String is_can_open_timely_arrival;//是否企业可开通及时到 开通了才有货源列表。1可开 0不可开。

    public String getDistance_of_send_receive() {
        return distance_of_send_receive;
    }

    public void setDistance_of_send_receive(String distance_of_send_receive) {
        this.distance_of_send_receive = distance_of_send_receive;
    }

    /**
     * Held as text, so it must be parsed before comparing it against a measured distance.
     */
    private String distance_of_send_receive;//收发货相距最短距离



    public String getIs_can_open_timely_arrival() {
        return is_can_open_timely_arrival;
    }

    public void setIs_can_open_timely_arrival(String is_can_open_timely_arrival) {
        this.is_can_open_timely_arrival = is_can_open_timely_arrival;
    }

    public String getHas_protocol() {
        return has_protocol;
    }

    public void setHas_protocol(String has_protocol) {
        this.has_protocol = has_protocol;
    }

    public String getHas_agent_protocol() {
        return has_agent_protocol;
    }

    public void setHas_agent_protocol(String has_agent_protocol) {
        this.has_agent_protocol = has_agent_protocol;
    }

    /**
     * Kept as a String like the other counters here, so it needs parsing before arithmetic.
     */
    private String del_num;

    public String getDel_num() {
        return del_num;
    }

    public void setDel_num(String del_num) {
        this.del_num = del_num;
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

    public String getCorporation() {
        return corporation;
    }

    public void setCorporation(String corporation) {
        this.corporation = corporation;
    }


    public String getLicense_num() {
        return license_num;
    }

    public void setLicense_num(String license_num) {
        this.license_num = license_num;
    }

    public String getLoading_by_order_status() {
        return loading_by_order_status;
    }

    public void setLoading_by_order_status(String loading_by_order_status) {
        this.loading_by_order_status = loading_by_order_status;
    }
}
