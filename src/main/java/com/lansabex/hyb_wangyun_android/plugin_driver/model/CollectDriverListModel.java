/*
 * Holds one driver row as a Serializable record, filled from the list reply and passed between
 * screens as an intent extra. Besides plain accessors, it keeps two static lookup tables: vehicle
 * types and vehicle lengths. getCarType and getCarLength index these tables with the integer type
 * and length values. Any index outside a table yields an empty string.
 */
package com.lansabex.hyb_wangyun_android.plugin_driver.model;

import java.io.Serializable;

public class CollectDriverListModel implements Serializable {
    String driver_id;
    String name;
    String avatar;
    String mobile;
    String pic;
    /**
     * -1 means the type is unset, and getCarType returns "" for it.
     */
    int type = -1;
    /**
     * SearchActivity treats 0 as off and any other value as on.
     */
    private int edit_order_power;
    /**
     * Static, so setCarType replaces the table for every instance and caller.
     */
    public static String[] carType = {"小型面包","中型面包","小型货车","中型货车","爬梯车","高栏",
            "平板","箱式","高低板","保温","冷藏","危险品","自卸","面包车","棉被车","小货车厢式","中货车厢式","依维柯"};
    public static String[] carlength = {"4.2","5","6.2","6.8","7.7","8.2","8.7","9.6","11.7","12.5","13","15","16","17.5"};
    /**
     * -1 means the length is unset, and getCarLength returns "" for it.
     */
    int length = -1;
    /**
     * Kept as text. SearchActivity matches it against "1" to "5".
     */
    String level_star;
    int assess;
    String plate_number;

    public int getEdit_order_power() {
        return edit_order_power;
    }

    public void setEdit_order_power(int edit_order_power) {
        this.edit_order_power = edit_order_power;
    }

    public int getAssess() {
        return assess;
    }

    public void setAssess(int assess) {
        this.assess = assess;
    }

    public String getPlate_number() {
        return plate_number;
    }

    public void setPlate_number(String plate_number) {
        this.plate_number = plate_number;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public static String[] getCarlength() {
        return carlength;
    }

    public static void setCarlength(String[] carlength) {
        CollectDriverListModel.carlength = carlength;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public static String[] getCarType() {
        return carType;
    }

    public static void setCarType(String[] carType) {
        CollectDriverListModel.carType = carType;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getType() {
        return type;
    }

    public int getLength() {
        return length;
    }

    public String getLevel_star() {
        return level_star;
    }

    public void setLevel_star(String level_star) {
        this.level_star = level_star;
    }

    /**
     * Valid indices run from 0 to 17 for the 18 names. For example, 2 returns the third name,
     * while -1 (the default) or 18 return "".
     */
    public String getCarType(int type){
        if (type<carType.length&&type>=0){
            return carType[type];
        }else {
            return "";
        }
    }

    /**
     * Valid indices run from 0 to 13. For example, index 1 wraps "5" into "车长5米", while 14 or -1
     * return "".
     */
    public String getCarLength(int length){
        if (length<carlength.length&&length>=0){
            return "车长"+carlength[length]+"米";
        }else {
            return "";
        }
    }

}
