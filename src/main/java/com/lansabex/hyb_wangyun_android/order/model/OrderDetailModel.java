/*
 * Holds one order's detail as a tree of value objects: a top-level holder carrying a list of
 * OrderDetailListModel entries, plus sections for the order description, payment, carrier, remark,
 * driver and rating, and lists of route stops, app entries and coordinate points. Every nested
 * section stores plain strings and leaves parsing to its callers. Only the route and point types
 * turn their text coordinates into AMap LatLonPoint and LatLng objects, and they parse again on
 * each call. Setters store whatever they are given with no checks or copying, so a holder shares
 * the lists and sections passed in. The whole tree can go through Java serialization as long as
 * the list entries can too.
 */
package com.lansabex.hyb_wangyun_android.order.model;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Only data starts non-null. Every other section getter returns null until its setter has run, so
 * a partly filled model is normal and callers must check each section before reading it. With no
 * declared serialVersionUID, the JVM derives one from the class shape, so adding or removing
 * fields makes copies serialized earlier unreadable.
 */
public class OrderDetailModel implements Serializable {
    /**
     * Starts as an empty ArrayList so a fresh model can be iterated without a null check. That
     * guarantee lasts only until setData runs, because setData may store null or a caller's own
     * list.
     */
    private List<OrderDetailListModel> data = new ArrayList<>();

    /**
     * Returns the live list rather than a copy, so adding or removing entries through it changes
     * this model directly.
     */
    public List<OrderDetailListModel> getData() {
        return data;
    }

    /**
     * Keeps the caller's list by reference. Later edits the caller makes to that list show up
     * here, and passing null undoes the empty-list default.
     */
    public void setData(List<OrderDetailListModel> data) {
        this.data = data;
    }

    /**
     * Null until setOrder_desc runs; unlike data, it gets no default instance.
     */
    private OrderDescBean order_desc;

    public OrderDescBean getOrder_desc() {
        return order_desc;
    }

    public void setOrder_desc(OrderDescBean order_desc) {
        this.order_desc = order_desc;
    }

    /**
     * This section and the ones declared below it default to null; none is created eagerly.
     */
    private PayInfoBean pay_info;

    private CarriageInfoBean carriage_info;

    private OtherInfoBean other_info;

    private DriverInfoBean driver_info;

    private AssessInfoBean assess_info;

    /**
     * Null rather than empty until setRoute runs. Code that walks the stops and calls
     * RouteBean.getLatlng must check the list first and then each stop's coordinates.
     */
    private List<RouteBean> route;
    /**
     * Same null default as route, so an order with no app entries may hold either null or an empty
     * list, depending on who filled it.
     */
    private List<AppListBean> app_list;

    /**
     * Coordinate list that is separate from route: the two lists are set independently and nothing
     * here keeps their lengths or contents in step.
     */
    private List<PointBean> point;

    public PayInfoBean getPay_info() {
        return pay_info;
    }

    public void setPay_info(PayInfoBean pay_info) {
        this.pay_info = pay_info;
    }

    public CarriageInfoBean getCarriage_info() {
        return carriage_info;
    }

    public void setCarriage_info(CarriageInfoBean carriage_info) {
        this.carriage_info = carriage_info;
    }

    public OtherInfoBean getOther_info() {
        return other_info;
    }

    public void setOther_info(OtherInfoBean other_info) {
        this.other_info = other_info;
    }

    public DriverInfoBean getDriver_info() {
        return driver_info;
    }

    public void setDriver_info(DriverInfoBean driver_info) {
        this.driver_info = driver_info;
    }

    public AssessInfoBean getAssess_info() {
        return assess_info;
    }

    public void setAssess_info(AssessInfoBean assess_info) {
        this.assess_info = assess_info;
    }

    /**
     * Hands back the stored reference itself, which may be null.
     */
    public List<RouteBean> getRoute() {
        return route;
    }

