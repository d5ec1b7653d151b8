package com.lansabex.hyb_wangyun_android.plugin_usercar;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.baidu.speech.utils.LogUtil;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseFragment;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.core.view.BottomSheetDialogCircle;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.BatchOrderSelectedModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.OrderDetailModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.TaxRebateModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.view.MyCarTypeDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class UserCarFragment extends BaseFragment {
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;
    @BindView(R.id.checkbox_now_use_car)
    CheckBox checkboxNowUseCar;
    @BindView(R.id.ll_send_time)
    LinearLayout llSendTime;
    @BindView(R.id.ll_cargo_type)
    LinearLayout llCargoType;
    @BindView(R.id.tv_order_note)
    TextView tvOrderNote;
    @BindView(R.id.rl_business_type)
    LinearLayout rlBusinessType;
    @BindView(R.id.ll_choose_direct_driver)
    LinearLayout llChooseDirectDriver;
    @BindView(R.id.ll_choose_no_carrier_car_type)
    LinearLayout llChooseNoCarrierCarType;
    @BindView(R.id.tv_no_carrier_car_type)
    TextView tvNoCarrierCarType;
    @BindView(R.id.et_trans_id)
    EditText etTransId;
    @BindView(R.id.ev_input_money_0)
    EditText evInputMoney0;
    @BindView(R.id.ev_input_money_1)
    EditText evInputMoney1;
    @BindView(R.id.ev_input_money_2)
    EditText evInputMoney2;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.ev_input_unit_money)
    EditText evInputUnitMoney;

    @BindView(R.id.ev_cargo_unit_price_use_car)
    EditText evCargoUnitPriceUseCar;
    @BindView(R.id.ev_cargo_weight_use_car)
    EditText evCargoWeightUseCar;
    @BindView(R.id.ev_by_car_total_price)
    EditText evSettleByCarTotalPrice;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    boolean isCheckedNoCarrierType = false; // 不选择承运商

    boolean isCheckedSettleByPrice = false; // 选择按价格承运

    private String carriageType = "";

    private String remark = "";

    OrderDetailModel detailModel_modify = null;//修改运单时的订单详情
    private List<BatchOrderSelectedModel> driverIdsList = new ArrayList<>();//运送司机

    private double price_min, price_max;
    private String carTypeIds = "";//车型id

    private double distance = 0;//订单配送距离
    /**
     * 获取订单价格
     */
    private void getOrderPrice() {
        // This returns early when the fragment view or the price widgets are not bound, so no
        // request is sent and no progress is shown.
        if(view==null || evInputMoney0==null || tvPrice == null){
            return;
        }
        HttpParams params = new HttpParams();
        try {
            // Any exception while reading the order code is caught. In that case the request is
            // sent without order_code.
            if (detailModel_modify != null && !StringUtils.isEmpty(detailModel_modify.getOrder_desc().getOrder_code())) {
                params.put("order_code", detailModel_modify.getOrder_desc().getOrder_code());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        onProgressStart();
        // The three amounts are summed, with empty fields counted as 0. getM throws on text that
        // is not a number.
        double allMoney = getM(evInputMoney0.getText().toString()) + getM(evInputMoney1.getText().toString()) + getM(evInputMoney2.getText().toString());//三个金额加和总额
        OkGo.<TaxRebateModel>post(UserCarApi.URL_GETPRICE)
                .params("carriage_type", carriageType)
                .params("distance", distance)//送货距离
                .params("money", allMoney)//总金额
                .params(params)//运单编号
                .execute(new AesCallBack<TaxRebateModel>(getContext(), false) {
                    @Override
                    public void onStart(Request<TaxRebateModel, ? extends Request> request) {
                        super.onStart(request);
                        // Progress and the cleared price are skipped when the page has no context
                        // or its activity is already destroyed.
                        if (getContext() == null||getActivity().isDestroyed()) {
                            //当前页面销毁时
                            return;
                        }
                        onProgressStart();
                        if (tvPrice != null)
                            tvPrice.setText("");
                    }

                    @Override
                    public void onSuccess(Response<TaxRebateModel> response) {
                        super.onSuccess(response);
                        onProgressEnd();
                        // The amount from the response is shown with a leading "￥".
                        String price = "￥" + response.body().getMoney();
                        SpannableString spannableString = new SpannableString(price);
                        if (tvPrice != null)
                            tvPrice.setText(spannableString);
                        view.findViewById(R.id.cl_price_view).setVisibility(View.VISIBLE);
                        // The delay lets layout apply the visibility change before the price
                        // view's height is read. Bottom padding is set to that height plus one
                        // pixel.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (llDetail != null)
                                    llDetail.setPadding(0, 0, 0, view.findViewById(R.id.ll_price_view).getHeight() + 1);
                            }
                        }, 100);
                    }

                    @Override
                    public void onError(Response<TaxRebateModel> response) {
                        super.onError(response);
                        onProgressEnd();
                        view.findViewById(R.id.cl_price_view).setVisibility(View.GONE);
                        // This applies the same delayed padding update after the price view is
                        // hidden on error.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (llDetail != null)
                                    llDetail.setPadding(0, 0, 0, view.findViewById(R.id.ll_price_view).getHeight() + 1);
                            }
                        }, 100);
                    }
                });
    }

    /**
     * 将文本转为金额,为空时返回0
     */
    private double getM(String content) {
        if (StringUtils.isEmpty(content)) {
            return 0.00;
        } else {
            return Double.parseDouble(content);
        }
    }

    /**
     * 是否符合提交条件
     */
    private boolean isAvailablePrice(String from) {
        //根据单价计算总价
        if (isCheckedSettleByPrice) {
            // The total label is recalculated before any check, so it reflects the current unit
            // price and weight even when a later check fails.
            if (!TextUtils.isEmpty(evCargoUnitPriceUseCar.getText().toString()) && !TextUtils.isEmpty(evCargoWeightUseCar.getText().toString())) {
                // Total is weight times unit price, kept to two decimals. For example, weight 2.5
                // and unit price 40 give "100.00元".
                String totalPrice = keepTwoDecimals(Double.parseDouble(evCargoWeightUseCar.getText().toString()) * Double.parseDouble(evCargoUnitPriceUseCar.getText().toString()));//保留2位小数
                tvTotalPrice.setText(totalPrice + "元");
            }
        }

        //是否填写有数
        if (TextUtils.isEmpty(evInputMoney0.getText().toString())) {
            ToastUtils.showShort(getContext(), "请输入预付金额");
            return false;
        }
        if (TextUtils.isEmpty(evInputMoney1.getText().toString())) {
            ToastUtils.showShort(getContext(), "请输入到付金额");
            return false;
        }
        if (TextUtils.isEmpty(evInputMoney2.getText().toString())) {
            ToastUtils.showShort(getContext(), "请输入回付金额");
            return false;
        }

        //价格是否在区间内
        if (price_min != 0 && price_max != 0) {
            double allMoney = getM(evInputMoney0.getText().toString())
                    + getM(evInputMoney1.getText().toString())
                    + getM(evInputMoney2.getText().toString());//三个金额加和总额

            if (isCheckedSettleByPrice) {//实际填写金额总和必须在价格区间之间

                //未填写 货品单价
                if (TextUtils.isEmpty(evCargoUnitPriceUseCar.getText().toString())) {
                    ToastUtils.showShort(getContext(), "请输入货物单价");
                    return false;
                }

                if (TextUtils.isEmpty(evCargoUnitPriceUseCar.getText().toString()) && (allMoney < price_min || allMoney > price_max)) {
                    ToastUtils.showShort(getActivity(), "请控制总金额在" + keepTwoDecimals(price_min) + "~" + keepTwoDecimals(price_max) + "之间");
                    return false;
                }

                //填写后的单价、重量，与总价是否在区间内
                if (!TextUtils.isEmpty(evCargoUnitPriceUseCar.getText().toString()) && !TextUtils.isEmpty(evCargoWeightUseCar.getText().toString())) {
                        // Unit "1" needs only weight and unit price. Any other unit also requires
                        // the unit-weight field before the total is accepted.
                        if(unitTypeId .equals("1")){
                            String totalPrice = keepTwoDecimals(Double.parseDouble(evCargoWeightUseCar.getText().toString()) * Double.parseDouble(evCargoUnitPriceUseCar.getText().toString()));//保留2位小数
                            tvTotalPrice.setText(totalPrice + "元");
                        }else {
                            if (TextUtils.isEmpty(evInputUnitMoney.getText().toString())) {
                                ToastUtils.showShort(getContext(), "请填写单位重量");
                                return false;
                            }
                            String totalPrice = keepTwoDecimals(Double.parseDouble(evCargoWeightUseCar.getText().toString()) * Double.parseDouble(evCargoUnitPriceUseCar.getText().toString()));//保留2位小数
                            tvTotalPrice.setText(totalPrice + "元");
                        }

                    computeRemainAmount("isAvailablePrice" + "from=" + from);
                    LogUtil.e("devuser" + "----" + from);
                    // The label text ends with the single character "元", added when the total was
                    // set above. It is cut off before parsing, so "100.00元" is read as 100.00.
                    if (getM(tvTotalPrice.getText().toString().substring(0, tvTotalPrice.getText().length() - 1)) < price_min || getM(tvTotalPrice.getText().toString().substring(0, tvTotalPrice.getText().length() - 1)) > price_max) {
                        ToastUtils.showShort(getActivity(), "请控制运费总额在" + keepTwoDecimals(price_min) + "~" + keepTwoDecimals(price_max) + "之间");
                        tvTotalPrice.setTextColor(Color.parseColor("#FF0000"));
                        return false;
                    } else {
                        tvTotalPrice.setTextColor(Color.parseColor("#666666"));
                    }
                }
                if (!TextUtils.isEmpty(evCargoUnitPriceUseCar.getText().toString())
                        && !StringUtils.isEmpty(evInputMoney0.getText().toString())
                        && !StringUtils.isEmpty(evInputMoney1.getText().toString())
                        && !StringUtils.isEmpty(evInputMoney2.getText().toString())
                        ) {
                    //总量是否为空
                    if (tvTotalPrice.getText().length() == 0) {
                        ToastUtils.showShort(getActivity(), "请填写货物总量");
                        return false;
                    }
                    //上面所有金额加和是否等运费总额
                    double cpis = Double.parseDouble(tvTotalPrice.getText().toString().substring(0, tvTotalPrice.getText().length() - 1));
                    // Both sides are compared as two-decimal strings, not as raw doubles. For
                    // example, 0.1 + 0.2 is 0.30000000000000004 as a double, but both format to
                    // "0.30" and count as equal.
                    if (!keepTwoDecimals(allMoney).equals(keepTwoDecimals(cpis))) {
                        ToastUtils.showShort(getActivity(), "实际填写金额总和与运费总额不等");
                        evInputMoney0.setTextColor(Color.parseColor("#E42B00"));
                        evInputMoney1.setTextColor(Color.parseColor("#E42B00"));
                        evInputMoney2.setTextColor(Color.parseColor("#E42B00"));
                        return false;
                    } else {
                        evInputMoney0.setTextColor(Color.parseColor("#666666"));
                        evInputMoney1.setTextColor(Color.parseColor("#666666"));
                        evInputMoney2.setTextColor(Color.parseColor("#666666"));
                    }
                } else {
                    // Without a unit price and all three amounts, the total label shows "-- 元".
                    tvTotalPrice.setText("-- 元");
                }

            } else {//按车结算
                // Per-car settlement shows the "元/车" label in grey instead of a computed total.
                tvTotalPrice.setText("元/车");
                tvTotalPrice.setTextColor(Color.parseColor("#a0a0a0"));
                // An empty per-car total falls back to checking the sum of the three amounts
                // against the range.
                if (TextUtils.isEmpty(evSettleByCarTotalPrice.getText().toString()) && (allMoney < price_min || allMoney > price_max)) {
                    ToastUtils.showShort(getActivity(), "请控制总金额在" + keepTwoDecimals(price_min) + "~" + keepTwoDecimals(price_max) + "之间");
                    return false;
                }
                // A filled per-car total must itself lie within the range and turns red when it
                // does not.
                if (!TextUtils.isEmpty(evSettleByCarTotalPrice.getText().toString())) {
                    if (getM(evSettleByCarTotalPrice.getText().toString()) < price_min || getM(evSettleByCarTotalPrice.getText().toString()) > price_max) {
                        ToastUtils.showShort(getActivity(), "请控制运费总额在" + keepTwoDecimals(price_min) + "~" + keepTwoDecimals(price_max) + "之间");
                        evSettleByCarTotalPrice.setTextColor(Color.parseColor("#FF0000"));
                        return false;
                    } else {
                        evSettleByCarTotalPrice.setTextColor(Color.parseColor("#666666"));
                    }
                }

                if (!TextUtils.isEmpty(evSettleByCarTotalPrice.getText().toString())
                        && !StringUtils.isEmpty(evInputMoney0.getText().toString())
                        && !StringUtils.isEmpty(evInputMoney1.getText().toString())
                        && !StringUtils.isEmpty(evInputMoney2.getText().toString())
                        ) {
                    //上面所有金额加和是否等运费总额
                    double cpis = Double.parseDouble(evSettleByCarTotalPrice.getText().toString());
                    // This uses the same two-decimal string comparison as settle-by-price, here
                    // against the per-car total typed by the user.
                    if (!keepTwoDecimals(allMoney).equals(keepTwoDecimals(cpis))) {
                        ToastUtils.showShort(getActivity(), "实际填写金额总和与运费总额不等");
                        evInputMoney0.setTextColor(Color.parseColor("#E42B00"));
                        evInputMoney1.setTextColor(Color.parseColor("#E42B00"));
                        evInputMoney2.setTextColor(Color.parseColor("#E42B00"));
                        return false;
                    } else {
                        evInputMoney0.setTextColor(Color.parseColor("#666666"));
                        evInputMoney1.setTextColor(Color.parseColor("#666666"));
                        evInputMoney2.setTextColor(Color.parseColor("#666666"));
                    }
                }
            }
        } else {
            // With no range loaded, this starts a request for it and blocks the submission. The
            // user has to submit again once the range has arrived.
            getPriceRange("", distance, "异常情况 未获取到价格区间");
            return false;
        }

        // The agreement checkbox is checked last, so amount problems are reported before this one.
        if (!checkboxNowUseCar.isChecked()) {
            ToastUtils.showShort(getActivity(), "请勾选《货物托运服务协议》,才能下单哦~");
            return false;
        }

        return true;
    }

    /**
     * The order number is "HYB" followed by the current time in milliseconds since the epoch. That
     * value does not depend on the time zone set on the Calendar.
     */
    private String formatOrderNum() {
        Calendar ts = Calendar.getInstance();
        ts.setTimeZone(TimeZone.getTimeZone("GMT+:08:00"));
        String timeStamp = ts.getTime().getTime() + "";

        // This is shown in etTransId when the detail form is initialised.
        return "HYB" + timeStamp;
    }

    //货物单位
    private String unitTypeId="1";
    private void initDetailInfo() {
        Utils.SoftKeyBoardListener.setListener(getActivity(), onSoftKeyBoardChangeListener);
        etTransId.setText(formatOrderNum());

        llSendTime.setOnClickListener(new View.OnClickListener() { //送达时间
            @Override
            public void onClick(View view) {
                // AntiShake.check returns true for a repeated tap, which is ignored.
                if (AntiShake.check(view)) {
                    return;
                }
                //友盟统计
                MobclickAgent.onEvent(getContext(), "Thedeliverytime_clickrate");
                showDeliverDialog();
            }
        });

        llCargoType.setOnClickListener(new View.OnClickListener() { //货物类型
            @Override
            public void onClick(View view) {
                if (AntiShake.check(view)) {
                    return;
                }
                //友盟统计
                MobclickAgent.onEvent(getContext(), "Thetypeofgoods_clickrate");
                initCargoPopup();
            }
        });
        tvOrderNote.setOnClickListener(new View.OnClickListener() { //订单备注
            @Override
            public void onClick(View view) {
                if (AntiShake.check(view)) {
                    return;
                }
                Intent i = new Intent();
                i.setClass(getActivity(), OrderNoteActivity.class);
                i.putExtra("extra_remark", remark);
                i.putExtra("extra_length", 50);
                // Request code 148 identifies the note page's result. extra_length is passed as
                // 50.
                startActivityForResult(i, 148);
            }
        });
        tvOrderNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // remark follows the note text, so the note page receives the current note as
                // extra_remark when reopened.
                remark = s.toString();
            }
        });

        rlBusinessType.setOnClickListener(new View.OnClickListener() { //业务类型
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v)) {
                    return;
                }
                //友盟统计
                MobclickAgent.onEvent(getContext(), "Businesstypes_clickrate");
                initBusinessPopup(v, Utils.getBusinessListBean(getActivity()));
            }
        });

        llChooseDirectDriver.setOnClickListener(new View.OnClickListener() {//选择配送司机
            @Override
            public void onClick(View view) {
                if (AntiShake.check(view)) {
                    return;
                }
                //友盟统计
                MobclickAgent.onEvent(getContext(), "Deliveryofthedriver_clickrate");
                //选择运输方式前，彻底关闭输入法键盘
                View v = view.findFocus();
                // The focused field loses focus and the keyboard closes before the dialog opens.
                if (v != null) {
                    Utils.closeInputMethod(getActivity(), v);
                    v.clearFocus();
                }
                // The delivery-type dialog opens unless this is a "modify" launch with order
                // details already loaded. In that case the carrier choice stays as it is.
                if (TextUtils.isEmpty(getArguments().getString("from")) || !getArguments().getString("from").equals("modify") || detailModel_modify == null) {
                    showTypeDialog();
                }
            }
        });

        llChooseNoCarrierCarType.setOnClickListener(new View.OnClickListener() { //选择车型
            @Override
            public void onClick(View view) {
                if (AntiShake.check(view)) {
                    return;
                }
                //友盟统计
                MobclickAgent.onEvent(getContext(), "Deliveryofthedriver_clickrate");
                //选择运输方式前，彻底关闭输入法键盘
                View v = view.findFocus();
                // As above, the keyboard closes and focus clears before the car-type dialog opens.
                if (v != null) {
                    Utils.closeInputMethod(getActivity(), v);
                    v.clearFocus();
                }
                MyCarTypeDialog myCarTypeDialog = new MyCarTypeDialog(getActivity(), carTypeIds);
                myCarTypeDialog.setOnDisMissClickListener(new MyCarTypeDialog.onDisMissClickListener() {
                    @Override
                    public void setOnCompleteClick(String carModelName, String carModelId) {
                        // The chosen id is kept in carTypeIds, which is passed to the dialog the
                        // next time it is opened.
                        carTypeIds = carModelId;
                        tvNoCarrierCarType.setText(carModelName);
                    }
                });
                myCarTypeDialog.show();

            }
        });

        // Money fields are locked only when no carrier-free type was chosen. checkeIsHasDriver
        // then decides per field from the driver list.
        if (!isCheckedNoCarrierType) {//检查是否已选择运送司机
            checkeIsHasDriver(evInputMoney0);
            checkeIsHasDriver(evInputMoney1);
            checkeIsHasDriver(evInputMoney2);

        }
    }

    /**
     * A null driver list makes the field unfocusable, and tapping it shows a prompt to choose a
     * driver. Any non-null list, including an empty one, makes the field editable again and
     * removes the click prompt.
     */
    private void checkeIsHasDriver(EditText editText) {
        if (driverIdsList == null) {
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //是否防抖动
                    if (AntiShake.check(view)) {
                        return;
                    }
                    ToastUtils.showShort(getContext(), "请选择运送司机");
                }
            });
        } else {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.setOnClickListener(null);
        }

    }

    private void showTypeDialog() {
        BottomSheetDialogCircle dialogCircleType = new BottomSheetDialogCircle(getContext());
        View view = View.inflate(getContext(), R.layout.plugin_usercar_view_choose_type, null);
        dialogCircleType.setContentView(view);
        dialogCircleType.show();
        view.findViewById(R.id.cooperate_driver).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(AntiShake.check(view)){
                    return;
                }
                // The sheet is dismissed before starting the choice. The driver option passes 0
                // and the carrier option passes 1.
                dialogCircleType.dismiss();
                startChoose(0);
                MobclickAgent.onEvent(getContext(), "Thedriver_clickrate");
            }
        });
        view.findViewById(R.id.cooperate_carrier).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(AntiShake.check(view)){
                    return;
                }
                dialogCircleType.dismiss();
                startChoose(1);
                MobclickAgent.onEvent(getContext(), "The carrier_clickrate");
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogCircleType.dismiss();
            }
        });

    }
}
