package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.amap.api.maps.MapView;
import com.apkfuns.logutils.LogUtils;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseFragment;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.ChooseCityModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.view.MyScrollView;
import com.umeng.analytics.MobclickAgent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.greenrobot.eventbus.EventBus;

public class UserCarFragment extends BaseFragment {

    @BindView(R.id.et_cargo_name)
    EditText etCargoName;
    @BindView(R.id.et_trans_id)
    EditText etTransId;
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
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;
    @BindView(R.id.mWebView)
    MapView mMapView;
    @BindView(R.id.mask)
    View mask;
    @BindView(R.id.scroll_child)
    MyScrollView scrollChild;
    @BindView(R.id.slide_view)
    ImageView slideView;
    @BindView(R.id.tv_distribution_amount)
    TextView tvDistributionAmount;
    @BindView(R.id.tv_str2_now_use_car)
    TextView tvStr2NowUseCar;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_check_total_weight)
    TextView tv_check_total_weight;

    private List<ChooseCityModel> models = new ArrayList<>();

    boolean isCheckedSettleByPrice = false; //是否按总价结算    false 不勾选   true  勾选


    private String preWeight = ""; //上一次的货物总量  防止内容没有变化  一直刷新价格区间

    private String unitTypeId = "1";

    private int isIndex = -1;

    private class TextClick extends ClickableSpan {
        @Override
        public void onClick(View v) {
            // A tap that AntiShake reports as a repeat is ignored, so the agreement page opens
            // once.
            if (AntiShake.check(v)) {
                return;
            }
            startActivity(new Intent(getContext(), UsercarWebviewActivity.class));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Super is not called, so the link gets this colour but no underline.
            ds.setColor(Color.parseColor("#ED731B"));
        }
    }


    private Utils.SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new Utils.SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {
            //获取焦点
            try {
                // Moves the cursor to the end of whichever amount field is focused when the
                // keyboard opens.
                if (evInputMoney0 != null && evInputMoney0.hasFocus()) {
                    evInputMoney0.setSelection(evInputMoney0.getText().length());
                }
                if (evInputMoney1 != null && evInputMoney1.hasFocus()) {
                    evInputMoney1.setSelection(evInputMoney1.getText().length());
                }
                if (evInputMoney2 != null && evInputMoney2.hasFocus()) {
                    evInputMoney2.setSelection(evInputMoney2.getText().length());
                }
                if (etTransId.hasFocus()) {
                    MobclickAgent.onEvent(getContext(), "Serialnumber_clickrate"); //点击率统计Serialnumber_clickrate
                    etTransId.setSelection(etTransId.getText().length());
                }
                if (evCargoUnitPriceUseCar != null && evCargoUnitPriceUseCar.hasFocus()) {
                    evCargoUnitPriceUseCar.setSelection(evCargoUnitPriceUseCar.getText().length());
                }
                if (evCargoWeightUseCar != null && evCargoWeightUseCar.hasFocus()) {
                    evCargoWeightUseCar.setSelection(evCargoWeightUseCar.getText().length());
                }
                if (etCargoName.hasFocus()) {
                    MobclickAgent.onEvent(getContext(), "Nameofcommodity_clickrate"); //点击率统计Nameofcommodity_clickrate
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void keyBoardHide(int i) {

            if (evInputMoney0 != null && evInputMoney0.hasFocus() ||
                    evInputMoney1 != null && evInputMoney1.hasFocus() ||
                    evInputMoney2 != null && evInputMoney2.hasFocus()) {
                // An emptied amount field is set to "0" when the keyboard closes, so later
                // arithmetic and display see a number.
                if (evInputMoney0.hasFocus()) {
                    if (evInputMoney0.getText().length() == 0) {
                        evInputMoney0.setText("0");
                    }
                }
                if (evInputMoney1.hasFocus()) {
                    if (evInputMoney1.getText().length() == 0) {
                        evInputMoney1.setText("0");
                    }
                }
                if (evInputMoney2.hasFocus()) {
                    if (evInputMoney2.getText().length() == 0) {
                        evInputMoney2.setText("0");
                    }
                }

                evInputMoney0.clearFocus();
                evInputMoney1.clearFocus();
                evInputMoney2.clearFocus();
                if (isCompleteAddress()) {
                    if (evInputMoney0.getText().length() != 0 && evInputMoney2.getText().length() != 0 && evInputMoney2.getText().length() != 0) {
                        // Clears any pending message 100 before posting a new one 500 ms out, so
                        // repeated triggers collapse into one price calculation.
                        if (mHandler.hasMessages(100)) {
                            mHandler.removeMessages(100);
                        }
                        mHandler.sendEmptyMessageDelayed(100, 500);
                    }
                }
            }
            computeRemainAmount("keyBoardHide");
            // A new listener is set on every keyboard hide and replaces the previous one.
            // Returning false leaves the default handling of the action to the framework.
            evInputMoney2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
                    if (action == EditorInfo.IME_ACTION_DONE) {
                        //地址完整，计算报价
                        if (isCompleteAddress()) {
                            if (evInputMoney0.getText().length() != 0 && evInputMoney2.getText().length() != 0 && evInputMoney2.getText().length() != 0) {
                                if (mHandler.hasMessages(100)) {
                                    mHandler.removeMessages(100);
                                }
                                mHandler.sendEmptyMessageDelayed(100, 500);
                            }
                        }
                    }
                    return false;
                }
            });
            // The weight check runs only for the field that had focus, after focus is cleared.
            if (evCargoWeightUseCar.hasFocus()) {
                evCargoWeightUseCar.clearFocus();
                judgeCargoValue();
            }
            // Clearing focus also fires that field's focus listener before the remaining amount is
            // recomputed here.
            if (evSettleByCarTotalPrice.hasFocus()) {
                evSettleByCarTotalPrice.clearFocus();
                computeRemainAmount("运费总额");
            }
            if (evCargoUnitPriceUseCar.hasFocus()) {
                evCargoUnitPriceUseCar.clearFocus();
            }
            if (etTransId.hasFocus()) {
                etTransId.clearFocus();
            }
            if (evInputUnitMoney.hasFocus()) {
                evInputUnitMoney.clearFocus();
                judgeCargoValue();
            }

            if (etCargoName.hasFocus()) {
                etCargoName.clearFocus();
            }
        }
    };
    /**
     * 0 means no route distance yet; computeRemainAmount skips its work while it stays 0.
     */
    private double distance = 0;

    public static UserCarFragment newInstance() {
        UserCarFragment userCarFragment = new UserCarFragment();
        Bundle args = new Bundle();
        userCarFragment.setArguments(args);
        return userCarFragment;
    }

    public static String stringFilter(String str) throws PatternSyntaxException {
        // Keeps only ASCII letters, digits and the CJK range 4E00–9FA5, e.g. "ab-12 中文!" becomes
        // "ab12中文". str must not be null, because Pattern.matcher throws on null.
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]"; //正则表达式
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        str = m.replaceAll("").trim();
        return str;
    }

    public static String keepTwoDecimals(double decimal) {
        // Going through String.valueOf keeps the shortest decimal form of the double, so 2.675
        // rounds HALF_UP to "2.68"; building the BigDecimal straight from the double would see
        // 2.67499… and give "2.67".
        BigDecimal bg = new BigDecimal(String.valueOf(decimal));
        return bg.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private void computeRemainAmount(String str) {//运费总额-接入金额1-3之和=剩余待分配金额
        LogUtils.e("computeRemainAmount  ==  " + str);
        // Until a route distance is known the remaining-amount label is left unchanged.
        if (distance == 0) return;
        double a;
        // Unchecked uses the typed settlement total; checked uses the total shown in tvTotalPrice.
        // Both subtract the same three entered amounts.
        if (!isCheckedSettleByPrice) {
            if (!StringUtils.isEmpty(evSettleByCarTotalPrice.getText().toString())) {
                a = getM(evInputMoney1.getText().toString());
                double x = getM(evInputMoney0.getText().toString());
                double b = getM(evInputMoney2.getText().toString());
                double c = getM(evSettleByCarTotalPrice.getText().toString()) - a - x - b;
                //判断c是否<=0
                if (Double.parseDouble(keepTwoDecimals(c)) <= 0) {
                    tvDistributionAmount.setText("(剩余待分配金额：0.00元)");
                } else {
                    tvDistributionAmount.setText("(剩余待分配金额：" + keepTwoDecimals(c) + "元)");
                }
            } else {
                tvDistributionAmount.setText("(剩余待分配金额：0.00元)");
            }
        } else {
            //总价不为"-- 元"时计算剩余金额
            if (!tvTotalPrice.getText().toString().equals("-- 元")) {
                a = getM(evInputMoney1.getText().toString());
                double x = getM(evInputMoney0.getText().toString());
                double b = getM(evInputMoney2.getText().toString());
                // Drops the last character, the unit after the number, before parsing; e.g.
                // "350.00元" becomes "350.00". The "-- 元" placeholder is excluded above.
                double c = getM(tvTotalPrice.getText().toString().substring(0, tvTotalPrice.getText().toString().length() - 1)) - a - x - b;
                //判断c是否<=0
                if (Double.parseDouble(keepTwoDecimals(c)) <= 0) {
                    tvDistributionAmount.setText("(剩余待分配金额：0.00元)");
                } else {
                    tvDistributionAmount.setText("(剩余待分配金额：" + keepTwoDecimals(c) + "元)");
                }
            } else {
                tvDistributionAmount.setText("(剩余待分配金额：0.00元)");
            }
        }

    }


    private void judgeCargoValue() {
        // For unit type "1" the entered total alone is capped at 100. Otherwise the product of the
        // two fields is capped, e.g. 12.5 × 9 = 112.5 turns both red.
        if (unitTypeId.equals("1")) {
            if (!StringUtils.isEmpty(evCargoWeightUseCar.getText().toString())
                    && Double.parseDouble(evCargoWeightUseCar.getText().toString()) > 100) {
                ToastUtils.showShort(getContext(), "货物总量不能大于100哦~");
                evCargoWeightUseCar.setTextColor(Color.parseColor("#FF0000"));
            } else {
                evCargoWeightUseCar.setTextColor(Color.parseColor("#666666"));
            }
        } else {
            String unitPrice = evInputUnitMoney.getText().toString();
            String num = evCargoWeightUseCar.getText().toString();
            if (!StringUtils.isEmpty(unitPrice) && !StringUtils.isEmpty(num)) {
                double cargo = Double.parseDouble(unitPrice) * Double.parseDouble(num);
                if (cargo > 100) {
                    ToastUtils.showShort(getContext(), "核算总重量不能大于100哦~");
                    evInputUnitMoney.setTextColor(Color.parseColor("#FF0000"));
                    evCargoWeightUseCar.setTextColor(Color.parseColor("#FF0000"));
                } else {
                    evInputUnitMoney.setTextColor(Color.parseColor("#666666"));
                    evCargoWeightUseCar.setTextColor(Color.parseColor("#666666"));
                }
            } else {
                evInputUnitMoney.setTextColor(Color.parseColor("#666666"));
                // With only the count filled in, the count is still checked against 100 on its
                // own. The warning toast is skipped here.
                if (!TextUtils.isEmpty(num)) {//总重量不为空
                    if (Double.parseDouble(num) > 100) {
                        evCargoWeightUseCar.setTextColor(Color.parseColor("#FF0000"));
                    } else {
                        evCargoWeightUseCar.setTextColor(Color.parseColor("#666666"));
                    }
                }

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //键盘弹出时平移窗口
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The map view needs the saved state forwarded to its onCreate before it can draw.
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // newInstance supplies an empty Bundle, so without "isIndex" this is -1 and the last
        // branch runs.
        isIndex = getArguments().getInt("isIndex", -1);
        Log.e("----isIndex", isIndex + "");
        // 0 shows the map and a collapsed detail bar, 1 is the order-detail mode without the map,
        // and any other value shows the map with the standard layout.
        if (isIndex == 0) {
            view.findViewById(R.id.fl_right_layout).setVisibility(View.VISIBLE);
            slideView.setVisibility(View.GONE);
            mMapView.setVisibility(View.VISIBLE);
            llDetail.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llDetail.getLayoutParams();
            params.height = ScreenUtils.dip2px(getContext(), 57);
            llDetail.setLayoutParams(params);
            view.findViewById(R.id.ll_price_view).setBackgroundColor(0);
            view.findViewById(R.id.cl_price_view).setVisibility(View.GONE);
            scrollChild.setBottomHeight(ScreenUtils.dip2px(getContext(), 67));
            ((TextView) (view.findViewById(R.id.center_txt))).setText("货运宝网运版");
            view.findViewById(R.id.left_img).setVisibility(View.GONE);
            initScrollView(false);
        } else if (isIndex == 1) {
            view.findViewById(R.id.fl_right_layout).setVisibility(View.GONE);
            view.findViewById(R.id.cl_time).setVisibility(View.GONE);
            mMapView.setVisibility(View.GONE);
            view.findViewById(R.id.mask).setVisibility(View.GONE);
            initScrollView(true);
            ((TextView) (view.findViewById(R.id.center_txt))).setText("订单详情");
        } else {
            scrollChild.setBottomHeight(ScreenUtils.dip2px(getContext(), 23));
            view.findViewById(R.id.fl_right_layout).setVisibility(View.GONE);
            mMapView.setVisibility(View.VISIBLE);
            initScrollView(false);
            ((TextView) (view.findViewById(R.id.center_txt))).setText("货运宝网运版");
        }
        initMap();
        // Detail mode does not take address data from the previous page.
        if (isIndex != 1) {//详情页不从上个页面获取地址数据
            initAddressView();
        }
        initDetailInfo();
        initTextWatcher();
        initTitle();
        initShadow();
        // EventBus rejects registering the same object twice, so initView must run only once per
        // instance.
        EventBus.getDefault().register(this);

        SpannableStringBuilder builder = new SpannableStringBuilder("我已阅读并同意《货物托运服务协议》");
        tvStr2NowUseCar.setMovementMethod(LinkMovementMethod.getInstance());
        // Index 7 is where 《 starts in the 17-character text, so the colour and the click span
        // both cover the bracketed title through the end; changing the sentence means changing
        // this offset.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ED731B")), 7, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new TextClick(), 7, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvStr2NowUseCar.setText(builder);

        //物品单价焦点监听
        evCargoUnitPriceUseCar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    if (evCargoUnitPriceUseCar != null) {
                        if (isCompleteAddress()) {
                            // get(0) throws on an empty list, so this relies on models holding an
                            // entry whenever isCompleteAddress() is true; the same holds for the
                            // other focus listeners.
                            getPriceRange(models.get(0).getAdcode(), distance, "etunitprice_Done_KeyBoardHide");
                        } else {
                            isFrieghtTotalPrice("etunitprice----focus");
                        }
                    }
                }
            }
        });

        //货物总量焦点监听
        evCargoWeightUseCar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    if (evCargoWeightUseCar != null) {
                        // A price range is requested only when the weight text differs from the
                        // last value handled. preWeight starts empty, so the first non-empty entry
                        // always triggers it.
                        if (!preWeight.equals(evCargoWeightUseCar.getText().toString())) {
                            if (isCompleteAddress()) {
                                getPriceRange(models.get(0).getAdcode(), distance, "CargoWeight_Done_KeyBoardHide");
                            } else {
                                isFrieghtTotalPrice("etcargoweight----focus");
                            }
                            preWeight = evCargoWeightUseCar.getText().toString();
                        }
                        checkTotalWeight();
                    }
                }
            }
        });


        evSettleByCarTotalPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {//失去焦点
                    if (evCargoWeightUseCar != null) {
                        computeRemainAmount("onFocusChange");
                        // The remaining amount is refreshed first. A price range is requested only
                        // with a complete address and a non-empty weight; otherwise the
                        // total-price path runs.
                        if (isCompleteAddress() && !StringUtils.isEmpty(evCargoWeightUseCar.getText().toString())) {
                            getPriceRange(models.get(0).getAdcode(), distance, "CargoWeight_Done_KeyBoardHide");
                        } else {
                            isFrieghtTotalPrice("evSettle");
                        }
                    }
                }
            }
        });


        evInputUnitMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {//失去焦点
                    if (evInputUnitMoney != null) {
                        if (isCompleteAddress() && !StringUtils.isEmpty(evCargoWeightUseCar.getText().toString())) {
                            getPriceRange(models.get(0).getAdcode(), distance, "CargoWeight_Done_KeyBoardHide");
                        } else {
                            isFrieghtTotalPrice("evSettle");
                        }
                        checkTotalWeight();
                    }
                }
            }
        });

        registerReceiver(new String[]{"broadcast_modify_order_driver", "cn.cisom.carrier.driver"});
    }

    private void checkTotalWeight() {
        // Unit type "1" has no derived weight, so the label is left as it was.
        if (unitTypeId.equals("1")) {
            return;
        }
        double weight = getM(evInputUnitMoney.getText().toString()) * getM(evCargoWeightUseCar.getText().toString());
        SpannableString s = new SpannableString("（核算总重量" + keepTwoDecimals(weight) + "吨）");
        // The prefix "（核算总重量" is 6 characters and "吨）" is the last 2, so only the number is
        // coloured; e.g. 2.5 × 4 shows "（核算总重量10.00吨）" with "10.00" highlighted.
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6F00")), 6, s.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_check_total_weight.setText(s);
    }

}
