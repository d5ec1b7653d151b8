package com.lansabex.hyb_wangyun_android.plugin_usercar;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.apkfuns.logutils.LogUtils;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseFragment;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.ChooseCityModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.GetPriceModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.OrderDetailModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.view.AddressStepView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import java.util.ArrayList;
import java.util.List;

/**
 * Form for creating a vehicle order, or modifying one when given an "orderInfoModel" argument.
 */
public class UserCarFragment extends BaseFragment {

    @BindView(R.id.address_view)
    AddressStepView addressView;
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    @BindView(R.id.checkbox_now_use_car)
    CheckBox checkboxNowUseCar;
    @BindView(R.id.et_cargo_name)
    EditText etCargoName;
    @BindView(R.id.et_trans_id)
    EditText etTransId;
    @BindView(R.id.ev_cargo_damage_allow_weight)
    EditText evCargoDamageAllowWeight;
    @BindView(R.id.ev_cargo_damage_unit_price)
    EditText evCargoDamageUnitPrice;
    @BindView(R.id.ev_cargo_unit_price_use_car)
    EditText evCargoUnitPriceUseCar;
    @BindView(R.id.ev_cargo_weight_use_car)
    EditText evCargoWeightUseCar;
    @BindView(R.id.ev_input_money_0)
    EditText evInputMoney0;
    @BindView(R.id.ev_input_money_1)
    EditText evInputMoney1;
    @BindView(R.id.ev_input_money_2)
    EditText evInputMoney2;
    @BindView(R.id.ev_input_unit_money)
    EditText evInputUnitMoney;
    @BindView(R.id.ev_by_car_total_price)
    EditText evSettleByCarTotalPrice;
    @BindView(R.id.ivCargoDamageRule)
    ImageView ivCargoDamageRule;
    @BindView(R.id.iv_settle_by_car)
    ImageView ivSettleByCar;
    @BindView(R.id.iv_settle_by_price)
    ImageView ivSettleByPrice;
    @BindView(R.id.iv_timely_arrival)
    ImageView iv_timely_arrival;
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;
    @BindView(R.id.ll_send_time)
    LinearLayout llSendTime;
    @BindView(R.id.ll_check_total_weight)
    LinearLayout ll_check_total_weight;
    @BindView(R.id.price_divider)
    View priceDivider;
    @BindView(R.id.tv_business_type)
    TextView tvBusinessType;
    @BindView(R.id.tv_direct_driver)
    TextView tvDirectDriver;
    @BindView(R.id.tv_goods_type_use_car)
    TextView tvGoodsTypeUseCar;
    @BindView(R.id.tv_order_note)
    TextView tvOrderNote;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_trans_id)
    TextView tvTransId;
    @BindView(R.id.tvUnit)
    TextView tvUnit;
    @BindView(R.id.user_car_send_time_title)
    TextView userCarSendTimeTitle;
    @BindView(R.id.user_car_send_time_value)
    TextView userCarSendTimeValue;

    @BindView(R.id.ll_choose_direct_driver)
    LinearLayout llChooseDirectDriver;
    @BindView(R.id.tv_choose_direct_driver)
    TextView tvChooseDirectDriver;

    @BindView(R.id.ll_driver_info)
    LinearLayout llDriverInfo;
    @BindView(R.id.tv_driver_name)
    TextView tvDriverName;
    @BindView(R.id.tv_driver_mobile)
    TextView tvDriverMobile;
    boolean isCheckedCargoDamage = false;
    private List<ChooseCityModel> models = new ArrayList<>();

    /*  货物类型*/
    private String cargoCategoryId = "0100";
    /*  业务类型*/
    private String cargoBusinessId = "1002996";

    private String carriageType = "";

    private String startTime = "";
    private String remark = "";
    OrderDetailModel detailModel_modify = null;
    private String flag = "";
    /**
     * Both are 0 when no price range is known.
     */
    private double price_max;
    private double price_min;
    private double distance = 0.0;
    private boolean is_timely_arrival = false;
    /**
     * The default unit "1" is the ton case.
     */
    private String unitTypeId = "1";
    private String unitTypeName = "吨";
    /**
     * Payment amounts are kept separately for whole-vehicle and per-unit settlement.
     */
    private String mPrepaidAmount = "";
    private String mDeliveryAmount = "";
    private String mBackAmount = "";
    private String mUnitPrepaidAmount = "";
    private String mUnitDeliveryAmount = "";

    private String mUnitBackAmount = "";


    /* 修改运单*/
    private void modifyOrder() {
        // Fills the form from an existing order, then locks the fields that cannot change after
        // creation.
        flag = "modify";
        // flag is already "modify" when this returns early for a missing order. getArguments()
        // must not be null.
        if (getArguments().getSerializable("orderInfoModel") == null)
            return;
        detailModel_modify = (OrderDetailModel) getArguments().getSerializable("orderInfoModel");

        List<OrderDetailModel.RouteBean> routeData = detailModel_modify.getRoute();
        models.clear();
        for (int i = 0; i < routeData.size(); i++) {
            ChooseCityModel model = new ChooseCityModel();
            model.setProvince(routeData.get(i).getProvince());
            model.setCity(routeData.get(i).getCity());
            model.setCounty(routeData.get(i).getCounty());
            model.setAddress(routeData.get(i).getAddress());
            model.setAdcode(routeData.get(i).getAdcode());
            model.setName(routeData.get(i).getName());
            model.setMobile(routeData.get(i).getMobile());
            model.setOrder_address(routeData.get(i).getOrder_address());
            model.setLat(routeData.get(i).getLat());
            model.setLng(routeData.get(i).getLng());
            models.add(model);
        }
        addressView.initData(models, "modify");
        OrderDetailModel.OrderDescBean order_decsModel = detailModel_modify.getOrder_desc();
        OrderDetailModel.PayInfoBean pay_info = detailModel_modify.getPay_info();
        OrderDetailModel.DriverInfoBean driver_model = detailModel_modify.getDriver_info();
        OrderDetailModel.CarriageInfoBean carriage_info_model = detailModel_modify.getCarriage_info();
        tvTransId.setTextColor(Color.parseColor("#666666"));
        etTransId.setTextColor(Color.parseColor("#666666"));
        etTransId.setText(formatOrderNum());
        // Both calls together keep the order number from being edited.
        etTransId.setFocusableInTouchMode(false);
        etTransId.setFocusable(false);
        /* 发车时间*/
        startTime = order_decsModel.getSend_time();
        userCarSendTimeTitle.setTextColor(Color.parseColor("#666666"));
        userCarSendTimeValue.setTextColor(Color.parseColor("#666666"));
        userCarSendTimeValue.setText(order_decsModel.getSend_time());
        llSendTime.setEnabled(false);
        /* 货物类型*/
        tvGoodsTypeUseCar.setText(order_decsModel.getCargo_category());
        cargoCategoryId = order_decsModel.getCargo_category_id();

        etCargoName.setText(order_decsModel.getCargo());
        // Drops the last character of the stored weight, so "20t" becomes "20". An empty weight
        // string would throw StringIndexOutOfBoundsException.
        evCargoWeightUseCar.setText(order_decsModel.getCargo_weight().substring(0, order_decsModel.getCargo_weight().length() - 1));

        cargoBusinessId = order_decsModel.getBusiness_type_id();
        tvBusinessType.setText(order_decsModel.getBusiness_type());
        remark = detailModel_modify.getOther_info().getRemark();
        tvOrderNote.setText(remark);
        if (order_decsModel.getStatus().equals("110")) {
            llDriverInfo.setVisibility(View.GONE);
        } else {
            llDriverInfo.setVisibility(View.VISIBLE);
            // Only these statuses let the driver be chosen again. Status "110" hides driver info
            // entirely.
            if (detailModel_modify.getOrder_desc().getStatus().equals("10") ||
                    detailModel_modify.getOrder_desc().getStatus().equals("20") ||
                    detailModel_modify.getOrder_desc().getStatus().equals("30") ||
                    detailModel_modify.getOrder_desc().getStatus().equals("120")) {
                llChooseDirectDriver.setEnabled(true);
            } else {
                tvChooseDirectDriver.setTextColor(Color.parseColor("#666666"));
                llChooseDirectDriver.setEnabled(false);
            }
            String[] type = {"（个人承运人）", "（企业承运人）", "（会员承运人）", "（司机）", "（委托人）"};
            carriageType = order_decsModel.getCarriage_type();
            if (carriageType.equals("1") || carriageType.equals("2") || carriageType.equals("3")) {
                // Carriage types 1 to 3 map to labels 0 to 2 by subtracting one, so "2" shows
                // type[1].
                tvDriverName.setText(carriage_info_model.getName() + type[Integer.parseInt(carriageType) - 1]);
                tvDriverMobile.setText(carriage_info_model.getMobile());
                tvDriverMobile.setVisibility(View.VISIBLE);
            } else if (carriageType.equals("4")) {

                tvDriverName.setText(driver_model.getName() + type[3]);
                tvDriverMobile.setText(driver_model.getMobile());
                tvDriverMobile.setVisibility(View.VISIBLE);
            } else if (carriageType.equals("5")) {
                // For carriage type 5, is_carriage "0" shows the driver; any other value shows the
                // carriage party with the last label.
                if (order_decsModel.getIs_carriage().equals("0")) {
                    tvDriverName.setText(driver_model.getName() + type[3]);
                    tvDriverMobile.setText(driver_model.getMobile());
                    tvDriverMobile.setVisibility(View.VISIBLE);
                } else {
                    tvDriverName.setText(carriage_info_model.getName() + type[4]);
                    tvDriverMobile.setText(carriage_info_model.getMobile());
                    tvDriverMobile.setVisibility(View.VISIBLE);
                }
            }
            // A non-empty value here satisfies the driver check in isAddOrderBtnEnable.
            tvDirectDriver.setText("已选择");
            tvDirectDriver.setTextColor(Color.parseColor("#666666"));
        }
        evInputMoney0.setText(pay_info.getPrepaid_money());

        evInputMoney1.setText(pay_info.getCash_on_delivery_money());
        evInputMoney2.setText(pay_info.getPay_back_money());

        // This local shadows the field. Values other than "0" or "1" leave the switch and the
        // field unchanged.
        String is_timely_arrival = pay_info.getIs_timely_arrival();
        if (is_timely_arrival.equals("0")) {
            iv_timely_arrival.setImageResource(R.drawable.plugin_setting_ic_switch_off);
            this.is_timely_arrival = false;
        } else if (is_timely_arrival.equals("1")) {
            iv_timely_arrival.setImageResource(R.drawable.plugin_setting_ic_switch_on);
            this.is_timely_arrival = true;
        }

        iv_timely_arrival.setEnabled(false);
        distance = Double.parseDouble(order_decsModel.getDistance());
        cargoCategoryId = order_decsModel.getCargo_category_id();
        unitTypeId = order_decsModel.getCargo_weight_type();
        // Centers the map on the first route point, which assumes the route has at least one
        // point; an empty route throws IndexOutOfBoundsException here.
        updateMapStatus("modify", models.get(0).getLatLng());
        btConfirm.setText("修改订单");
        view.findViewById(R.id.ll_choose_order_type).setVisibility(View.GONE);
        priceDivider.setVisibility(View.GONE);

        String[] unitStr = {"", "吨", "方", "件"};
        unitTypeId = order_decsModel.getCargo_weight_type();
        // unitTypeId indexes unitStr directly: "1" gives the first unit, "3" the last, and index 0
        // is an empty name. An id outside 1..3 throws ArrayIndexOutOfBoundsException, and a
        // non-numeric id throws NumberFormatException.
        unitTypeName = unitStr[Integer.parseInt(unitTypeId)];
        tvUnit.setText("(" + unitTypeName + ")");
        ((TextView) view.findViewById(R.id.tv_weight_unit)).setText(unitTypeName);
        ((TextView) view.findViewById(R.id.tv_weight_ton_unit)).setText(String.format("吨/%s", unitTypeName));
        ((TextView) view.findViewById(R.id.tv_cargo_unit_price_use_car_end)).setText(String.format("元/%s", unitTypeName));
        // The ton unit needs no per-unit row. Other units show it and check the total weight.
        if (unitTypeName.equals("吨")) {
            view.findViewById(R.id.ll_unit_unit).setVisibility(View.GONE);
            view.findViewById(R.id.unit_divider).setVisibility(View.GONE);
        } else {
            evInputUnitMoney.setText(order_decsModel.getUnit_cargo_weight());
            view.findViewById(R.id.ll_unit_unit).setVisibility(View.VISIBLE);
            view.findViewById(R.id.unit_divider).setVisibility(View.VISIBLE);
            ll_check_total_weight.setVisibility(View.VISIBLE);
            checkTotalWeight();
        }
        /*是否启动货损规则：1是，0否*/
        isCheckedCargoDamage = order_decsModel.getCargo_damage_status().equals("1");
        if (isCheckedCargoDamage) {
            // With the cargo damage rule on, the weight cannot be edited.
            evCargoWeightUseCar.setEnabled(false);
            ivCargoDamageRule.setImageResource(R.drawable.plugin_setting_ic_switch_on);
            ((View) ivCargoDamageRule.getParent()).setVisibility(View.VISIBLE);
            view.findViewById(R.id.view_divider_CargoDamageRule).setVisibility(View.VISIBLE);
            view.findViewById(R.id.llCargoDamageRulePriceAndTon).setVisibility(View.VISIBLE);
            evCargoDamageAllowWeight.setText(order_decsModel.getCargo_damage_allow_weight());
            evCargoDamageUnitPrice.setText(order_decsModel.getCargo_damage_unit_price());
        } else {
            ivCargoDamageRule.setImageResource(R.drawable.plugin_setting_ic_switch_off);
            view.findViewById(R.id.llCargoDamageRulePriceAndTon).setVisibility(View.GONE);
            ((View) ivCargoDamageRule.getParent()).setVisibility(View.GONE);
            view.findViewById(R.id.view_divider_CargoDamageRule).setVisibility(View.GONE);
        }
        /*1整车计算，其他按单价计算*/
        String settlement_type = order_decsModel.getSettlement_type();
        if (settlement_type.equals("1")) {
            // These amounts are stored before the click below, so they are already set when its
            // handler runs.
            mPrepaidAmount = pay_info.getPrepaid_money();
            mDeliveryAmount = pay_info.getCash_on_delivery_money();
            mBackAmount = pay_info.getPay_back_money();
            // This runs the settlement option's click handler to select this mode. It happens
            // before the options are disabled further down.
            view.findViewById(R.id.ll_settle_by_car).callOnClick();
            double prepaid = getM(pay_info.getMoney());
            double service_charge_money = getM(pay_info.getService_charge_money());
            // The field shows money minus service charge, e.g. 1000 - 50 gives "950.00".
            String totalFrieghtStr = keepTwoDecimals(prepaid - service_charge_money);
            evSettleByCarTotalPrice.setText(totalFrieghtStr);
            ivSettleByPrice.setImageResource(R.drawable.plugin_usercar_img_select_enable);
        } else {
            mUnitPrepaidAmount = pay_info.getPrepaid_money();
            mUnitDeliveryAmount = pay_info.getCash_on_delivery_money();
            mUnitBackAmount = pay_info.getPay_back_money();
            view.findViewById(R.id.ll_settle_by_price).callOnClick();
            // A unit price of "0.00" is treated as unset, so the total shows a placeholder
            // instead.
            if (!order_decsModel.getUnit_money().equals("0.00")) {
                evCargoUnitPriceUseCar.setText(order_decsModel.getUnit_money());
                // Total is weight times unit price, e.g. 20 × 35.5 gives "710.00元".
                tvTotalPrice.setText(
                        keepTwoDecimals(
                                getM(evCargoWeightUseCar.getText().toString()) *
                                        getM(evCargoUnitPriceUseCar.getText().toString())
                        ) + "元"
                );
            } else {
                tvTotalPrice.setText("-- 元");
            }
            ivSettleByCar.setImageResource(R.drawable.plugin_usercar_img_select_enable);
        }
        // The unit, settlement mode and cargo damage switch are fixed once the order exists.
        view.findViewById(R.id.llUnit).setEnabled(false);
        view.findViewById(R.id.ll_settle_by_car).setEnabled(false);
        view.findViewById(R.id.ll_settle_by_price).setEnabled(false);
        ivCargoDamageRule.setEnabled(false);
    }

    /**
     * Each amount and weight field gets its own watcher. The order-number field instead strips out
     * what stringFilter rejects as the user types.
     */
    private void initTextWatcher() {
        evCargoUnitPriceUseCar.addTextChangedListener(new MyTextWatcher(evCargoUnitPriceUseCar));
        evCargoWeightUseCar.addTextChangedListener(new MyTextWatcher(evCargoWeightUseCar));
        evInputUnitMoney.addTextChangedListener(new MyTextWatcher(evInputUnitMoney));
        evCargoDamageUnitPrice.addTextChangedListener(new MyTextWatcher(evCargoDamageUnitPrice));
        evCargoDamageAllowWeight.addTextChangedListener(new MyTextWatcher(evCargoDamageAllowWeight));
        evSettleByCarTotalPrice.addTextChangedListener(new MyTextWatcher(evSettleByCarTotalPrice));
        evInputMoney0.addTextChangedListener(new MyTextWatcher(evInputMoney0));
        evInputMoney1.addTextChangedListener(new MyTextWatcher(evInputMoney1));
        evInputMoney2.addTextChangedListener(new MyTextWatcher(evInputMoney2));
        etTransId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText below fires this listener again. The recursion ends only when the text
                // already equals stringFilter's result, and the caret is then moved to the end.
                String str = etTransId.getText().toString();
                String s1 = stringFilter(str.toString());
                if (!str.equals(s1)) {
                    etTransId.setText(s1);
                    //光标放到字符串尾部
                    etTransId.setSelection(s1.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 填完所有信息才能呼叫
     */
    public void isAddOrderBtnEnable() {
        // Only the last route point's adcode is checked, and models must not be empty. The button
        // stays disabled unless all twelve conditions hold, including the checkbox.
        ChooseCityModel modelEnd = models.get(models.size() - 1);
        boolean is_cadcode = !TextUtils.isEmpty(modelEnd.getAdcode());
        boolean is_transNum = !TextUtils.isEmpty(etTransId.getText());
        boolean is_startTime = !TextUtils.isEmpty(userCarSendTimeValue.getText());
        boolean is_type = !TextUtils.isEmpty(tvGoodsTypeUseCar.getText());
        boolean is_cargoName = !TextUtils.isEmpty(etCargoName.getText());
        boolean is_weight = !TextUtils.isEmpty(evCargoWeightUseCar.getText().toString());// 重量
        boolean is_goodsType = !TextUtils.isEmpty(tvBusinessType.getText());

        // Empty means no driver has been chosen yet.
        boolean isDirectDriver = !TextUtils.isEmpty(tvDirectDriver.getText());
        boolean isInputMoneyActual = !TextUtils.isEmpty(evInputMoney0.getText());
        boolean isInputMoneyCash = !TextUtils.isEmpty(evInputMoney1.getText());
        boolean isInputMoneyCheck = !TextUtils.isEmpty(evInputMoney2.getText());

        boolean isCheckBox = checkboxNowUseCar.isChecked();


        if (is_cadcode && is_transNum && is_startTime && is_type && is_cargoName && is_weight && is_goodsType && isDirectDriver && isInputMoneyActual && isInputMoneyCash && isInputMoneyCheck && isCheckBox) {
            btConfirm.setEnabled(true);
        } else {
            btConfirm.setEnabled(false);
        }
    }

    /**
     * Requests the price range for the current distance, unit and weight. It does nothing until
     * the address, weight and (for non-ton units) the per-unit figure are present.
     */
    private void getPriceRange(String cargo_category_id, double distance, final String from) {
        // A zero distance means the route is not complete. When the addresses are complete, the
        // distance is fetched instead and no price is requested in this call.
        if (distance == 0) { // 地址未填完整
            if (isCompleteAddress()) {
                getDisDataFormGaoDe();
            }
            return;
        }
        // Bound views may be null here, so the request is skipped.
        if (evCargoWeightUseCar == null) {
            return;
        }
        if (evInputUnitMoney == null) {
            return;
        }
        if (StringUtils.isEmpty(evCargoWeightUseCar.getText().toString())) {
            return;
        }
        // Units other than "1" also need the per-unit figure before a price can be requested.
        if (!unitTypeId.equals("1")) {
            if (StringUtils.isEmpty(evInputUnitMoney.getText().toString())) {
                return;
            }
        }
        onProgressStart();
        LogUtils.e("getPriceRange " + from + ",distance=" + distance);
        String unitCargoWeightStr = evInputUnitMoney.getText().toString();
        OkGo.<GetPriceModel>post(UserCarApi.URL_GET_PRICE_RANGE)
                .params("distance", distance)
                .params("cargo_weight_type", unitTypeId)
                .params("unit_cargo_weight", unitTypeId.equals("1") ? "0" : StringUtils.isEmpty(unitCargoWeightStr) ? "0" : unitCargoWeightStr)
                .params("cargo_weight", !StringUtils.isEmpty(evCargoWeightUseCar.getText().toString()) ? evCargoWeightUseCar.getText().toString() : "0")
                .execute(new AesCallBack<GetPriceModel>(getActivity(), false) {
                             @Override
                             public void onStart(Request<GetPriceModel, ? extends Request> request) {
                                 super.onStart(request);
                                 // Progress ends as soon as the request starts. The price range is
                                 // zeroed and the price view hidden, so old values do not show
                                 // while it runs.
                                 onProgressEnd();
                                 view.findViewById(R.id.cl_price_view).setVisibility(View.GONE);
                                 price_min = 0;
                                 price_max = 0;
                             }

                             @Override
                             public void onSuccess(Response<GetPriceModel> response) {
                                 onProgressEnd();
                                 // The response can arrive after the view is gone, so nothing is
                                 // touched then.
                                 if (view == null || evInputMoney0 == null) {
                                     return;
                                 }
                                 price_min = response.body().getWithout_tax_min_price();
                                 price_max = response.body().getWithout_tax_max_price();
                                 // With all three payment fields empty, the total-price path runs;
                                 // otherwise isAvailablePrice decides whether a suggested price is
                                 // requested.
                                 if (StringUtils.isEmpty(evInputMoney0.getText().toString()) &&
                                         StringUtils.isEmpty(evInputMoney1.getText().toString()) &&
                                         StringUtils.isEmpty(evInputMoney2.getText().toString())) {
                                     isFrieghtTotalPrice("getPriceRange----三个价格都为空");
                                 } else if (isAvailablePrice(from)) {
                                     getOrderPrice(); // 计算系统建议报价
                                 } else {
                                     view.findViewById(R.id.cl_price_view).setVisibility(View.GONE);
                                     // Waits 100 ms so ll_price_view has been laid out before its
                                     // height is read. The padding is that height plus 1, so
                                     // llDetail clears it.
                                     mHandler.postDelayed(new Runnable() {
                                         @Override
                                         public void run() {
                                             if (view == null || llDetail == null) {
                                                 return;
                                             }
                                             llDetail.setPadding(0, 0, 0, view.findViewById(R.id.ll_price_view).getHeight() + 1);
                                         }
                                     }, 100);
                                 }
                             }

                             @Override
                             public void onError(Response<GetPriceModel> response) {
                                 super.onError(response);
                                 onProgressEnd();
                                 // A failed request leaves the range at 0/0, the same as no range.
                                 price_min = 0;
                                 price_max = 0;
                             }

                             @Override
                             public void onFinish() {
                                 super.onFinish();
                             }
                         }
                );

    }
}
