/*
 * Holds a list of payment rows, each one order's share of a payment: payee, driver and plates,
 * stops, the three freight parts, tax rate, service charge and amount, all as text. Model is an
 * inner, non-static class, so every row keeps a reference to its enclosing instance. Besides open,
 * which expands or collapses a row, driver_name is the only field that can be changed after load.
 */
package com.lansabex.hyb_wangyun_android.pay;

import java.util.List;

/**
 * Per-order payment records (insideOrderPayList, and one batch's orders from insidePayInfo): the
 * order, the batch (flowing_id) that paid it, the payee and driver, and its amounts.
 */
public class PayOrderRecordModel {

    /**
     * Stays null unless the reply fills it.
     */
    private List<Model> list;

    public List<Model> getList() {
        return list;
    }

    public class Model {
        private String create_time;
        private String order_code;
        private String flowing_id;
        private List<String> city;
        private List<String> county;
        private List<String> address;
        private String prepaid_money;
        private String cash_on_delivery_money;
        private String pay_back_money;
        /**
         * tax_rate, amount and service_charge_money are kept as sent; nothing here derives amount
         * from the freight parts or the rate.
         */
        private String tax_rate;
        private String amount;
        private String service_charge_money;
        private String avatar;
        private String driver_name;
        private String plate_num;
        private String plate_number;
        private String payee;
        private String status;
        private String is_driver_receiving;
        /**
         * Whether the row is expanded; set by the app only.
         */
        private boolean open;

        /**
         * A primitive, so every row starts collapsed (false) until setOpen(true).
         */
        public boolean isOpen() {
            return open;
        }

        /**
         * Changes only this row's flag; the list showing it has to be redrawn separately.
         */
        public void setOpen(boolean open) {
            this.open = open;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getOrder_code() {
            return order_code;
        }

        public String getFlowing_id() {
            return flowing_id;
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

        public String getPrepaid_money() {
            return prepaid_money;
        }

        public String getCash_on_delivery_money() {
            return cash_on_delivery_money;
        }

        public String getPay_back_money() {
            return pay_back_money;
        }

        public String getTax_rate() {
            return tax_rate;
        }

        public String getAmount() {
            return amount;
        }

        public String getService_charge_money() {
            return service_charge_money;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getDriver_name() {
            return driver_name;
        }

        /**
         * The one server field with a setter, so a row's shown name can be replaced after load.
         */
        public void setDriver_name(String driver_name) {
            this.driver_name = driver_name;
        }

        public String getPlate_num() {
            return plate_num;
        }

        public String getPlate_number() {
            return plate_number;
        }

        public String getPayee() {
            return payee;
        }

        public String getStatus() {
            return status;
        }

        public String getIs_driver_receiving() {
            return is_driver_receiving;
        }
    }
}