    /**
     * Stores the given list by reference, with no copy and no check on its entries.
     */
    public void setRoute(List<RouteBean> route) {
        this.route = route;
    }

    public List<AppListBean> getApp_list() {
        return app_list;
    }

    public void setApp_list(List<AppListBean> app_list) {
        this.app_list = app_list;
    }

    public List<PointBean> getPoint() {
        return point;
    }

    public void setPoint(List<PointBean> point) {
        this.point = point;
    }

    /**
     * Static nested, so an instance holds no hidden reference to an outer OrderDetailModel and can
     * be built or serialized on its own. Every field is text, including weights, money, times and
     * yes/no flags, so a weight comes back exactly as stored and any arithmetic or comparison must
     * parse it first.
     */
    public static class OrderDescBean implements Serializable {
        private String order_code;
        private String order_num;
        private String cargo_category;
        private String cargo;
        /**
         * cargo_weight, cargo_weight_without_unit and unit_cargo_weight are three independent
         * fields. Nothing derives one from another, so each must be set on its own and they can
         * disagree.
         */
        private String cargo_weight;
        private String carriage_type;
        /**
         * Every time-like field here is a free string. No format is parsed or checked, so ordering
         * these times means parsing them outside this class.
         */
        private String take_time;
        /**
         * Unloading, loading and estimated loading weights are kept side by side with no check
         * that they agree with each other or with cargo_weight.
         */
        private String unloading_weight;
        private String cargo_weight_type;
        private String cargo_weight_without_unit;
        private String unit_cargo_weight;
        private String loading_weight;
        private String estimated_loading_weight;
        private String cargo_category_id;
        /**
         * Status codes are stored as text, and this class neither lists nor enforces their allowed
         * values.
         */
        private String status;
        private String distance;
        private String business_type;
        private String create_time;
        private String send_time;
        private String allocate_time;
        private String settlement_type;
        private String carrier_take_time;
        private String unit_money;
        private String make_time;
        private String complete_time;
        private String success_time;
        private String shipper_assess_time;
        private String driver_assess_time;
        /**
         * Sharing fields are returned as stored. The class never builds the URL or validates it.
         */
        private String share_url;
        private String share_title;
        private String share_desc;

        /**
         * These permission flags are strings, not booleans, so callers compare text. A field that
         * was never set reads as null rather than false.
         */
        private String can_finish_loading;
        private String can_complete_unloading;
        private String can_appeal;

        /**
         * Upper limits are stored next to the permission flags, but no method compares an entered
         * weight against them. Any limit check happens in the code that reads these getters.
         */
        private String finish_loading_max_weight;
        private String complete_unloading_max_weight;

        private String is_driver_receiving;
        private String cargo_damage_weight;//货损 重量
        private String cargo_damage_status;//货损 状态
        /**
         * Unit price, allowed weight and total damage price are stored independently. No method
         * multiplies or reconciles them, so a caller that changes one must keep the others
         * consistent.
         */
        private String cargo_damage_unit_price;
        private String cargo_damage_allow_weight;
        private String cargo_damage_price;

        private String del_time;
        private String car_type;
        private String abnormal_status;
        private String order_type;
        private String close_time;
        /**
         * Another text flag. A missing value is null, so any test on it must handle null before
         * comparing.
         */
        private String is_show_edit_order;
        private String business_type_id;
        private String is_carriage;
        /**
         * Holds whatever reference text was received, with no check on its form.
         */
        private String finish_loading_pic;
        private String complete_unloading;

        /**
         * Kept apart from abnormal_status; setting one leaves the other untouched.
         */
        private String abnormal_status_reason;

        /**
         * Plain accessor pair. Like every getter in this class, it returns the stored reference
         * and may return null.
         */
        public String getCargo_weight_without_unit() {
            return cargo_weight_without_unit;
        }

