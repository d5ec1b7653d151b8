/*
 * Carries one page of drivers as ListBean rows, each with an id, name, mobile, avatar, order-edit
 * switch and star level. Only the id, name, mobile and switch have setters.
 */
package com.lansabex.hyb_wangyun_android.plugin_driver.model;

import java.util.List;

/**
 * One page of myDriverList as OutMainActivity reads it; ListBean is also the reply of
 * changeEditOrderPower.
 */
public class DriverListModel {
    /**
     * Has no setter, and getList returns this same reference, so edits to the returned list change
     * the model.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String driver_id;
        private String name;
        private String mobile;
        private String avatar;
        /** 0 off, otherwise on. */
        private int edit_order_power;
        private int level_star;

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

        public int getEdit_order_power() {
            return edit_order_power;
        }

        /**
         * Lets a row change its switch in place; pass 0 for off.
         */
        public void setEdit_order_power(int edit_order_power) {
            this.edit_order_power = edit_order_power;
        }

        public int getLevel_star() {
            return level_star;
        }
    }
}
