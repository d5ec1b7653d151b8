/*
 * Pairs an enterprise name and ent_id with two selection markers: the is_select string, and a
 * separate boolean isChecked that defaults to false and is set independently of it. Unlike most
 * models here, it is not Serializable.
 */
package com.lansabex.hyb_wangyun_android.model;

public class ChangeAccountModel {
    String enterprise_name;
    String ent_id;
    boolean isChecked;
    String is_select;

    public String getIs_select() {
        return is_select;
    }

    public void setIs_select(String is_select) {
        this.is_select = is_select;
    }

    public String getEnt_id() {
        return ent_id;
    }

    public void setEnt_id(String ent_id) {
        this.ent_id = ent_id;
    }

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public void setEnterprise_name(String enterprise_name) {
        this.enterprise_name = enterprise_name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
