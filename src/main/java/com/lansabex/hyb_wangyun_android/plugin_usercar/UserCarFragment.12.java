package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseFragment;
import com.lansabex.hyb_wangyun_android.core.model.EventBus_receive;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.DialogUtil;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.plugin_setting.PluginLoginForgetPayPwdActivity;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.BatchOrderSelectedModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.ChooseCityModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.MainRouteModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.OrderAddModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.OrderDetailModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.PwdStatus;
import com.lansabex.hyb_wangyun_android.plugin_usercar.view.PwdDialog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.umeng.analytics.MobclickAgent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserCarFragment extends BaseFragment{
	
	
    /**
     * 不需要货主的板块是否选中
     */
    boolean isCheckedNoCarrierType = false;


    /**
     * 立即下单
     */
    @BindView(R.id.bt_confirm)
    Button btConfirm;

    /**
     * 货物名称
     */
    @BindView(R.id.et_cargo_name)
    EditText etCargoName;

    /**
     * 回单号
     */
    @BindView(R.id.et_trans_id)
    EditText etTransId;


    /**
     * 运费金额栏
     */
    @BindView(R.id.tv_price)
    TextView tvPrice;

    /**
     * 订单备注栏
     */
    @BindView(R.id.tv_order_note)
    TextView tvOrderNote;

    /**
     * Holds at most one password dialog; a new one replaces the old one.
     */
    private PwdDialog pwdDialog;

    private boolean isBatchOrder;
    /**
     * 是否是指定司机下单
     */
    private boolean isBatchOrderDriver;

    private void getOrderData() {
        List<MainRouteModel> routeList = new ArrayList<>();
        for (int i = 0; i < models.size(); i++) {
            MainRouteModel model = new MainRouteModel();
            model.setProvince(models.get(i).getProvince());

            // Copies the province into an empty city on the source entry itself, so later builds
            // see the filled value too.
            if (StringUtils.isEmpty(models.get(i).getCity()))
                models.get(i).setCity(models.get(i).getProvince());

            model.setCity(models.get(i).getCity());
            model.setAddress(models.get(i).getAddress());
            model.setAdcode(models.get(i).getAdcode());
            // Throws if a route entry has a null name.
            model.setName(models.get(i).getName().trim());
            model.setMobile(models.get(i).getMobile());
            model.setLat(models.get(i).getLat());
            model.setLng(models.get(i).getLng());
            model.setCounty(models.get(i).getCounty());
            model.setOrder_address(models.get(i).getOrder_address());
            routeList.add(model);
        }


        HttpParams params = new HttpParams();
        String unit_cargo_weight = evInputUnitMoney.getText().toString();

        String des = "";



        // The request body depends on the button label. "立即下单" asks for confirmation and then
        // posts a new order. "修改订单" posts an edit straight away. Any other label sends nothing.
        // The route list and unit_cargo_weight are read on the tap, but every other field is read
        // only when 确定 is pressed.
        if (btConfirm.getText().toString().equals("立即下单")) {
            AlertDialog alertDialog3 = new AlertDialog.Builder(getContext()).setMessage("若在72小时内没有司机/承运人抢单，系统将自动取消订单").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String isBatch = "0";
                    // Either batch flag marks the order as a batch.
                    if (isBatchOrder || isBatchOrderDriver) {
                        isBatch = "1";
                    }
                    // Strips the fullwidth yen sign and keeps two decimals, so "￥12.5" becomes
                    // "12.50". Non-numeric text, including an empty field, makes Double.valueOf
                    // throw. The same string is later compared with the returned balance and shown
                    // in the password dialog.
                    String money = String.format("%.2f", Double.valueOf(tvPrice.getText().toString().replace("\uffe5","")));

                    params.put("is_batch", isBatch);
                    params.put("order_num", etTransId.getText().toString());
                    params.put("business_type",cargoBusinessId);
                    params.put("money", money);
                    params.put("prepaid_money", evInputMoney0.getText().toString());
                    params.put("cash_on_delivery_money", evInputMoney1.getText().toString());
                    params.put("pay_back_money", evInputMoney2.getText().toString());
                    params.put("send_time", startTime);
                    params.put("distance", distance);
                    params.put("cargo", etCargoName.getText().toString());
                    // An empty weight is sent as "0" rather than left empty.
                    params.put("cargo_weight", StringUtils.isEmpty(evCargoWeightUseCar.getText().toString()) ? "0" : evCargoWeightUseCar.getText().toString());
                    params.put("cargo_category", cargoCategoryId);
                    params.put("remark", tvOrderNote.getText().toString());
                    params.put("route", new Gson().toJson(routeList));
                    params.put("unit_money",  !TextUtils.isEmpty(evCargoUnitPriceUseCar.getText().toString()) ? evCargoUnitPriceUseCar.getText().toString() : des);
                    // "2" when settling by quantity is checked, otherwise "1".
                    params.put("settlement_type", isCheckedSettleByPrice?"2":"1");

                    params.put("cargo_weight_type", unitTypeId);
                    // A unit weight is sent only when unitTypeId is not "1" and the field is
                    // non-empty; otherwise "0". Line 245 keeps the same rule.
                    params.put("unit_cargo_weight", !unitTypeId.equals("1") && !StringUtils.isEmpty(unit_cargo_weight) ? unit_cargo_weight : "0");






                    // All three damage keys are always sent. Entered values are used only when the
                    // rule section is shown and damage is checked, with empty fields sent as "0".
                    // Otherwise all three are "0".
                    if (isShowSettleRule()) {
                        if (isCheckedCargoDamage) {
                            params.put("cargo_damage_status", "1");
                            params.put("cargo_damage_unit_price", evCargoDamageUnitPrice.getText().length() == 0 ? "0" : evCargoDamageUnitPrice.getText().toString());
                            params.put("cargo_damage_allow_weight", evCargoDamageAllowWeight.getText().length() == 0 ? "0" : evCargoDamageAllowWeight.getText().toString());
                        } else {
                            params.put("cargo_damage_status", "0");
                            params.put("cargo_damage_unit_price", "0");
                            params.put("cargo_damage_allow_weight", "0");
                        }
                    } else {
                        params.put("cargo_damage_status", "0");
                        params.put("cargo_damage_unit_price", "0");
                        params.put("cargo_damage_allow_weight", "0");
                    }
                    
                    // Without a carrier the order is type "2" with car types. Timely arrival is
                    // forced to 0, carriage type is "0", and no driver ids are sent. Otherwise the
                    // order is type "1" with the JSON driver list.
                    if (isCheckedNoCarrierType) {
                        params.put("order_type", "2");
                        params.put("car_type", carTypeIds);
                        params.put("is_timely_arrival", 0);
                        params.put("carriage_type", "0");
                    } else {
                        params.put("carriage_type", carriageType);
                        params.put("order_type", "1");
                        params.put("driver_ids", new Gson().toJson(driverIdsList));
                        params.put("is_timely_arrival", is_timely_arrival ? 1 : 0);
                    }

                    ((PostRequest<OrderAddModel>) ((PostRequest) OkGo.post(UserCarApi.URL_BATCH_ORDER_ADD).params(params))).execute(new AesCallBack<OrderAddModel>(getContext(),  !isCheckedNoCarrierType) {

                        @Override
                        public void onStart(Request<OrderAddModel, ? extends Request> request) {
                            super.onStart(request);
                            onProgressStart();
                        }

                        @Override
                        public void onSuccess(Response<OrderAddModel> response) {
                            super.onSuccess(response);
                            // After success the view may already be unbound. The order number is
                            // refreshed so the next order does not reuse it.
                            if(etTransId != null) {
                                etTransId.setText(formatOrderNum());
                            }
                            // A non-empty order_code means the order still has to be paid. An
                            // empty one means it is complete, so the screen closes and "add_order"
                            // is broadcast.
                            if (!StringUtils.isEmpty(response.body().getOrder_code())) {
                                // Payment is offered only when the returned money is at least the
                                // order amount; 100.00 against 99.99 passes. A null or non-numeric
                                // returned money throws here.
                                if (new BigDecimal(response.body().getMoney()).doubleValue() >= new BigDecimal(money).doubleValue()) {
                                    showPayDialog(getContext(), response.body(),money);
                                } else {
                                    ToastUtils.showShort(getActivity(), "余额不足，请先充值");
                                }
                            } else {
                                getActivity().finish();
                                EventBus.getDefault().post(new EventBus_receive("add_order"));
                            }

                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            onProgressEnd();
                        }
                    });
                }
            }).setNegativeButton("取消", null).create();
            alertDialog3.show();
            // Button colours are set after show(), because the dialog buttons do not exist before
            // then.
            alertDialog3.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#EC6700"));
            alertDialog3.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#999999"));
            // flag "again" marks a repeat order and selects a different analytics event name.
            if(flag.equals("again")){
                MobclickAgent.onEvent(getContext(), "Place an order immediately_clickrate");
            }else {
                MobclickAgent.onEvent(getContext(), "Placeanorderimmediately_clickrate");
            }
        } else if (btConfirm.getText().toString().equals("修改订单")) {
            // Edits send no confirmation dialog and no is_batch, order_num, send_time, order_type
            // or carriage_type. They always send driver_ids. The remark comes from the remark
            // field, not tvOrderNote. detailModel_modify must be non-null on this path.
            params.put("order_code", detailModel_modify.getOrder_desc().getOrder_code());
            params.put("business_type",cargoBusinessId);
            params.put("driver_ids", new Gson().toJson(driverIdsList));
            params.put("money", String.format("%.2f", Double.valueOf(tvPrice.getText().toString().replace("\uffe5",""))));
            params.put("prepaid_money", evInputMoney0.getText().toString());
            params.put("cash_on_delivery_money", evInputMoney1.getText().toString());
            params.put("pay_back_money", evInputMoney2.getText().toString());
            params.put("distance", distance);
            params.put("cargo", etCargoName.getText().toString());
            params.put("cargo_weight", StringUtils.isEmpty(evCargoWeightUseCar.getText().toString()) ? "0" : evCargoWeightUseCar.getText().toString());
            params.put("cargo_category", cargoCategoryId);
            params.put("remark", remark);
            params.put("route", new Gson().toJson(routeList));
            params.put("unit_money", !TextUtils.isEmpty(evCargoUnitPriceUseCar.getText().toString()) ? evCargoUnitPriceUseCar.getText().toString() : des);
            params.put("settlement_type", isCheckedSettleByPrice?"2":"1");

            params.put("cargo_weight_type", unitTypeId);
            params.put("unit_cargo_weight", unitTypeId.equals("1")? "0" : StringUtils.isEmpty(unit_cargo_weight) ? "0" : unit_cargo_weight);




            if (isShowSettleRule()) {
                if (isCheckedCargoDamage) {
                    params.put("cargo_damage_status", "1");
                    params.put("cargo_damage_unit_price", evCargoDamageUnitPrice.getText().length() == 0 ? "0" : evCargoDamageUnitPrice.getText().toString());
                    params.put("cargo_damage_allow_weight", evCargoDamageAllowWeight.getText().length() == 0 ? "0" : evCargoDamageAllowWeight.getText().toString());
                } else {
                    params.put("cargo_damage_status", "0");
                    params.put("cargo_damage_unit_price", "0");
                    params.put("cargo_damage_allow_weight", "0");
                }
            } else {
                params.put("cargo_damage_status", "0");
                params.put("cargo_damage_unit_price", "0");
                params.put("cargo_damage_allow_weight", "0");
            }
            ((PostRequest<List<String>>) ((PostRequest) OkGo.post(UserCarApi.URL_EDIT_ORDER).params(params))).execute(new AesCallBack<List<String>>(getContext(),  true) {
                @Override
                public void onStart(Request<List<String>, ? extends Request> request) {
                    super.onStart(request);
                    onProgressStart();
                }

                @Override
                public void onSuccess(Response<List<String>> response) {
                    super.onSuccess(response);
                    // A successful edit closes the screen and broadcasts "modify_order".
                    getActivity().finish();
                    EventBus.getDefault().post(new EventBus_receive("modify_order"));
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    onProgressEnd();
                }
            });
            MobclickAgent.onEvent(getContext(), "Changeorders_clickrate");
        }



    }

    /**
     * Without a pay password set, a non-cancelable prompt leads to password setup. Otherwise the
     * password dialog pays for the order.
     */
    private void showPayDialog(Context context, OrderAddModel orderAddModel, String money) {
        if ("0".equals(orderAddModel.getIs_password())) {
            AlertDialog alertDialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setMessage("您还没有设置支付密码，设置成功后才能支付哦~")
                    .setPositiveButton("前往", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            MobclickAgent.onEvent(context, "Paypagetosetthepaymentpasswordpopupclickgo_clickrate");
                            Intent intent = new Intent(context, PluginLoginForgetPayPwdActivity.class);
                            // Only this route tags the setup screen with from=post; the
                            // forgot-password route at line 345 does not.
                            intent.putExtra("from","post");
                            startActivity(intent);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MobclickAgent.onEvent(context, "ThepaymentpagesetsthepaymentpasswordClickcancelinthepopover_clickrate");
                        }
                    }).create();
            alertDialog.show();
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#EC6700"));
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#666666"));
        } else {
            // Dismisses any earlier password dialog so only the newest one is tracked and shown.
            if (pwdDialog != null) {
                pwdDialog.dismiss();
            }
            pwdDialog = new PwdDialog(context, money, new DialogUtil.CheckStatusCallBack() {
                @Override
                public void success(String pwd) {
                    ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(UserCarApi.orderPay).params("order_code", orderAddModel.getOrder_code(), new boolean[0])).params("password", pwd, new boolean[0]))).execute(new PwdAesCallBack<PwdStatus>(context, true) {
                        @Override
                        public void onSuccess(Response<PwdStatus> response) {
                            super.onSuccess(response);
                            // "0" and "1" both keep the dialog open and show the server tips,
                            // differing only in the flag passed. Any other value counts as paid. A
                            // null is_lock throws.
                            if (response.body().getIs_lock().equals("0")) {
                                // The dialog may be gone by the time the response arrives, hence
                                // the null checks.
                                if (pwdDialog!=null)
                                pwdDialog.setErrorTips(response.body().getTips(),true);
                            } else if (response.body().getIs_lock().equals("1")) {
                                if (pwdDialog!=null)
                                pwdDialog.setErrorTips(response.body().getTips(),false);
                            } else {
                                if (pwdDialog!=null)
                                pwdDialog.dismiss();
                                // Payment done: close the screen and broadcast "add_order", the
                                // same as an order that needs no payment.
                                getActivity().finish();
                                EventBus.getDefault().post(new EventBus_receive("add_order"));
                            }
                        }
                    });
                }

                @Override
                public void startForgetPwd() {
                    pwdDialog.dismiss();
                    Intent intent = new Intent(context, PluginLoginForgetPayPwdActivity.class);
                    startActivity(intent);
                }
            });
            pwdDialog.show();
        }
    }


    /**
     * 路线地址集合
     */
    private List<ChooseCityModel> models = new ArrayList<>();
    /**
     * 货物种类的id
     */
    private String cargoCategoryId = "0100";
    
    private String cargoBusinessId = "1002996";
    /**
     * 提车方式
     */
    private String carriageType = "";
    /**
     * 发车时间
     */
    private String startTime = "";
    /**
     * 订单备注
     */
    private String remark = "";



    /**
     * Order being edited; it is read only on the "修改订单" path.
     */
    OrderDetailModel detailModel_modify = null;

    /**
     * 不需要货主的板块,司机集合
     */
    private List<BatchOrderSelectedModel> driverIdsList = new ArrayList<>();
    /**
     * 不需要货主的板块,可承运车型集合
     */
    private String carTypeIds = "";

    /**
     * 多次下单
     */
    private String flag = "";

    /**
     * 预估距离
     */
    private double distance = 0;

    /**
     * 是否及时到达
     */
    private boolean is_timely_arrival = false;


    ObjectAnimator success;


    /**
     * 是否选中结算规则 -- 有损耗
     */
    boolean isCheckedCargoDamage = false;

    /**
     * 是否选中结算规则--按量结算
     */
    boolean isCheckedSettleByPrice = false;

    /**
     * 单位type
     */
    private String unitTypeId = "1";


    /**
     * 输入的钱0
     */
    @BindView(R.id.ev_input_money_0)
    EditText evInputMoney0;

    /**
     * 输入的钱1
     */
    @BindView(R.id.ev_input_money_1)
    EditText evInputMoney1;

    /**
     * 输入的钱2
     */
    @BindView(R.id.ev_input_money_2)
    EditText evInputMoney2;


    /**
     * 货物总重量
     */
    @BindView(R.id.ev_cargo_weight_use_car)
    EditText evCargoWeightUseCar;


    /**
     * 货物单价
     */
    @BindView(R.id.ev_cargo_unit_price_use_car)
    EditText evCargoUnitPriceUseCar;

    /**
     * 单位货物重量
     */
    @BindView(R.id.ev_input_unit_money)
    EditText evInputUnitMoney;


    /**
     * 损耗单价
     */
    @BindView(R.id.ev_cargo_damage_unit_price)
    EditText evCargoDamageUnitPrice;

    /**
     * 损耗允许重量
     */
    @BindView(R.id.ev_cargo_damage_allow_weight)
    EditText evCargoDamageAllowWeight;

}
