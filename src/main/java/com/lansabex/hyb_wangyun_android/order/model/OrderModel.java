/*
 * Holds one page of an order-list reply as a list of ListBean rows, each a flat set of fields for
 * one order plus its stops and assessment. Every scalar arrives as a String, whether it is a
 * number, a code or a flag, so callers compare with "1".equals(...) and parse amounts and status
 * codes themselves. Both types implement Serializable.
 */
package com.lansabex.hyb_wangyun_android.order.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of orderList / allOrderList: one page of orders.
 */
public class OrderModel implements Serializable {
    /**
     * No initializer: it stays null unless the reply fills it, so check for null as well as for an
     * empty page.
     */
    private List<ListBean> list;

    /**
     * Returns the stored list itself, so removing a row through it changes this model too.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * One order row. status: 10 待接单 … 130 订单已关闭 (Utils.orderStatus); pay_status 0 未支付,
     * 1 已支付, 2 部分支付; abnormal_status 0–5; the *_apply_status say whether a freight part was
     * applied for ("1"); the can_* flags "1" allow the action. city, county and address hold every
     * stop, loading first. Also posted on EventBus to sync a row's status and pay fields.
     */
    public static class ListBean implements Serializable {
        /**
         * These are text even where numeric: status "30" gives Utils.orderStatus index 30 / 10 - 1
         * = 2, 待装货, and "130" gives index 12, 订单已关闭; parse before indexing or before adding the
         * freight parts.
         */
        private String order_code, status, pay_status, abnormal_status, money, create_time, car_type, carriage_type, order_type, settlement_type, is_driver_receiving, is_show_edit_order, is_can_apply, is_can_edit_money, can_appeal, can_finish_loading, can_complete_unloading, make_time, prepaid_money, cash_on_delivery_money, pay_back_money, prepaid_apply_status, cash_on_delivery_apply_status, pay_back_apply_status, driver_name, driver_pic, plate_number;
        /**
         * Each may be null when the reply leaves it out, like every field here.
         */
        private List<String> city, county, address;
        /**
         * Typed from OrderDetailModel, so list rows and the detail reply share one assessment
         * shape.
         */
        private OrderDetailModel.AssessInfoBean assess_info;

        public String getOrder_code() {
            return order_code;
        }

        /**
         * Only some fields have setters: pay_status, abnormal_status, create_time, car_type,
         * is_driver_receiving, the driver fields, the stop lists and assess_info can only be read.
         */
        public void setOrder_code(String order_code) {
            this.order_code = order_code;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Changes this object only; nothing in this class tells a list that shows the row.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public String getPay_status() {
            return pay_status;
        }

        public String getAbnormal_status() {
            return abnormal_status;
        }

        /**
         * Text as sent; parse it before any arithmetic.
         */
        public String getMoney() {
            return money;
        }

        /**
         * Replaces the total alone; nothing here keeps it equal to the prepaid, cash-on-delivery
         * and pay-back parts.
         */
        public void setMoney(String money) {
            this.money = money;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getCar_type() {
            return car_type;
        }

        public String getCarriage_type() {
            return carriage_type;
        }

        public void setCarriage_type(String carriage_type) {
            this.carriage_type = carriage_type;
        }

        public String getOrder_type() {
            return order_type;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public String getSettlement_type() {
            return settlement_type;
        }

        public void setSettlement_type(String settlement_type) {
            this.settlement_type = settlement_type;
        }

        public String getIs_driver_receiving() {
            return is_driver_receiving;
        }

        public String getIs_show_edit_order() {
            return is_show_edit_order;
        }

        public void setIs_show_edit_order(String is_show_edit_order) {
            this.is_show_edit_order = is_show_edit_order;
        }

        public String getIs_can_apply() {
            return is_can_apply;
        }

        public void setIs_can_apply(String is_can_apply) {
            this.is_can_apply = is_can_apply;
        }

        public String getIs_can_edit_money() {
            return is_can_edit_money;
        }

        public void setIs_can_edit_money(String is_can_edit_money) {
            this.is_can_edit_money = is_can_edit_money;
        }

        public String getCan_appeal() {
            return can_appeal;
        }

        /**
         * Like is_can_apply, is_can_edit_money and the other can_* flags, "1" allows the action;
         * the setters let a row's allowed actions change without a new page.
         */
        public void setCan_appeal(String can_appeal) {
            this.can_appeal = can_appeal;
        }

        public String getCan_finish_loading() {
            return can_finish_loading;
        }

        public void setCan_finish_loading(String can_finish_loading) {
            this.can_finish_loading = can_finish_loading;
        }

        public String getCan_complete_unloading() {
            return can_complete_unloading;
        }

        public void setCan_complete_unloading(String can_complete_unloading) {
            this.can_complete_unloading = can_complete_unloading;
        }

        public String getMake_time() {
            return make_time;
        }

        public void setMake_time(String make_time) {
            this.make_time = make_time;
        }

        public String getPrepaid_money() {
            return prepaid_money;
        }

        public void setPrepaid_money(String prepaid_money) {
            this.prepaid_money = prepaid_money;
        }

        public String getCash_on_delivery_money() {
            return cash_on_delivery_money;
        }

        public void setCash_on_delivery_money(String cash_on_delivery_money) {
            this.cash_on_delivery_money = cash_on_delivery_money;
        }

        public String getPay_back_money() {
            return pay_back_money;
        }

        public void setPay_back_money(String pay_back_money) {
            this.pay_back_money = pay_back_money;
        }

        /**
         * Test with "1".equals(getPrepaid_apply_status()), which also copes with null; the same
         * holds for the other two apply statuses.
         */
        public String getPrepaid_apply_status() {
            return prepaid_apply_status;
        }

        public void setPrepaid_apply_status(String prepaid_apply_status) {
            this.prepaid_apply_status = prepaid_apply_status;
        }

        public String getCash_on_delivery_apply_status() {
            return cash_on_delivery_apply_status;
        }

        public void setCash_on_delivery_apply_status(String cash_on_delivery_apply_status) {
            this.cash_on_delivery_apply_status = cash_on_delivery_apply_status;
        }

        public String getPay_back_apply_status() {
            return pay_back_apply_status;
        }

        public void setPay_back_apply_status(String pay_back_apply_status) {
            this.pay_back_apply_status = pay_back_apply_status;
        }

        public String getDriver_name() {
            return driver_name;
        }

        public String getDriver_pic() {
            return driver_pic;
        }

        public String getPlate_number() {
            return plate_number;
        }

        public List<String> getCity() {
            return city;
        }

        public List<String> getCounty() {
            return county;
        }

        /**
         * The three stop lists come back as stored, not copied.
         */
        public List<String> getAddress() {
            return address;
        }

        public OrderDetailModel.AssessInfoBean getAssess_info() {
            return assess_info;
        }
    }
}
