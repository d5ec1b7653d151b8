package com.lansabex.hyb_wangyun_android.plugin_usercar.model;

import java.io.Serializable;

/**
 * A driver (carriage_type 4) or carrier (5 consignor, 3 member) of orderSelectShipment; select, check and num are the screen's choice.
 */
public class SelectDriverListModel implements Serializable {
    private String driver_id;
    private String name;
    private String mobile;
    private String avatar;
    private String level_star;
    private String enterprise_name;
    private String ent_type;
    private String has_protocol;
    private String ent_has_protocol;
    private String ent_sign_time;
    private String carrier_sign_time;
    private String loading_by_order_status;
    private String status_str;
    private int num;
    private boolean select;
    private boolean check;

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public String getEnt_type() {
        return ent_type;
    }

    public String getHas_protocol() {
        return has_protocol;
    }

    public void setHas_protocol(String has_protocol) {
        this.has_protocol = has_protocol;
    }

    public String getEnt_has_protocol() {
        return ent_has_protocol;
    }

    public String getEnt_sign_time() {
        return ent_sign_time;
    }

    public String getCarrier_sign_time() {
        return carrier_sign_time;
    }

    public String getLoading_by_order_status() {
        return loading_by_order_status;
    }

    public void setLoading_by_order_status(String loading_by_order_status) {
        this.loading_by_order_status = loading_by_order_status;
    }

    public String getStatus_str() {
        return status_str;
    }

    public void setStatus_str(String status_str) {
        this.status_str = status_str;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
