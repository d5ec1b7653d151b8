/*
 * Holds the orders linked to one invoice as a list of read-only beans. Every value, money and
 * status included, is a string or a list of strings, and none has a setter.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of entInvoiceInfoTrip: the orders an invoice holds.
 */
public class OrderModel implements Serializable {
    /**
     * Null when the reply has no list, so check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One order. pay_status: 0 未支付, 1 已支付, 2 部分支付; car_type: an id of "AllCarType.json";
     * city, county and address hold every stop, loading first.
     */
    public static class ListBean implements Serializable {
        private String order_code;
        /**
         * Compared as text: "0", "1" or "2", not an int.
         */
        private String pay_status;
        private String car_type;
        /**
         * Text, not a number; parse before summing several orders.
         */
        private String money;
        private String driver_name;
        private String driver_avatar;
        /**
         * Read one stop by the same index in city, county and address, so index 0 of each gives
         * the loading stop.
         */
        private List<String> city;
        private List<String> county;
        private List<String> address;

        public String getOrder_code() {
            return order_code;
        }

        public String getPay_status() {
            return pay_status;
        }

        public String getCar_type() {
            return car_type;
        }

        public String getMoney() {
            return money;
        }

        public String getDriver_name() {
            return driver_name;
        }

        public String getDriver_avatar() {
            return driver_avatar;
        }

        public List<String> getCity() {
            return city;
        }

        public List<String> getCounty() {
            return county;
        }

        public List<String> getAddress() {
            return address;
        }
    }
}
