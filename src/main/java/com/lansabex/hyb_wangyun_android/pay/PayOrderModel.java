/*
 * Plain Serializable data holder for a set of pay orders. The outer object carries a list of
 * per-order Model rows plus a count and three money summaries. Each Model holds one order's
 * identity, driver, route and payment fields. All amounts and most statuses are kept as Strings,
 * exactly as set, with no parsing, validation or derived values. Model is a non-static inner
 * class: each instance is tied to an enclosing PayOrderModel. Serializing a Model on its own
 * therefore also writes that outer object.
 */
package com.lansabex.hyb_wangyun_android.pay;

import java.io.Serializable;
import java.util.List;

public class PayOrderModel implements Serializable {
    /**
     * Null until setList is called; callers iterating it must handle null, and the setter keeps
     * the caller's list reference rather than copying it.
     */
    private List<Model> list;
    /**
     * Stored as text; nothing here ties it to the size of list, so the two can differ.
     */
    private String num;
    /**
     * Money values are Strings, so arithmetic or comparison needs parsing by the caller. Null or
     * non-numeric text passes through unchanged.
     */
    private String balance;//余额
    private String advance_payment_money;//预付金额
    private String paid_money;//已付金额

    public List<Model> getList() {
        return list;
    }

    public void setList(List<Model> list) {
        this.list = list;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getAdvance_payment_money() {
        return advance_payment_money;
    }

    public void setAdvance_payment_money(String advance_payment_money) {
        this.advance_payment_money = advance_payment_money;
    }

    public String getPaid_money() {
        return paid_money;
    }

    public void setPaid_money(String paid_money) {
        this.paid_money = paid_money;
    }

    /**
     * Being an inner class, a Model can only be created through an outer instance (outer.new
     * Model()). It keeps a hidden reference to that instance.
     */
    public class Model implements Serializable {
        /**
         * amount and total are separate text fields; nothing in this class computes one from the
         * other or from the per-type amounts below.
         */
        private String amount;
        private String total;

        /**
         * check_money and isChecked are two independent flags, both false on a new instance;
         * setting one never changes the other.
         */
        private boolean check_money;
        private String order_code;
        private String car_type;
        private String create_time;
        private String avatar;
        private String driver_name;
        private String driver_mobile;
        /**
         * plate_num and plate_number are distinct fields with their own accessors; writing one
         * leaves the other untouched.
         */
        private String plate_num;
        private String order_num;
        /**
         * city, county and address are parallel lists held by reference. Nothing here enforces
         * equal lengths, so consumers pairing them by index must check sizes.
         */
        private List<String> city;
        private List<String> county;
        private List<String> address;
        /**
         * Order status is a String, while the three per-type statuses further down are ints; the
         * class does not link or convert between them.
         */
        private String status;
        private String carriage_type;
        private boolean isChecked;
        private String apply_time;
        private String plate_number;
        /**
         * Each apply group (status, time, user, money) for cash on delivery, pay back and prepaid
         * is a set of independent Strings. None is cleared or updated when another in its group
         * changes.
         */
        private String cash_on_delivery_apply_status;
        private String pay_back_apply_status;
        private String cash_on_delivery_apply_time;
        private String cash_on_delivery_apply_user;
        private String cash_on_delivery_money;
        private String pay_back_apply_time;
        private String pay_back_apply_user;
        private String pay_back_money;
        private String is_driver_receiving;
        private String shipment_name;
        private String shipment_mobile;
        /**
         * pay_money, unpaid_money and pending_apply_money are stored as given; the class never
         * checks that paid plus unpaid matches any total.
         */
        private String pay_money;
        private String unpaid_money;
        private String pending_apply_money;
        private String prepaid_apply_status;
        private String pay_status;
        private String prepaid_apply_time;
        private String prepaid_apply_user;
        private String prepaid_money;
        /**
         * tax_rate is text with no fixed format enforced here; any percentage or fraction reading
         * is up to the consumer.
         */
        private String tax_rate;
        private String service_charge_money;
        /**
         * These int statuses default to 0 when never set, so 0 cannot be told apart from a missing
         * value.
         */
        private int    prepaid_status;
        private int    cash_on_delivery_status;
        private int    pay_back_status;

        public String getApply_time() {
            return apply_time;
        }

        public void setApply_time(String apply_time) {
            this.apply_time = apply_time;
        }

        public String getIs_driver_receiving() {
            return is_driver_receiving;
        }

        public void setIs_driver_receiving(String is_driver_receiving) {
            this.is_driver_receiving = is_driver_receiving;
        }

        /**
         * Accessor pair follows bean naming for a boolean property named checked. isChecked()
         * reads the field and setChecked(boolean) writes it.
         */
        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        /**
         * Getter for check_money uses the is-prefix form, so bean-based tools see a boolean
         * property named check_money.
         */
        public boolean isCheck_money() {
            return check_money;
        }

        public void setCheck_money(boolean check_money) {
            this.check_money = check_money;
        }

        public String getPlate_number() {
            return plate_number;
        }

        public void setPlate_number(String plate_number) {
            this.plate_number = plate_number;
        }

        public String getOrder_code() {
            return order_code;
        }

        public void setOrder_code(String order_code) {
            this.order_code = order_code;
        }

        public String getOrder_num() {
            return order_num;
        }

        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCarriage_type() {
            return carriage_type;
        }

        public void setCarriage_type(String carriage_type) {
            this.carriage_type = carriage_type;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getDriver_name() {
            return driver_name;
        }

        public void setDriver_name(String driver_name) {
            this.driver_name = driver_name;
        }

        public String getDriver_mobile() {
            return driver_mobile;
        }

        public void setDriver_mobile(String driver_mobile) {
            this.driver_mobile = driver_mobile;
        }

        public String getPlate_num() {
            return plate_num;
        }

        public void setPlate_num(String plate_num) {
            this.plate_num = plate_num;
        }

        public String getCar_type() {
            return car_type;
        }

        public void setCar_type(String car_type) {
            this.car_type = car_type;
        }

        public List<String> getCity() {
            return city;
        }

        /**
         * The list is stored by reference, so later changes to the caller's list show through
         * getCity; the same holds for county and address.
         */
        public void setCity(List<String> city) {
            this.city = city;
        }

        public List<String> getCounty() {
            return county;
        }

        public void setCounty(List<String> county) {
            this.county = county;
        }

        public List<String> getAddress() {
            return address;
        }

        public void setAddress(List<String> address) {
            this.address = address;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getPrepaid_money() {
            return prepaid_money;
        }

        public void setPrepaid_money(String prepaid_money) {
            this.prepaid_money = prepaid_money;
        }

        /**
         * Returns the int status, 0 if the setter was never called; compare with
         * getPrepaid_apply_status, which is a separate String.
         */
        public int getPrepaid_status() {
            return prepaid_status;
        }

        public void setPrepaid_status(int prepaid_status) {
            this.prepaid_status = prepaid_status;
        }

        public String getCash_on_delivery_money() {
            return cash_on_delivery_money;
        }

        public void setCash_on_delivery_money(String cash_on_delivery_money) {
            this.cash_on_delivery_money = cash_on_delivery_money;
        }

        public int getCash_on_delivery_status() {
            return cash_on_delivery_status;
        }

        public void setCash_on_delivery_status(int cash_on_delivery_status) {
            this.cash_on_delivery_status = cash_on_delivery_status;
        }

        public String getPay_back_money() {
            return pay_back_money;
        }

        public void setPay_back_money(String pay_back_money) {
            this.pay_back_money = pay_back_money;
        }

        public int getPay_back_status() {
            return pay_back_status;
        }

        public void setPay_back_status(int pay_back_status) {
            this.pay_back_status = pay_back_status;
        }

        public String getTax_rate() {
            return tax_rate;
        }

        public void setTax_rate(String tax_rate) {
            this.tax_rate = tax_rate;
        }

        public String getService_charge_money() {
            return service_charge_money;
        }

        public void setService_charge_money(String service_charge_money) {
            this.service_charge_money = service_charge_money;
        }

        /**
         * Returns total exactly as last set; it is not recomputed from amount or any other field.
         */
        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getPay_money() {
            return pay_money;
        }

        public void setPay_money(String pay_money) {
            this.pay_money = pay_money;
        }

        public String getUnpaid_money() {
            return unpaid_money;
        }

        public void setUnpaid_money(String unpaid_money) {
            this.unpaid_money = unpaid_money;
        }

        public String getPay_status() {
            return pay_status;
        }

        public void setPay_status(String pay_status) {
            this.pay_status = pay_status;
        }

        public String getPending_apply_money() {
            return pending_apply_money;
        }

        public void setPending_apply_money(String pending_apply_money) {
            this.pending_apply_money = pending_apply_money;
        }

        /**
         * Apply status text is independent of the int prepaid_status; changing one does not update
         * the other.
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

        public String getShipment_mobile() {
            return shipment_mobile;
        }

        public void setShipment_mobile(String shipment_mobile) {
            this.shipment_mobile = shipment_mobile;
        }

        public String getShipment_name() {
            return shipment_name;
        }

        public void setShipment_name(String shipment_name) {
            this.shipment_name = shipment_name;
        }

        public String getPrepaid_apply_user() {
            return prepaid_apply_user;
        }

        public void setPrepaid_apply_user(String prepaid_apply_user) {
            this.prepaid_apply_user = prepaid_apply_user;
        }

        public String getPrepaid_apply_time() {
            return prepaid_apply_time;
        }

        public void setPrepaid_apply_time(String prepaid_apply_time) {
            this.prepaid_apply_time = prepaid_apply_time;
        }

        public String getCash_on_delivery_apply_user() {
            return cash_on_delivery_apply_user;
        }

        public void setCash_on_delivery_apply_user(String cash_on_delivery_apply_user) {
            this.cash_on_delivery_apply_user = cash_on_delivery_apply_user;
        }

        public String getCash_on_delivery_apply_time() {
            return cash_on_delivery_apply_time;
        }

        public void setCash_on_delivery_apply_time(String cash_on_delivery_apply_time) {
            this.cash_on_delivery_apply_time = cash_on_delivery_apply_time;
        }

        public String getPay_back_apply_user() {
            return pay_back_apply_user;
        }

        public void setPay_back_apply_user(String pay_back_apply_user) {
            this.pay_back_apply_user = pay_back_apply_user;
        }

        public String getPay_back_apply_time() {
            return pay_back_apply_time;
        }

        /**
         * Like every other setter here, this stores the value without checks; null and empty
         * strings are kept as is.
         */
        public void setPay_back_apply_time(String pay_back_apply_time) {
            this.pay_back_apply_time = pay_back_apply_time;
        }
    }
}