        public void setCargo_weight_without_unit(String cargo_weight_without_unit) {
            this.cargo_weight_without_unit = cargo_weight_without_unit;
        }

        public String getAbnormal_status_reason() {
            return abnormal_status_reason;
        }

        public void setAbnormal_status_reason(String abnormal_status_reason) {
            this.abnormal_status_reason = abnormal_status_reason;
        }

        /**
         * Returns the raw flag text; there is no parsing to boolean at this layer.
         */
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

        public String getCan_appeal() {
            return can_appeal;
        }

        public void setCan_appeal(String can_appeal) {
            this.can_appeal = can_appeal;
        }

        public String getFinish_loading_max_weight() {
            return finish_loading_max_weight;
        }

        public void setFinish_loading_max_weight(String finish_loading_max_weight) {
            this.finish_loading_max_weight = finish_loading_max_weight;
        }

        public String getComplete_unloading_max_weight() {
            return complete_unloading_max_weight;
        }

        public void setComplete_unloading_max_weight(String complete_unloading_max_weight) {
            this.complete_unloading_max_weight = complete_unloading_max_weight;
        }

        public String getIs_driver_receiving() {
            return is_driver_receiving;
        }

        public void setIs_driver_receiving(String is_driver_receiving) {
            this.is_driver_receiving = is_driver_receiving;
        }

        public String getCargo_damage_weight() {
            return cargo_damage_weight;
        }

        public void setCargo_damage_weight(String cargo_damage_weight) {
            this.cargo_damage_weight = cargo_damage_weight;
        }

        /**
         * Returns the raw status text with no mapping to named states.
         */
        public String getCargo_damage_status() {
            return cargo_damage_status;
        }

        public void setCargo_damage_status(String cargo_damage_status) {
            this.cargo_damage_status = cargo_damage_status;
        }

        public String getSettlement_type() {
            return settlement_type;
        }

        public void setSettlement_type(String settlement_type) {
            this.settlement_type = settlement_type;
        }

        public String getLoading_weight() {
            return loading_weight;
        }

        public void setLoading_weight(String loading_weight) {
            this.loading_weight = loading_weight;
        }

        /**
         * Returns the stored price text, which is not computed from weight and unit price.
         */
        public String getCargo_damage_price() {
            return cargo_damage_price;
        }

        public void setCargo_damage_price(String cargo_damage_price) {
            this.cargo_damage_price = cargo_damage_price;
        }

        public String getCargo_damage_allow_weight() {
            return cargo_damage_allow_weight;
        }

        public void setCargo_damage_allow_weight(String cargo_damage_allow_weight) {
            this.cargo_damage_allow_weight = cargo_damage_allow_weight;
        }

        public String getCargo_damage_unit_price() {
            return cargo_damage_unit_price;
        }

        public void setCargo_damage_unit_price(String cargo_damage_unit_price) {
            this.cargo_damage_unit_price = cargo_damage_unit_price;
        }

        public String getUnloading_weight() {
            return unloading_weight;
        }

        public void setUnloading_weight(String unloading_weight) {
            this.unloading_weight = unloading_weight;
        }

        public String getEstimated_loading_weight() {
            return estimated_loading_weight;
        }

        public void setEstimated_loading_weight(String estimated_loading_weight) {
            this.estimated_loading_weight = estimated_loading_weight;
        }

        public String getCargo_weight_type() {
            return cargo_weight_type;
        }

        public void setCargo_weight_type(String cargo_weight_type) {
            this.cargo_weight_type = cargo_weight_type;
        }

        public String getUnit_cargo_weight() {
            return unit_cargo_weight;
        }

        public void setUnit_cargo_weight(String unit_cargo_weight) {
            this.unit_cargo_weight = unit_cargo_weight;
        }

        public String getAbnormal_status() {
            return abnormal_status;
        }

        public void setAbnormal_status(String abnormal_status) {
            this.abnormal_status = abnormal_status;
        }

