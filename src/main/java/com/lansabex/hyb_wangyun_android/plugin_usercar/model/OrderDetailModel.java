/*
 * Holds one order-detail record as a tree of serializable holders. The outer object groups the
 * order description, payment, carrier, extra note, driver and assessment sections, plus a list of
 * route stops and a list of title/item pairs, each in its own nested bean. Every leaf value is
 * kept as a String, so numbers, times and status codes are parsed and compared by callers. The
 * only logic beyond get and set is in the route stop, which parses its latitude and longitude text
 * into the two AMap coordinate types on each call. Nothing here validates or defaults a field, so
 * each stays null until a setter or a reflective mapper assigns it.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar.model;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable works only if every object reachable from here is serializable too, which each
 * nested bean below satisfies by implementing it. No serialVersionUID is declared, so the runtime
 * derives one from the class shape. Adding, removing or retyping a field therefore makes bytes
 * written under the old shape unreadable.
 */
public class OrderDetailModel implements Serializable {

    /**
     * No field carries a renaming annotation, so any name-based mapper binds these sections by
     * their exact snake_case names. Renaming a field or its accessor can change which key fills
     * it.
     */
    private OrderDescBean order_desc;
    private PayInfoBean pay_info;
    private CarriageInfoBean carriage_info;
    private OtherInfoBean other_info;
    private DriverInfoBean driver_info;
    private AssessInfoBean assess_info;
    /**
     * Declared as the List interface, which is not itself Serializable. Writing this model
     * succeeds only when the list object actually stored here, such as an ArrayList, is
     * serializable, and so are its RouteBean elements.
     */
    private List<RouteBean> route;
    /**
     * Same serialization rule as route. A null list and an empty list can both end up here, and
     * nothing in this class tells them apart.
     */
    private List<AppListBean> app_list;

    /**
     * Getters hand back the stored reference with no copy and no null check, so a caller that
     * edits the returned bean edits this model.
     */
    public OrderDescBean getOrder_desc() {
        return order_desc;
    }

