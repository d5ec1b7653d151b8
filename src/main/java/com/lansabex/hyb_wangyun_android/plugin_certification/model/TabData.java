/*
 * Holds one tab's name, id and checked flag. The public fields are also reachable through the
 * title and id accessors.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification.model;

public class TabData {

    /**
     * Leaves isChecked false through its field initializer.
     */
    public TabData(String type_name, String type_id) {
        this.type_name = type_name;
        this.type_id = type_id;
    }

    public boolean isChecked = false;
    // 类型名称
    public String type_name;
    public String type_id;

    public TabData(boolean isChecked, String type_name, String type_id) {
        this.isChecked = isChecked;
        this.type_name = type_name;
        this.type_id = type_id;
    }

    /**
     * There is no matching getter; callers read the public isChecked field.
     */
    public void setChecked (boolean checked) {
        this.isChecked = checked;
    }

    public String getTitle() {
        return type_name;
    }

    public void setTitle(String tabName) {
        this.type_name = tabName;
    }

    public String getId() {
        return type_id;
    }

    public void setId(String id) {
        this.type_id = id;
    }

}