        public String getOrder_type() {
            return order_type;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public String getCar_type() {
            return car_type;
        }

        public void setCar_type(String car_type) {
            this.car_type = car_type;
        }

        public String getClose_time() {
            return close_time;
        }

        public void setClose_time(String close_time) {
            this.close_time = close_time;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getShare_desc() {
            return share_desc;
        }

        public void setShare_desc(String share_desc) {
            this.share_desc = share_desc;
        }

        public String getIs_show_edit_order() {
            return is_show_edit_order;
        }

        public void setIs_show_edit_order(String is_show_edit_order) {
            this.is_show_edit_order = is_show_edit_order;
        }

        public String getUnit_money() {
            return unit_money;
        }

        public void setUnit_money(String unit_money) {
            this.unit_money = unit_money;
        }

        public String getBusiness_type_id() {
            return business_type_id;
        }

        public void setBusiness_type_id(String business_type_id) {
            this.business_type_id = business_type_id;
        }

        public String getIs_carriage() {
            return is_carriage;
        }

        public void setIs_carriage(String is_carriage) {
            this.is_carriage = is_carriage;
        }

        public String getCargo_category_id() {
            return cargo_category_id;
        }

        public void setCargo_category_id(String cargo_category_id) {
            this.cargo_category_id = cargo_category_id;
        }

        /**
         * Returns the status text exactly as set, possibly null.
         */
        public String getStatus() {
            return status;
        }

        /**
         * Accepts any text, including null or an unknown code, because nothing here validates
         * status values.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Distance stays a string, so sorting or summing needs parsing first.
         */
        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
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

        public String getCarriage_type() {
            return carriage_type;
        }

        public void setCarriage_type(String carriage_type) {
            this.carriage_type = carriage_type;
        }

        public String getSend_time() {
            return send_time;
        }

        public void setSend_time(String send_time) {
            this.send_time = send_time;
        }

        public String getCargo() {
            return cargo;
        }

        public void setCargo(String cargo) {
            this.cargo = cargo;
        }

        public String getCargo_category() {
            return cargo_category;
        }

        public void setCargo_category(String cargo_category) {
            this.cargo_category = cargo_category;
        }

        /**
         * Returns the stored weight text unchanged, whatever unit it may contain.
         */
        public String getCargo_weight() {
            return cargo_weight;
        }

        public void setCargo_weight(String cargo_weight) {
            this.cargo_weight = cargo_weight;
        }

        public String getBusiness_type() {
            return business_type;
        }

        public void setBusiness_type(String business_type) {
            this.business_type = business_type;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        /**
         * Returned as the same free-form text that was stored.
         */
        public String getTake_time() {
            return take_time;
        }

        public void setTake_time(String take_time) {
            this.take_time = take_time;
        }

        public String getCarrier_take_time() {
            return carrier_take_time;
        }

        public void setCarrier_take_time(String carrier_take_time) {
            this.carrier_take_time = carrier_take_time;
        }

        public String getAllocate_time() {
            return allocate_time;
        }

        public void setAllocate_time(String allocate_time) {
            this.allocate_time = allocate_time;
        }

        public String getMake_time() {
            return make_time;
        }

        public void setMake_time(String make_time) {
            this.make_time = make_time;
        }

        public String getComplete_time() {
            return complete_time;
        }

        public void setComplete_time(String complete_time) {
            this.complete_time = complete_time;
        }

        public String getSuccess_time() {
            return success_time;
        }

        public void setSuccess_time(String success_time) {
            this.success_time = success_time;
        }

        public String getShipper_assess_time() {
            return shipper_assess_time;
        }

        public void setShipper_assess_time(String shipper_assess_time) {
            this.shipper_assess_time = shipper_assess_time;
        }

        public String getDriver_assess_time() {
            return driver_assess_time;
        }

        public void setDriver_assess_time(String driver_assess_time) {
            this.driver_assess_time = driver_assess_time;
        }


        /**
         * Null unless a value was set; the class does not mark the order deleted by itself.
         */
        public String getDel_time() {
            return del_time;
        }

        public void setDel_time(String del_time) {
            this.del_time = del_time;
        }

        public String getFinish_loading_pic() {
            return finish_loading_pic;
        }

        public void setFinish_loading_pic(String finish_loading_pic) {
            this.finish_loading_pic = finish_loading_pic;
        }

        public String getComplete_unloading() {
            return complete_unloading;
        }

        /**
         * Despite the verb-like name, this is a plain setter that only stores the text.
         */
        public void setComplete_unloading(String complete_unloading) {
            this.complete_unloading = complete_unloading;
        }
    }

    /**
     * Payment section with a total, paid and unpaid amounts, a service charge, and three parallel
     * stages (prepaid, cash on delivery and pay back). Each stage has money, status, apply time,
     * apply user and apply status. All are strings, and nothing checks that paid plus unpaid
     * equals money or that the stage amounts add up.
     */
    public static class PayInfoBean implements Serializable {
        /**
         * Two permission flags, each stored as text, so callers compare strings and must handle
         * null.
         */
        private String is_can_apply;
        private String is_can_edit_money;
        private String money;
        private String prepaid_money;
        /**
         * Each stage carries both a status and a separate apply status further down. They are
         * independent fields and changing one does not update the other.
         */
        private String prepaid_status;
        private String prepaid_apply_time;
        private String prepaid_apply_user;
        /**
         * Cash-on-delivery stage fields mirror the prepaid ones and are filled independently.
         */
        private String cash_on_delivery_money;
        private String cash_on_delivery_status;
        private String cash_on_delivery_apply_time;
        private String cash_on_delivery_apply_user;

        /**
         * Pay-back stage fields follow the same pattern as the other two stages.
         */
        private String pay_back_money;
        private String pay_back_status;
        private String pay_back_apply_time;
        private String pay_back_apply_user;

        /**
         * Service charge figures are kept as received. The charge is not computed from money and
         * tax here.
         */
        private String service_charge_tax;
        private String service_str;
        private String service_charge_money;
        private String is_timely_arrival;
        private String pay_status;
        /**
         * unpaid_money and paid_money are separate stored values, not derived from money.
         */
        private String unpaid_money;
        private String paid_money;
        /**
         * These three apply-status fields pair with the per-stage status fields above and are set
         * separately.
         */
        private String prepaid_apply_status;
        private String cash_on_delivery_apply_status;
        private String pay_back_apply_status;

        public String getPrepaid_apply_user() {
            return prepaid_apply_user;
        }

        public void setPrepaid_apply_user(String prepaid_apply_user) {
            this.prepaid_apply_user = prepaid_apply_user;
        }

        public String getCash_on_delivery_apply_user() {
            return cash_on_delivery_apply_user;
        }

        public void setCash_on_delivery_apply_user(String cash_on_delivery_apply_user) {
            this.cash_on_delivery_apply_user = cash_on_delivery_apply_user;
        }

        public String getPay_back_apply_user() {
            return pay_back_apply_user;
        }

        public void setPay_back_apply_user(String pay_back_apply_user) {
            this.pay_back_apply_user = pay_back_apply_user;
        }

        public String getPrepaid_apply_time() {
            return prepaid_apply_time;
        }

        public void setPrepaid_apply_time(String prepaid_apply_time) {
            this.prepaid_apply_time = prepaid_apply_time;
        }

        public String getCash_on_delivery_apply_time() {
            return cash_on_delivery_apply_time;
        }

        public void setCash_on_delivery_apply_time(String cash_on_delivery_apply_time) {
            this.cash_on_delivery_apply_time = cash_on_delivery_apply_time;
        }

        public String getPay_back_apply_time() {
            return pay_back_apply_time;
        }

        public void setPay_back_apply_time(String pay_back_apply_time) {
            this.pay_back_apply_time = pay_back_apply_time;
        }

        public String getIs_can_edit_money() {
            return is_can_edit_money;
        }

        public void setIs_can_edit_money(String is_can_edit_money) {
            this.is_can_edit_money = is_can_edit_money;
        }

        /**
         * Returns the stored amount text; it is not formatted or rounded here.
         */
        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getPrepaid_money() {
            return prepaid_money;
        }

        public void setPrepaid_money(String prepaid_money) {
            this.prepaid_money = prepaid_money;
        }

        public String getPrepaid_status() {
            return prepaid_status;
        }

        public void setPrepaid_status(String prepaid_status) {
            this.prepaid_status = prepaid_status;
        }

        public String getCash_on_delivery_money() {
            return cash_on_delivery_money;
        }

        public void setCash_on_delivery_money(String cash_on_delivery_money) {
            this.cash_on_delivery_money = cash_on_delivery_money;
        }

        public String getCash_on_delivery_status() {
            return cash_on_delivery_status;
        }

        public void setCash_on_delivery_status(String cash_on_delivery_status) {
            this.cash_on_delivery_status = cash_on_delivery_status;
        }

        public String getPay_back_money() {
            return pay_back_money;
        }

        public void setPay_back_money(String pay_back_money) {
            this.pay_back_money = pay_back_money;
        }

        public String getPay_back_status() {
            return pay_back_status;
        }

        public void setPay_back_status(String pay_back_status) {
            this.pay_back_status = pay_back_status;
        }

        public String getService_charge_tax() {
            return service_charge_tax;
        }

        public void setService_charge_tax(String service_charge_tax) {
            this.service_charge_tax = service_charge_tax;
        }

        public String getService_str() {
            return service_str;
        }

        public void setService_str(String service_str) {
            this.service_str = service_str;
        }

        public String getService_charge_money() {
            return service_charge_money;
        }

        public void setService_charge_money(String service_charge_money) {
            this.service_charge_money = service_charge_money;
        }

        public String getIs_timely_arrival() {
            return is_timely_arrival;
        }

        public void setIs_timely_arrival(String is_timely_arrival) {
            this.is_timely_arrival = is_timely_arrival;
        }

        public String getPay_status() {
            return pay_status;
        }

        public void setPay_status(String pay_status) {
            this.pay_status = pay_status;
        }

        /**
         * Returns the stored value, not money minus paid_money.
         */
        public String getUnpaid_money() {
            return unpaid_money;
        }

        public void setUnpaid_money(String unpaid_money) {
            this.unpaid_money = unpaid_money;
        }

        public String getPaid_money() {
            return paid_money;
        }

        public void setPaid_money(String paid_money) {
            this.paid_money = paid_money;
        }

        public String getIs_can_apply() {
            return is_can_apply;
        }

        public void setIs_can_apply(String is_can_apply) {
            this.is_can_apply = is_can_apply;
        }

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
    }

    /**
     * Carrier section with an id, company name, type, contact name and mobile, all text. Its name
     * and mobile are unrelated to the fields of the same name in DriverInfoBean and RouteBean.
     */
    public static class CarriageInfoBean implements Serializable {
        private String carrier_id;
        private String company_name;
        /**
         * Type is stored as text with no set of allowed values defined here.
         */
        private String type;
        private String name;
        private String mobile;

        public String getCarrier_id() {
            return carrier_id;
        }

        public void setCarrier_id(String carrier_id) {
            this.carrier_id = carrier_id;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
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
    }

    /**
     * Holds a single remark string. The section itself can still be null on the holder until set.
     */
    public static class OtherInfoBean implements Serializable {
        private String remark;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * Driver section. car_type here is a separate field from OrderDescBean.car_type, and nothing
     * keeps the two in sync.
     */
    public static class DriverInfoBean implements Serializable {
        private String driver_id;
        private String pic;
        private String name;
        /**
         * Rating kept as text, so showing or comparing it as a number requires parsing first.
         */
        private String level_star;
        private String mobile;
        /**
         * Stored as given; the class does no format check on the plate.
         */
        private String plate_number;
        private String car_type;

        public String getDriver_id() {
            return driver_id;
        }

        public void setDriver_id(String driver_id) {
            this.driver_id = driver_id;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLevel_star() {
            return level_star;
        }

        public void setLevel_star(String level_star) {
            this.level_star = level_star;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPlate_number() {
            return plate_number;
        }

        public void setPlate_number(String plate_number) {
            this.plate_number = plate_number;
        }

        public String getCar_type() {
            return car_type;
        }

        public void setCar_type(String car_type) {
            this.car_type = car_type;
        }
    }

    /**
     * Rating section with label, content and assess strings. Nothing ties these values to the
     * assess times in OrderDescBean.
     */
    public static class AssessInfoBean implements Serializable {
        private String label;
        private String content;
        private String assess;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAssess() {
            return assess;
        }

        public void setAssess(String assess) {
            this.assess = assess;
        }
    }

    /**
     * Pairs an item string with a title string for each entry of app_list. The class gives neither
     * field any further meaning.
     */
    public static class AppListBean implements Serializable {
        private String item;
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getItem() {
            return item;
        }

        public void setItem(String item) {
            this.item = item;
        }
    }

    /**
     * One stop on the route, holding address parts, contact and coordinates as text. The
     * coordinate helpers parse lat and lng on every call, so stops with missing or non-numeric
     * coordinates throw when converted.
     */
    public static class RouteBean implements Serializable {
        /**
         * The region code is kept as text next to province, city and county, with no check that
         * they match each other.
         */
        private String adcode;
        private String city;
        private String province;
        private String lng;
        private String address;
        /**
         * A second address string separate from address; both are stored independently.
         */
        private String order_address;
        private String name;
        private String mobile;
        private String county;
        /**
         * Stored as text alongside lng; the helpers below depend on both being parseable decimals.
         */
        private String lat;

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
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

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getAdcode() {
            return adcode;
        }

        public void setAdcode(String adcode) {
            this.adcode = adcode;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getOrder_address() {
            return order_address;
        }

        public void setOrder_address(String order_address) {
            this.order_address = order_address;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        /**
         * Builds a new AMap services-package point on each call, latitude first. For lat "30.5"
         * and lng "114.3" this gives LatLonPoint(30.5, 114.3). A null field throws
         * NullPointerException, and text that is not a number throws NumberFormatException from
         * Double.parseDouble.
         */
        public LatLonPoint getLatlngPoint() {
            return new LatLonPoint(Double.parseDouble(lat), Double.parseDouble(lng));
        }

        /**
         * Same parsing as getLatlngPoint but produces the maps-package LatLng, again latitude
         * first, so the two results for one stop always carry identical numbers. Each call parses
         * again and returns a fresh object, and neither result is stored or serialized with the
         * stop.
         */
        public LatLng getLatlng() {
            return new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        }
    }

    /**
     * Bare coordinate pair used for the point list. It shares RouteBean's text storage and
     * conversion rules but has no address data.
     */
    public static class PointBean implements Serializable {
        private String lat;
        private String lng;

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        /**
         * Parses both strings on every call and returns a new LatLonPoint in latitude, longitude
         * order. Leading or trailing spaces are tolerated by Double.parseDouble, but a null field
         * or non-numeric text throws.
         */
        public LatLonPoint getLatlngPoint() {
            return new LatLonPoint(Double.parseDouble(lat), Double.parseDouble(lng));
        }

        /**
         * Returns a new maps-package LatLng built from the same parsed values as getLatlngPoint,
         * so the two helpers never disagree for one point.
         */
        public LatLng getLatlng() {
            return new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        }
    }
}