    public void setOrder_desc(OrderDescBean order_desc) {
        this.order_desc = order_desc;
    }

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
     * Returns the live list, or null if nothing set it. Adding or removing stops through it
     * changes this model directly.
     */
    public List<RouteBean> getRoute() {
        return route;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes the caller makes to
     * that list show up here. Passing null clears the stops.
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

    /**
     * Order description and lifecycle section. Every time, weight, distance, price and code here
     * is text, so status checks must compare strings, for example "1".equals(getStatus()). Writing
     * status == "1" compares references and can fail even when the text matches.
     */
    public static class OrderDescBean implements Serializable {
        /**
         * business_type : 0
         * create_time : 发单时间
         * take_time : 接单时间
         * carrier_take_time : 接单时间(司机接单时间)
         * allocate_time : 配货时间
         * make_time : 发车时间
         * complete_time : 任务完成时间
         * success_time : 任务成功时间
         * shipper_assess_time : 货主评价时间
         * driver_assess_time : 司机评价时间
         * del_time : 删除时间
         * distance : 距离
         * status : 1:已成交/待装货, 2:已装货/待签收, 3:已签收/待付款, 4:运输争议, 5:运输超时, 6:已评价, 7:系统关闭, 8:系统撤回, 9:手动撤回
         * order_code : 订单号
         * order_num : 订单号
         * carriage_type : 承运类型
         * send_time : 发车时间
         * cargo : 装卸和包车时间
         * cargo_category : 货物类型
         * cargo_weight : 货物重量
         * car_type : 车型
         * business_type_id : 业务类型ID
         * order_type : 0 询价订单 1 货源订单
         * finish_loading_pic : 装车文件
         * complete_unloading : 卸车文件
         * cargo_weight_type : 重量类型 1:固定 2:未知
         * unit_cargo_weight : 重量
         * unloading_weight : 卸车重量
         * estimated_loading_weight : 预计装车重量
         * cargo_damage_unit_price : 货损单价(每500kg)
         * cargo_damage_allow_weight : 货损允许误差(kg)
         * cargo_damage_price : 货损比例（按1%收取）
         * loading_weight : 装车重量
         * settlement_type : 结算类型 1:三方结算 2:线下结算
         * cargo_damage_status : 是否货损(0：否 1：是)
         */

        private String business_type;
        /**
         * Times arrive and stay as text in whatever format the source sends. Sorting them, or
         * measuring between two of them, needs parsing first, and an absent time is null unless
         * the source sends an empty string.
         */
        private String create_time;
        private String take_time;
        private String carrier_take_time;
        private String allocate_time;
        private String make_time;
        private String complete_time;
        private String success_time;
        private String shipper_assess_time;
        private String driver_assess_time;
        private String del_time;
        /**
         * Converting distance with Double.parseDouble throws NumberFormatException on empty or
         * non-numeric text and NullPointerException on null, so guard before parsing.
         */
        private String distance;
        private String status;
        private String order_code;
        private String order_num;
        private String carriage_type;
        private String send_time;
        private String cargo;
        private String cargo_category;
        /**
         * Several weight fields coexist here: cargo, unit, estimated loading, loading and
         * unloading. No code in this class keeps them consistent with each other or with
         * cargo_weight_type.
         */
        private String cargo_weight;
        /**
         * Separate from DriverInfoBean's car_type. Setting one never updates the other.
         */
        private String car_type;
        private String business_type_id;
        private String order_type;
        /**
         * Each file field holds one string, and nothing here splits it into several entries.
         */
        private String finish_loading_pic;
        private String complete_unloading;
        private String cargo_weight_type;
        private String unit_cargo_weight;
        private String unloading_weight;
        private String estimated_loading_weight;
        /**
         * The three cargo damage values are stored raw. No charge is computed from them in this
         * class.
         */
        private String cargo_damage_unit_price;
        private String cargo_damage_allow_weight;
        private String cargo_damage_price;
        private String loading_weight;
        private String settlement_type;
        private String cargo_damage_status;
        /**
         * Flags such as is_show_edit_order and is_carriage are strings, not booleans. A null, an
         * empty string and "0" are therefore distinct values that a caller must each handle.
         */
        private String is_show_edit_order;
        private String unit_money;
        private String is_carriage;
        private String cargo_category_id;
        private String close_time;
        /**
         * share_url, share_title and share_desc are stored side by side, and nothing checks that
         * the URL is well formed.
         */
        private String share_url;
        private String share_title;
        private String share_desc;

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
         * The setter accepts any text, so a code outside the listed set, or null, reaches callers
         * unchanged.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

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

        public void setComplete_unloading(String complete_unloading) {
            this.complete_unloading = complete_unloading;
        }


    }

    /**
     * Payment section. Every amount and status is a string, so totals or comparisons need parsing,
     * and a null or empty amount must be handled before that.
     */
    public static class PayInfoBean implements Serializable {
        /**
         * money : 货币符号
         * prepaid_money : 预付款
         * prepaid_status : 1:未付款 2: 审核中（只有货款线下结算，这里才会出现）3:已审核/已支付，合并显示
         * cash_on_delivery_money : 回单费
         * cash_on_delivery_status : 1:未付款 2:已审核/已支付，合并为一个状态
         * pay_back_money : 回单费
         * pay_back_status : 1:未支付 2:支付中 3：支付成功 4:支付失败，合并为一个状态
         * service_charge_tax : 服务费税率可空字段
         * service_str : 服务费描述可空字段
         * service_charge_money : 服务费
         * is_timely_arrival : 是否及时送达 0:否，1:是
         * pay_status : 支付状态 1 未支付 2 部分支付 3 全部支付
         * unpaid_money : 未付款金额
         * paid_money : 已付款
         * is_can_apply : 是否激活申请
         * prepaid_apply_status : 预付款申请状态(空为未申请，1:申请，2:待财务审核，3:核实中，4:通过，5:不通过）
         * cash_on_delivery_apply_status : 回单费申请状态 同上
         * pay_back_apply_status : 款项申请状态 同上
         */

        private String money;
        /**
         * Amounts keep whatever decimal text the source sends. Parsing with new
         * BigDecimal("12.50") keeps the value exact, while double arithmetic can round; for
         * example, 0.1 + 0.2 gives 0.30000000000000004.
         */
        private String prepaid_money;
        private String prepaid_status;
        private String cash_on_delivery_money;
        private String cash_on_delivery_status;
        private String pay_back_money;
        private String pay_back_status;
        private String service_charge_tax;
        private String service_str;
        private String service_charge_money;
        private String is_timely_arrival;
        /**
         * pay_status is stored apart from the per-part statuses prepaid_status,
         * cash_on_delivery_status and pay_back_status. Nothing here derives one from the others,
         * so they can disagree if the source sends them that way.
         */
        private String pay_status;
        private String unpaid_money;
        private String paid_money;
        /**
         * is_can_apply is text, so a check on it compares string values, and null means no value
         * arrived.
         */
        private String is_can_apply;
        /**
         * An empty apply status and a null one both reach callers as they are, because the setter
         * does not turn one into the other.
         */
        private String prepaid_apply_status;
        private String cash_on_delivery_apply_status;
        private String pay_back_apply_status;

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
     * Contact section for the carrying party. Its name and mobile are independent of the driver's
     * name and mobile in DriverInfoBean.
     */
    public static class CarriageInfoBean implements Serializable {
        /**
         * carriage_id : 承运商ID
         * company_name : 承运商认证企业名称
         * type : 类型 1 货主 2 承运商
         * name : 联系人
         * mobile : 联系电话
         */

        private String carriage_id;
        private String company_name;
        /**
         * The setter takes any text, so code branching on type must handle null and codes other
         * than the two listed.
         */
        private String type;
        private String name;
        private String mobile;

        public String getCarriage_id() {
            return carriage_id;
        }

        public void setCarriage_id(String carriage_id) {
            this.carriage_id = carriage_id;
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
     * Wraps a single free-text remark. The outer section field can be null, and so can the remark
     * inside a present section.
     */
    public static class OtherInfoBean implements Serializable {
        /**
         * remark : 备注
         */

        private String remark;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

    }

    /**
     * Driver section. pic is kept as plain text, and nothing here loads or checks it.
     */
    public static class DriverInfoBean implements Serializable {
        private String driver_id;
        private String pic;
        private String name;
        /**
         * level_star is text, so using it as a number needs parsing. For example, "4.5" gives 4.5
         * with Double.parseDouble, while Integer.parseInt throws on the same text.
         */
        private String level_star;
        private String mobile;
        private String plate_number;
        /**
         * Independent of OrderDescBean's car_type, so the two values can differ.
         */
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
     * The assessment field in the outer model may be null, so callers check the section before
     * reading its label, content or rating.
     */
    public static class AssessInfoBean implements Serializable {
        /**
         * label : 标签出此评价
         * content : 评价内容
         * assess : 星级
         */
        private String label;
        private String content;
        /**
         * assess is text, so a rating such as "4" needs Integer.parseInt or Double.parseDouble
         * before use. Either call throws on null or empty text.
         */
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
     * One stop on the route. The outer list keeps stops in the order they were given, and the
     * coordinates stay text until one of the two converters below parses them.
     */
    public static class RouteBean implements Serializable {
        /**
         * province : 省份
         * city : 城市
         * adcode : 编号
         * address : 详细地址
         * lng : 经度
         * lat : 纬度
         * name : 联系人
         * mobile : 联系电话
         * order_address : 货源地址
         * county 区县
         */
        private String name;
        private String mobile;
        private String province;
        private String city;
        private String adcode;
        private String address;
        private String order_address;
        /**
         * Both converters pass lat first and lng second, so swapping the values in these two
         * fields would place the point at the wrong coordinates.
         */
        private String lng;
        private String lat;
        private String county;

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

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }


        /**
         * Parses both strings and builds a new LatLonPoint from the AMap search services package,
         * latitude first. It does this on every call, with no caching. For lat "31.2" and lng
         * "121.5" it returns a point at 31.2, 121.5. A null string throws NullPointerException,
         * and empty or non-numeric text throws NumberFormatException, so callers must check the
         * stop before converting.
         */
        public LatLonPoint getLatlngPoint() {
            return (new LatLonPoint(Double.parseDouble(lat), Double.parseDouble(lng)));
        }

        /**
         * Same parsing and the same exceptions as getLatlngPoint, but it returns the map-package
         * LatLng type. Search calls and map drawing can therefore each get their own coordinate
         * type from one stop.
         */
        public LatLng getLatlng() {
            return (new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
        }
    }

    /**
     * A title and item text pair. Entries in app_list keep the order they were given, and nothing
     * ties a title to a fixed key.
     */
    public static class AppListBean implements Serializable {
        private String title;
        private String item;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returned as stored, with no parsing or trimming.
         */
        public String getItem() {
            return item;
        }

        public void setItem(String item) {
            this.item = item;
        }
    }
}
