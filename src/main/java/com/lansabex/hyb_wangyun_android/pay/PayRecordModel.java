/*
 * Holds one page of payment records plus the summary totals for that page, as plain getters and
 * setters with no logic. Every money value is kept as a String, so nothing here parses, sums or
 * checks the totals against the entries in the list. Each record is an instance of the inner class
 * Model.
 */
package com.lansabex.hyb_wangyun_android.pay;

import java.util.List;

public class PayRecordModel {

    /**
     * Per-record entries; null until setList is called, and the class never creates an empty list
     * itself.
     */
    private List<Model> list;
    /**
     * Page-level totals stored exactly as received; the class does not require them to equal the
     * sum of the matching fields in list.
     */
    private String all_pay_money;
    private String all_prepaid_money;
    private String all_cash_on_delivery_money;
    private String all_pay_back_money;
    private String all_service_charge_money;
    /**
     * Primitive int, so it reads 0 when never set, unlike the String fields, which read null.
     */
    private int num;

    public List<Model> getList() {
        return list;
    }

    public void setList(List<Model> list) {
        this.list = list;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getAll_pay_money() {
        return all_pay_money;
    }

    public void setAll_pay_money(String all_pay_money) {
        this.all_pay_money = all_pay_money;
    }

    public String getAll_prepaid_money() {
        return all_prepaid_money;
    }

    public void setAll_prepaid_money(String all_prepaid_money) {
        this.all_prepaid_money = all_prepaid_money;
    }

    public String getAll_cash_on_delivery_money() {
        return all_cash_on_delivery_money;
    }

    public void setAll_cash_on_delivery_money(String all_cash_on_delivery_money) {
        this.all_cash_on_delivery_money = all_cash_on_delivery_money;
    }

    public String getAll_pay_back_money() {
        return all_pay_back_money;
    }

    public void setAll_pay_back_money(String all_pay_back_money) {
        this.all_pay_back_money = all_pay_back_money;
    }

    public String getAll_service_charge_money() {
        return all_service_charge_money;
    }

    public void setAll_service_charge_money(String all_service_charge_money) {
        this.all_service_charge_money = all_service_charge_money;
    }

    /**
     * Non-static inner class, so creating one in Java outside PayRecordModel needs an enclosing
     * instance, as in outer.new Model(). It carries the same money breakdown as the outer totals,
     * plus identifying fields, all as unvalidated Strings.
     */
    public class Model {
        private String service_charge_money;
        private String pay_money;
        private String prepaid_money;
        private String cash_on_delivery_money;
        private String pay_back_money;
        private String order_num;
        private String deal_name;
        private String create_time;

        /**
         * Record identifier, also present on PayResultModel, with the same name and type.
         */
        private String flowing_id;

        public String getFlowing_id() {
            return flowing_id;
        }

        public void setFlowing_id(String flowing_id) {
            this.flowing_id = flowing_id;
        }

        public String getPay_money() {
            return pay_money;
        }

        public void setPay_money(String pay_money) {
            this.pay_money = pay_money;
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

        public String getService_charge_money() {
            return service_charge_money;
        }

        public void setService_charge_money(String service_charge_money) {
            this.service_charge_money = service_charge_money;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getOrder_num() {
            return order_num;
        }

        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }

        public String getDeal_name() {
            return deal_name;
        }

        public void setDeal_name(String deal_name) {
            this.deal_name = deal_name;
        }
    }
}
