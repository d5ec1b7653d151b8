package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.baidu.speech.utils.LogUtil;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseFragment;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.SharedPreferencesUtil;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.core.view.BottomSheetDialogCircle;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.CargoTypeModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.ChooseCityModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.EnterpriseModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.OrderDetailModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.view.GoodsTypeView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import java.util.ArrayList;
import java.util.List;

public class UserCarFragment extends BaseFragment {


    @OnClick({R.id.tv_rebate, R.id.bt_confirm,R.id.llUnit , R.id.ll_checked_no_carrier,
            R.id.ll_checked_driver_or_carrier, R.id.ll_settle_by_car,
            R.id.ivCargoDamageRule, R.id.ll_settle_by_price})
    public void onViewClicked(View view) {
        // When AntiShake.check returns true the click is dropped before any branch runs, so a
        // repeated tap cannot open a screen or start a request a second time.
        if (AntiShake.check(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_rebate: //服务费
                Intent intent = new Intent(getContext(), UserCarTaxPriceDetailActivity.class);
                // order_code is passed only when an existing order is being edited, so the price
                // rules can refer to it.
                if (detailModel_modify != null && !StringUtils.isEmpty(detailModel_modify.getOrder_desc().getOrder_code())) {//修改订单之前编辑一次去查看价格规则
                    intent.putExtra("order_code", detailModel_modify.getOrder_desc().getOrder_code());
                }
                intent.putExtra("carriageType", carriageType);
                intent.putExtra("prepaid_money", evInputMoney0.getText().toString());
                intent.putExtra("cash_on_delivery_money", evInputMoney1.getText().toString());
                intent.putExtra("pay_back_money", evInputMoney2.getText().toString());
                getContext().startActivity(intent);
                break;
            case R.id.bt_confirm:
                // isIndex 0 checks the enterprise status and then opens a new screen. Every other
                // value, including the default -1, validates the price and submits.
                if (!isAvailableData()) return;
                if (isIndex == 0) {
                    checkStatus();
                } else {
                    if (!isAvailablePrice("onclick")) return;
                    getOrderData();
                }
                break;
            case R.id.llUnit: //单位
                initUnitType();
                break;
            case R.id.ivCargoDamageRule: //货物损坏规则
                // The cargo damage rule cannot be toggled while no-carrier transport is selected.
                if (isCheckedNoCarrierType) return;
                isCheckedCargoDamage = !isCheckedCargoDamage;
                if (isCheckedCargoDamage) {
                    ivCargoDamageRule.setImageResource(R.drawable.plugin_setting_ic_switch_on);
                    this.view.findViewById(R.id.llCargoDamageRulePriceAndTon).setVisibility(View.VISIBLE);
                } else {
                    ivCargoDamageRule.setImageResource(R.drawable.plugin_setting_ic_switch_off);
                    this.view.findViewById(R.id.llCargoDamageRulePriceAndTon).setVisibility(View.GONE);
                }
                break;
            // Settle by car and settle by unit price each keep their own set of amounts. The
            // values on screen are first saved into the unit-price slots and only then replaced
            // with the by-car slots. Reversing the order would overwrite what was typed. For
            // example, 300 typed under unit price is kept in mUnitPrepaidAmount, and
            // mPrepaidAmount is shown in its place.
            case R.id.ll_settle_by_car: //按照车结算
                ivSettleByCar.setImageResource(R.drawable.plugin_usercar_img_select_true);
                ivSettleByPrice.setImageResource(R.drawable.plugin_usercar_img_select_false);
                isCheckedSettleByPrice = false;

                evSettleByCarTotalPrice.setVisibility(View.VISIBLE);
                mUnitPrepaidAmount = evInputMoney0.getText().toString();
                mUnitDeliveryAmount = evInputMoney1.getText().toString();
                mUnitBackAmount = evInputMoney2.getText().toString();
                remainUnitAmount = tvDistributionAmount.getText().toString();

                evInputMoney0.setText(mPrepaidAmount);
                evInputMoney1.setText(mDeliveryAmount);
                evInputMoney2.setText(mBackAmount);
                tvDistributionAmount.setText(remainAmount);
                LogUtil.e("lanlan----car>>", new String[]{evInputMoney0.getText().toString() + "\n" + evInputMoney1.getText().toString() + "\n" + evInputMoney2.getText().toString()});
                setCheckSettle();
                // The amounts are greyed out when the by-car total or any of the three amounts is
                // empty. Otherwise the colour is left as it was.
                if (TextUtils.isEmpty(evSettleByCarTotalPrice.getText().toString())
                        || StringUtils.isEmpty(evInputMoney0.getText().toString())
                        || StringUtils.isEmpty(evInputMoney1.getText().toString()) || StringUtils.isEmpty(evInputMoney2.getText().toString())) {
                    evInputMoney0.setTextColor(Color.parseColor("#666666"));
                    evInputMoney1.setTextColor(Color.parseColor("#666666"));
                    evInputMoney2.setTextColor(Color.parseColor("#666666"));
                }
                computeRemainAmount("按照车结算");
                break;
            // This mirrors the by-car branch: the on-screen values are saved into the by-car slots
            // first, and then the unit-price slots are restored.
            case R.id.ll_settle_by_price: //按照单价结算
                evSettleByCarTotalPrice.setVisibility(View.GONE);
                ivSettleByPrice.setImageResource(R.drawable.plugin_usercar_img_select_true);
                ivSettleByCar.setImageResource(R.drawable.plugin_usercar_img_select_false);
                isCheckedSettleByPrice = true;

                mPrepaidAmount = evInputMoney0.getText().toString();
                mDeliveryAmount = evInputMoney1.getText().toString();
                mBackAmount = evInputMoney2.getText().toString();
                remainAmount = tvDistributionAmount.getText().toString();

                evInputMoney0.setText(mUnitPrepaidAmount);
                evInputMoney1.setText(mUnitDeliveryAmount);
                evInputMoney2.setText(mUnitBackAmount);
                tvDistributionAmount.setText(remainUnitAmount);
                setCheckSettle();
                LogUtil.e("lanlan----price>>", new String[]{evInputMoney0.getText().toString() + "\n" + evInputMoney1.getText().toString() + "\n" + evInputMoney2.getText().toString()});
                // This compares against the exact placeholder text "-- 元". If the total's
                // placeholder changes, the amounts will no longer be greyed out here.
                if (tvTotalPrice.getText().toString().equals("-- 元")) {
                    evInputMoney0.setTextColor(Color.parseColor("#666666"));
                    evInputMoney1.setTextColor(Color.parseColor("#666666"));
                    evInputMoney2.setTextColor(Color.parseColor("#666666"));
                }

                computeRemainAmount("按照单价结算");
                break;
            // Choosing no-carrier also switches the cargo damage rule off and clears its flag, so
            // a rule turned on earlier does not stay active.
            case R.id.ll_checked_no_carrier:
                //若选择无车承运，则下面选配司机不显示，
                //隐藏是否及时到达以及货物损坏规则；
                //无车承运车辆类型可选，点击后选择。
                ivCheckedNoCarrier.setImageResource(R.drawable.plugin_usercar_img_select_true);
                ivCheckedDriverOrCarrier.setImageResource(R.drawable.plugin_usercar_img_select_false);
                isCheckedNoCarrierType = true;

                this.view.findViewById(R.id.llCargoDamageRulePriceAndTon).setVisibility(View.GONE);
                ivCargoDamageRule.setImageResource(R.drawable.plugin_setting_ic_switch_off);
                ((View) ivCargoDamageRule.getParent()).setVisibility(View.GONE);
                this.view.findViewById(R.id.view_divider_CargoDamageRule).setVisibility(View.GONE);
                isCheckedCargoDamage = false;

                llChooseNoCarrierCarType.setVisibility(View.VISIBLE);
                llChooseDirectDriver.setVisibility(View.GONE);
                llIsTimeLyArrival.setVisibility(View.GONE);
                this.view.findViewById(R.id.view_is_timely_arrival).setVisibility(View.GONE);
                llDriverInfo.setVisibility(View.GONE);
                break;
            // Choosing a driver or carrier always turns the cargo damage rule back on, whatever it
            // was set to before.
            case R.id.ll_checked_driver_or_carrier:
                //司机或承运人，可以点击选择直接指定司机
                ivCheckedDriverOrCarrier.setImageResource(R.drawable.plugin_usercar_img_select_true);
                ivCheckedNoCarrier.setImageResource(R.drawable.plugin_usercar_img_select_false);
                isCheckedNoCarrierType = false;

                this.view.findViewById(R.id.llCargoDamageRulePriceAndTon).setVisibility(View.VISIBLE);
                ivCargoDamageRule.setImageResource(R.drawable.plugin_setting_ic_switch_on);
                ((View) ivCargoDamageRule.getParent()).setVisibility(View.VISIBLE);
                this.view.findViewById(R.id.view_divider_CargoDamageRule).setVisibility(View.VISIBLE);
                isCheckedCargoDamage = true;

                llChooseDirectDriver.setVisibility(View.VISIBLE);
                llChooseNoCarrierCarType.setVisibility(View.GONE);
                llIsTimeLyArrival.setVisibility(View.VISIBLE);
                this.view.findViewById(R.id.view_is_timely_arrival).setVisibility(View.VISIBLE);
                // The driver info stays hidden unless a driver has already been chosen.
                if (tvDirectDriver.getText().equals("已选择")) {
                    llDriverInfo.setVisibility(View.VISIBLE);
                } else {
                    llDriverInfo.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Asks the server for the enterprise status and only continues to the next screen when the
     * enterprise is certified, has signed, and the route is long enough.
     */
    private void checkStatus() {
        OkGo.<EnterpriseModel>post(UserCarApi.URL_ENTERPRISE_STATUS)
                .execute(new AesCallBack<EnterpriseModel>(getContext(), false) {
                    @Override
                    public void onSuccess(Response<EnterpriseModel> response) {
                        super.onSuccess(response);
                        // Both values are saved before status is checked, so they are stored even
                        // when the enterprise is not certified.
                        String distance_of_send_receive = response.body().getDistance_of_send_receive();
                        SharedPreferencesUtil.saveData(getContext(), "minDistance", distance_of_send_receive);    //保存最小距离
                        String is_can_open_timely_arrival = response.body().getIs_can_open_timely_arrival();
                        SharedPreferencesUtil.saveData(getContext(), "iscanOpenTimelyArrival", is_can_open_timely_arrival);    //保存可否开启及时到达
                        // The progress indicator ends here, before the switch, because several
                        // branches below return or only show a toast.
                        onProgressEnd();
                        int status = response.body().getStatus();
                        String has_protocol = response.body().getHas_protocol();
                        switch (status) {
                            case 0://未认证
                                ToastUtils.showShort(getContext(), "当前企业信息没有进行认证，快去网页版企业认证信息哦~");
                                break;
                            case 1://已认证
                                // A has_protocol value other than "0" or "1" shows no message and
                                // does not navigate.
                                if (has_protocol.equals("0")) {
                                    ToastUtils.showShort(getContext(), "当前企业信息没有签约，快去网页版企业签约哦~");
                                } else if (has_protocol.equals("1")) {
                                    // The distance check is skipped when the server sends no
                                    // minimum. Otherwise a distance below it stops the flow. For
                                    // example, a distance of 0.5 against "1" shows the toast and
                                    // does not navigate.
                                    if (!TextUtils.isEmpty(distance_of_send_receive)) {
                                        if (distance < Double.parseDouble(distance_of_send_receive)) {
                                            ToastUtils.showShort(getContext(), "发货地和收货地距离太近，请修改哦~");
                                            return;
                                        }
                                    }
                                    OrderDetailModel model = new OrderDetailModel();
                                    List<OrderDetailModel.RouteBean> list = new ArrayList<>();

                                    // Each chosen address is copied into a RouteBean in the same
                                    // order, and the contact name is trimmed.
                                    for (int i = 0; i < models.size(); i++) {
                                        OrderDetailModel.RouteBean bean = new OrderDetailModel.RouteBean();
                                        bean.setProvince(models.get(i).getProvince());
                                        bean.setCity(models.get(i).getCity());
                                        bean.setAddress(models.get(i).getAddress());
                                        bean.setAdcode(models.get(i).getAdcode());
                                        bean.setName(models.get(i).getName().trim());
                                        bean.setMobile(models.get(i).getMobile());
                                        bean.setLat(models.get(i).getLat());
                                        bean.setLng(models.get(i).getLng());
                                        bean.setCounty(models.get(i).getCounty());
                                        bean.setOrder_address(models.get(i).getOrder_address());
                                        list.add(bean);
                                    }
                                    model.setRoute(list);
                                    Intent intent = new Intent(getContext(), UseCarMainActivity.class);
                                    intent.putExtra("orderInfoModel", new Gson().toJson(model));
                                    intent.putExtra("from", "index");
                                    // isIndex 1 makes the next screen take the price-validation
                                    // path on confirm instead of calling checkStatus again.
                                    intent.putExtra("isIndex", 1);
                                    startActivity(intent);
                                }

                                break;
                            case 2://认证未通过
                                ToastUtils.showShort(getContext(), "当前企业信息没有通过审核，快去网页版企业认证重新提交信息哦~");
                                break;
                            case 3://认证审批中
                                ToastUtils.showShort(getContext(), "当前企业信息正在审核中，请稍后在试哦~");
                                break;
                            // Status 4 shows the same message as status 3. Any other status does
                            // nothing.
                            case 4:
                                ToastUtils.showShort(getContext(), "当前企业信息正在审核中，请稍后在试哦~");
                                break;
                        }
                    }

                    @Override
                    public void onError(Response<EnterpriseModel> response) {
                        super.onError(response);
                        onProgressEnd();
                    }
                });
    }

    boolean isCheckedNoCarrierType = false; //是否选择无车承运人
    boolean isCheckedSettleByPrice = false; //是否选择按照单价结算，默认按车选择
    boolean isCheckedCargoDamage = false;   //是否开启货物损坏规则

    @BindView(R.id.ll_check_total_weight)
    LinearLayout ll_check_total_weight;
    @BindView(R.id.tvUnit)
    TextView tvUnit;
    @BindView(R.id.ivCargoDamageRule)
    ImageView ivCargoDamageRule;
    @BindView(R.id.iv_checked_driver_or_carrier)
    ImageView ivCheckedDriverOrCarrier;
    @BindView(R.id.iv_checked_no_carrier)
    ImageView ivCheckedNoCarrier;
    @BindView(R.id.ll_choose_direct_driver)
    LinearLayout llChooseDirectDriver;
    @BindView(R.id.ll_choose_no_carrier_car_type)
    LinearLayout llChooseNoCarrierCarType;
    @BindView(R.id.ll_is_timely_arrival)
    LinearLayout llIsTimeLyArrival;
    @BindView(R.id.tv_direct_driver)
    TextView tvDirectDriver;

    //以车结算相关数据
    @BindView(R.id.ev_by_car_total_price)
    EditText evSettleByCarTotalPrice;

    @BindView(R.id.iv_settle_by_price)
    ImageView ivSettleByPrice;
    @BindView(R.id.iv_settle_by_car)
    ImageView ivSettleByCar;


    List<CargoTypeModel> goodsList = new ArrayList<>();

    /**
     * The list is cleared before it is filled, so reopening the picker does not duplicate entries.
     * IDs "1" to "3" match unitTypeId.
     */
    private void initUnitType() {
        goodsList.clear();
        goodsList.add(new CargoTypeModel("1", "吨"));
        goodsList.add(new CargoTypeModel("2", "方"));
        goodsList.add(new CargoTypeModel("3", "件"));
        Utils.closeInputMethod(getContext(), evCargoWeightUseCar);
        BottomSheetDialogCircle popuCargo = new BottomSheetDialogCircle(getContext());
        GoodsTypeView view = new GoodsTypeView(getContext(), goodsList);
        view.setData(unitTypeId, "", "载重单位");
        view.setSelectedResult(new GoodsTypeView.SelectedResult() {
            @Override
            public void selected(String type_name, String ID, String code, String desc) {
                unitTypeId = ID;
                unitTypeName = type_name;
                tvUnit.setText("(" + unitTypeName + ")");
                ((TextView) UserCarFragment.this.view.findViewById(R.id.tv_weight_unit)).setText(type_name);
                ((TextView) UserCarFragment.this.view.findViewById(R.id.tv_weight_ton_unit)).setText(String.format("吨/%s", type_name));
                ((TextView) UserCarFragment.this.view.findViewById(R.id.tv_cargo_unit_price_use_car_end)).setText(String.format("元/%s", type_name));
                // For tons, the per-unit row and the total-weight check are hidden. Only the
                // weight itself is flagged red above 100.
                if (type_name.equals("吨")) {
                    UserCarFragment.this.view.findViewById(R.id.ll_unit_unit).setVisibility(View.GONE);
                    UserCarFragment.this.view.findViewById(R.id.unit_divider).setVisibility(View.GONE);
                    ll_check_total_weight.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(evCargoWeightUseCar.getText().toString())) {
                        if (getM(evCargoWeightUseCar.getText().toString()) > 100) {
                            evCargoWeightUseCar.setTextColor(Color.parseColor("#E42B00"));
                        } else {
                            evCargoWeightUseCar.setTextColor(Color.parseColor("#666666"));
                        }
                    }
                } else {
                    UserCarFragment.this.view.findViewById(R.id.ll_unit_unit).setVisibility(View.VISIBLE);
                    UserCarFragment.this.view.findViewById(R.id.unit_divider).setVisibility(View.VISIBLE);

                    ll_check_total_weight.setVisibility(View.VISIBLE);
                    checkTotalWeight();
                    // For other units, the product of evInputUnitMoney and evCargoWeightUseCar
                    // must not exceed 100. For example, 2.5 × 50 = 125, so both fields turn red.
                    if (!StringUtils.isEmpty(evInputUnitMoney.getText().toString()) && !StringUtils.isEmpty(evCargoWeightUseCar.getText().toString())) {
                        if (Double.parseDouble(evInputUnitMoney.getText().toString()) * Double.parseDouble(evCargoWeightUseCar.getText().toString()) > 100) {
                            ToastUtils.showShort(getContext(), "核算总重量不能大于100吨哦~");
                            evInputUnitMoney.setTextColor(Color.parseColor("#FF0000"));
                            evCargoWeightUseCar.setTextColor(Color.parseColor("#FF0000"));
                        } else {
                            evInputUnitMoney.setTextColor(Color.parseColor("#666666"));
                            evCargoWeightUseCar.setTextColor(Color.parseColor("#666666"));
                        }
                    }
                }
                // This runs after tvUnit is updated, because isShowSettleRule reads that text.
                setCheckSettle();
            }

            @Override
            public void cancel() {
                popuCargo.dismiss();
            }
        });
        view.setOnDissListener(new GoodsTypeView.setOnDissClickListener() {
            @Override
            public void setOnClick() {
                popuCargo.dismiss();
            }
        });
        popuCargo.setContentView(view);
        popuCargo.show();

    }

    @BindView(R.id.ev_cargo_weight_use_car)
    EditText evCargoWeightUseCar;
    @BindView(R.id.ev_input_unit_money)
    EditText evInputUnitMoney;

    @BindView(R.id.ll_driver_info)
    LinearLayout llDriverInfo; //选择直选司机后显示的司机信息


    @BindView(R.id.tv_distribution_amount)
    TextView tvDistributionAmount;  //分配货款
    @BindView(R.id.ev_input_money_0)
    EditText evInputMoney0;
    @BindView(R.id.ev_input_money_1)
    EditText evInputMoney1;
    @BindView(R.id.ev_input_money_2)
    EditText evInputMoney2;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;  //核算总金额


    /**
     * The check reads the displayed unit text, such as "(吨)", not unitTypeId. Both have to be kept
     * in step.
     */
    private boolean isShowSettleRule() {
        return tvUnit.getText().toString().contains("吨") && isCheckedSettleByPrice;
    }

    /**
     * isFrieghtTotalPrice runs before the visibility changes on every unit or settlement switch.
     */
    private void setCheckSettle() {
        isFrieghtTotalPrice("evSettle");
        //按单价结算且单位为吨时显示规则界面
        if (isShowSettleRule()) {
            view.findViewById(R.id.ll_rule_content).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.ll_rule_content).setVisibility(View.GONE);
        }

        if (isCheckedSettleByPrice) {
            view.findViewById(R.id.view_settle_unit_price_divider).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_settle_unit_price).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.view_settle_unit_price_divider).setVisibility(View.GONE);
            view.findViewById(R.id.ll_settle_unit_price).setVisibility(View.GONE);
        }
    }

    //地址跳转
    private List<ChooseCityModel> models = new ArrayList<>();
    //订单需要参数
    private String carriageType = "";   //承运方式
    /**
     * This stays null unless an existing order is being modified.
     */
    OrderDetailModel detailModel_modify = null;

    private double distance = 0;//发货地和收货地距离
    /**
     * These defaults must stay paired and match the first entry in initUnitType.
     */
    private String unitTypeId = "1";   //单位类型1吨 2方 3件
    private String unitTypeName = "吨";  //单位类型1吨 2方 3件
    //按车结算 金额分配
    private String mPrepaidAmount = "";//预付款
    private String mDeliveryAmount = "";//提付款
    private String mBackAmount = "";//回单付款
    private String remainAmount = "";//可分配货款
    //按单价结算 金额分配
    private String mUnitPrepaidAmount = "";//预付款
    private String mUnitDeliveryAmount = "";//提付款
    private String mUnitBackAmount = "";//回单付款
    private String remainUnitAmount = "";//可分配货款
    /**
     * -1 is neither 0 nor a value passed in from checkStatus, so confirm takes the price path
     * until this is set.
     */
    private int isIndex = -1;


}
