/*
 * Runs one order's payment screen in one of two modes, picked by the intent extras. In apply mode,
 * the user ticks the unapplied prepaid, delivery and back amounts; the fee and total are fetched
 * from the server and summed, and the chosen flags are posted. In modify mode, the current
 * amounts, weights and unit price are loaded into editable fields. When a field loses focus, the
 * freight total, the pending payment, the pending fee and the unallocated remainder are worked out
 * again, and the edit is posted back. Apply mode starts modify mode as a child screen with request
 * code 291 and refreshes itself when the child returns an edited body.
 */
package com.lansabex.hyb_wangyun_android.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.SharedPreferencesUtil;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.order.model.ApplyOrderModel;
import com.lansabex.hyb_wangyun_android.order.model.ApplyPayParam;
import com.lansabex.hyb_wangyun_android.order.model.InsideEditData;
import com.lansabex.hyb_wangyun_android.order.model.InsideEditPriceModel;
import com.lansabex.hyb_wangyun_android.order.model.OrderModel;
import com.lansabex.hyb_wangyun_android.plugin_certification.SoftKeyBoardListener;
import com.lansabex.hyb_wangyun_android.order.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ApplyPayDialog extends BaseActivity {
    TextView imgCancle;
    TextView tvPrepaid, tvDelivery, tvBack;
    TextView _tvPrepaid, _tvDelivery, _tvBack;
    TextView unit_price_end;
    /**
     * Apply-status strings copied from the order item; "1" marks an amount that has already been
     * applied for, which locks its checkbox and greys its text.
     */
    String prepaidStatus = "", deliveryStatus = "", backStatus = "";
    CheckBox cbPrepaid, cbDelivery, cbBack;
    BaseActivity activity;
    Button btnApply;
    ConstraintLayout rlApplyPay;
    NestedScrollView llModifyOrderPrice;

    TextView tvTitle;

    /**
     * 判断是否申请支付预付, 申请支付到付, 申请支付回付
     */
    String applyPayIsPrePaid = "0", applyPayIsDelivery = "0", applyPayIsBack = "0";
    String order_code;
    /**
     * Fee and amount breakdown from the apply-params request; it stays null until that request
     * succeeds, and updateData does nothing while it is null.
     */
    ApplyPayParam applyPayParam;

    TextView dialogTvBack, dialogTvDelivery, dialogTvPrepaid, dialogTvPrepaidYuan, dialogTvDeliveryYuan, dialogTvBackYuan;
    TextView dialogTvWaitPayMoney, dialogTvWaitPayServiceMoney, dialogTvFreightTotalPrice, dialogTvWaitReallotMoney, dialogTvPayStatus, dialogHasPayMoney;
    LinearLayout dialogLlTotal;
    EditText dialogEtCargoWeight, dialogEtUnitPrice, dialogEtPrepaid, dialogEtDelivery, dialogEtBack;
    /**
     * Baseline freight total, used to measure how much the total moved since the last calculation;
     * it starts as the server total and is later reset to the sum of the three money fields.
     */
    private String preFreight = "";
    private boolean isEditPrice = false;
    private String hasPayMoney = "";
    TextView tv_apply_money, tv_service_charge_money;

    /**
     * Loaded by modifyMoney; the focus and text listeners that read it are attached only after it
     * arrives, so they never see it null.
     */
    private InsideEditData data; // 修改金额数据
    /**
     * When the soft keyboard closes, the focused field loses focus, which fires the focus
     * listeners that recalculate totals; an empty money field is first set to "0" so those sums
     * and the empty-field guard in isEqualMoney see a number.
     */
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {

        }

        @Override
        public void keyBoardHide(int height) {
            if (dialogEtCargoWeight != null && dialogEtCargoWeight.hasFocus()) {
                dialogEtCargoWeight.clearFocus();
            }
            if (dialogEtDelivery != null && dialogEtDelivery.hasFocus()) {
                if (dialogEtDelivery.getText().toString().length() == 0) {
                    dialogEtDelivery.setText("0");
                }
                dialogEtDelivery.clearFocus();
            }
            if (dialogEtPrepaid != null && dialogEtPrepaid.hasFocus()) {
                if (dialogEtPrepaid.getText().toString().length() == 0) {
                    dialogEtPrepaid.setText("0");
                }
                dialogEtPrepaid.clearFocus();
            }
            if (dialogEtBack != null && dialogEtBack.hasFocus()) {
                if (dialogEtBack.getText().toString().length() == 0) {
                    dialogEtBack.setText("0");
                }
                dialogEtBack.clearFocus();
            }
            if (dialogEtUnitPrice != null && dialogEtUnitPrice.hasFocus()) {
                dialogEtUnitPrice.clearFocus();
            }
            // The damage-cost field is cleared here as well, so that the service-fee recalculation
            // also runs after it is edited.
            if (mEvDamageCostPrice != null && mEvDamageCostPrice.hasFocus()) {
                mEvDamageCostPrice.clearFocus();
            }
        }
    };

    /**
     * Indexed in the same order as the apply statuses in setEditMoney: prepaid, then delivery,
     * then back.
     */
    private EditText[] editMoney;

    // 修改类型，目的在于判断上传哪几个字段的值
    private int modifyType = 5;
    private TextView mTvSettleType, mTvWeightUnitTitle;
    TextView dialog_et_cargo_weight_title;
    private EditText mEvDamageCostPrice;

    private TextView mTvEstimatedLoadingWeightTitle, mTvEstimatedLoadingWeightValue;

    private TextView mTvLoadingWeightTitle, mTvLoadingWeightValue;

    private TextView mTvUnloadingWeightTitle, mTvUnloadingWeightValue;

    private TextView mTvDamageWeightTitle, mTvDamageWeightValue;

    private TextView mTvDamageUnitPriceTitle, mTvDamageUnitPriceValue;

    private TextView mTvDamageAllowWeightTitle, mTvDamageAllowWeightValue;
    // 订单状态
    private int status = 0;
    private String prePrice = "";

    /**
     * Going through String.valueOf before BigDecimal rounds the printed decimal rather than its
     * binary expansion: 2.675 becomes "2.675" and rounds HALF_UP to "2.68", while new
     * BigDecimal(2.675) would give "2.67". NaN or infinite input makes the BigDecimal constructor
     * throw.
     */
    public static String keepTwoDecimals(double number) {
        BigDecimal b = new BigDecimal(String.valueOf(number)).setScale(2, RoundingMode.HALF_UP);
        return b.toPlainString();
    }

    /**
     * Normalises numeric input in place: it limits the text to two decimals and caps the unit
     * price at 1,000,000. Each setText call fires this watcher again with the corrected text,
     * which then passes unchanged.
     */
    private class MyTextWatcher implements TextWatcher {
        EditText editText;

        public MyTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty field is left alone, so a cleared field stays empty rather than being
            // forced to zero here.
            if (s.length() == 0) {
                return;
            }
            if (s.toString().equals(".")) {
                // A lone "." is replaced by "0.", and the cursor is set to 2, the end of that
                // text.
                editText.setText("0.");
                editText.setSelection(2);
                return;
            }
            if (s.toString().contains(".")) {
                String[] split = s.toString().split("\\.");
                if (split.length == 2) {
                    // Only text with exactly one dot and more than two digits after it is cut. For
                    // "12.345", the fraction "345" gives the cut point 6 - 3 + 2 = 5, so the field
                    // becomes "12.34". "12." splits into one part and is kept as it is.
                    if (split[1].length() > 2) {
                        // 最多保留小数点后两位
                        String str = s.toString().substring(0, s.length() - split[1].length() + 2);
                        editText.setText(str);
                        editText.setSelection(str.length());
                        return;
                    }
                }
            }
            // Values above 1,000,000 are replaced by "1000000.00", and the cursor is moved to 10,
            // the length of that text.
            if (editText == dialogEtUnitPrice) {
                BigDecimal bigDecimal = new BigDecimal(s.toString());
                if (bigDecimal.doubleValue() > 1000000) {
                    ToastUtils.showShort(getContext(), "单价最大100万");
                    dialogEtUnitPrice.setText("1000000.00");
                    dialogEtUnitPrice.setSelection(10);
                }
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getResId() {
        return R.layout.plugin_orderlist_popwindow_apply_pay_layout;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    /**
     * Looks up every view and attaches the input watchers before choosing the mode. An "isModify"
     * extra carries the order code and opens the edit form; without it, a serialized "item" order
     * is required and the apply form is shown.
     */
    @Override
    public void initView() {
        activity = this;
        tvTitle = (TextView) getCenter_txt();
        findViewById(R.id.title_divider).setVisibility(View.VISIBLE);
        unit_price_end = findViewById(R.id.unit_price_end);
        imgCancle = findViewById(R.id.left_img);
        tvPrepaid = findViewById(R.id.tv_prepaid_money);
        tvDelivery = findViewById(R.id.tv_delivery_money);
        tvBack = findViewById(R.id.tv_back_money);
        _tvPrepaid = findViewById(R.id._tv_prepaid_money);
        _tvDelivery = findViewById(R.id._tv_delivery_money);
        _tvBack = findViewById(R.id._tv_back_money);
        cbPrepaid = findViewById(R.id.checkbox_prepaid);
        cbDelivery = findViewById(R.id.checkbox_delivery);
        cbBack = findViewById(R.id.checkbox_back_pay);
        btnApply = findViewById(R.id.btn_apply_pay);
        rlApplyPay = findViewById(R.id.rl_apply_pay);
        llModifyOrderPrice = findViewById(R.id.dialog_modify_order_price);

        dialogTvPayStatus = findViewById(R.id.dialog_tv_pay_status);
        dialogHasPayMoney = findViewById(R.id.dialog_tv_haspay_money);
        dialogTvWaitPayMoney = findViewById(R.id.dialog_tv_waitpay_money);
        dialogTvWaitPayServiceMoney = findViewById(R.id.dialog_tv_waitpay_service_money);
        dialogTvFreightTotalPrice = findViewById(R.id.dialog_tv_total_freight_price);
        dialogTvWaitReallotMoney = findViewById(R.id.dialog_tv_waitreallot_money);
        dialogEtCargoWeight = findViewById(R.id.dialog_et_cargo_weight);
        dialogEtUnitPrice = findViewById(R.id.dialog_et_cargo_unit_price);
        dialogEtPrepaid = findViewById(R.id.dialog_et_prepaid);
        dialogEtDelivery = findViewById(R.id.dialog_et_delivery);
        dialogEtBack = findViewById(R.id.dialog_et_back);
        dialogLlTotal = findViewById(R.id.dialog_ll_total);
        dialogTvPrepaid = findViewById(R.id.dialog_tv_prepaid); // 预付运费
        dialogTvPrepaidYuan = findViewById(R.id.dialog_tv_prepaid_yuan); // 预付运费 元
        dialogTvDelivery = findViewById(R.id.dialog_tv_delivery); // 到付运费
        dialogTvDeliveryYuan = findViewById(R.id.dialog_tv_delivery_yuan); // 到付运费 元
        dialogTvBack = findViewById(R.id.dialog_tv_back); // 回付运费
        dialogTvBackYuan = findViewById(R.id.dialog_tv_back_yuan); // 回付运费 元

        tv_apply_money = findViewById(R.id.tv_apply_money); // 申请金额
        tv_service_charge_money = findViewById(R.id.tv_service_charge_money); // 手续费

        mTvEstimatedLoadingWeightTitle = findViewById(R.id.tv_estimated_loading_weight_title);

        mTvEstimatedLoadingWeightValue = findViewById(R.id.tv_estimated_loading_weight_value);

        mTvLoadingWeightTitle = findViewById(R.id.tv_loading_weight_title);

        mTvLoadingWeightValue = findViewById(R.id.tv_loading_weight_value);

        mTvUnloadingWeightTitle = findViewById(R.id.tv_unloading_weight_title);

        mTvUnloadingWeightValue = findViewById(R.id.tv_unloading_weight_value);

        mTvDamageWeightTitle = findViewById(R.id.tv_damage_weight_title);

        mTvDamageWeightValue = findViewById(R.id.tv_damage_weight_value);

        mTvDamageUnitPriceTitle = findViewById(R.id.tv_damage_unit_price_title);

        mTvDamageUnitPriceValue = findViewById(R.id.tv_damage_unit_price_value);

        mTvDamageAllowWeightTitle = findViewById(R.id.tv_damage_allow_weight_title);

        mTvDamageAllowWeightValue = findViewById(R.id.tv_damage_allow_weight_value);

        mTvSettleType = findViewById(R.id.dialog_tv_settle_type);

        mEvDamageCostPrice = findViewById(R.id.ev_damage_cost_price);

        mTvWeightUnitTitle = findViewById(R.id.tv_weight_unit_title);

        dialog_et_cargo_weight_title = findViewById(R.id.dialog_et_cargo_weight_title);

        // The order here, prepaid then delivery then back, must match the index order used in
        // setEditMoney.
        editMoney = new EditText[]{dialogEtPrepaid, dialogEtDelivery, dialogEtBack};
        // These formatting watchers are registered before the ones added by setEditListener, so on
        // each change they run first.
        mEvDamageCostPrice.addTextChangedListener(new MyTextWatcher(mEvDamageCostPrice));
        dialogEtUnitPrice.addTextChangedListener(new MyTextWatcher(dialogEtUnitPrice));
        dialogEtPrepaid.addTextChangedListener(new MyTextWatcher(dialogEtPrepaid));
        dialogEtDelivery.addTextChangedListener(new MyTextWatcher(dialogEtDelivery));
        dialogEtBack.addTextChangedListener(new MyTextWatcher(dialogEtBack));
        dialogEtCargoWeight.addTextChangedListener(new MyTextWatcher(dialogEtCargoWeight));

        // Both panels start hidden, and only the one for the chosen mode is shown again.
        rlApplyPay.setVisibility(View.GONE);
        llModifyOrderPrice.setVisibility(View.GONE);
        if (getIntent().hasExtra("isModify")) {
            llModifyOrderPrice.setVisibility(View.VISIBLE);
            order_code = getIntent().getStringExtra("isModify");

            modifyMoney(order_code);
            tvTitle.setText("修改金额");
            btnApply.setText("确认修改");
            // The edit button validates the inputs and posts them through getInsideEditPrice;
            // AntiShake drops rapid repeat taps.
            btnApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AntiShake.check(v)) {
                        return;
                    }
                    getInsideEditPrice(order_code);
                }
            });


        } else {
            btnApply.setText("确认申请");
            tvTitle.setText("申请支付");
            rlApplyPay.setVisibility(View.VISIBLE);
            // Apply mode requires the "item" extra; the order code for later requests is taken
            // from it.
            OrderModel.ListBean item = (OrderModel.ListBean) getIntent().getSerializableExtra("item");
            order_code = item.getOrder_code();
            applyPay(item);
        }

    }

    private Context getContext() {
        return context;
    }


    /**
     * Starts the fee-params request and then fills the screen from the item at once, so the
     * checkbox listeners may fire before the params arrive; updateData returns early in that case,
     * and the response calls it again to fill in the sums.
     */
    public void applyPay(final OrderModel.ListBean item) {
        // 初始化申请支付的参数
        OkGo.<ApplyPayParam>post(OrderListApi.URL_GET_APPLY_PAY_PARAMS)
                .params("ids", item.getOrder_code())
                .execute(new AesCallBack<ApplyPayParam>(getContext(), false) {
                    @Override
                    public void onSuccess(Response<ApplyPayParam> response) {
                        super.onSuccess(response);
                        applyPayParam = response.body();
                        updateData();
                    }
                });

        // The modify button is hidden only when the item's edit flag is exactly "0"; any other
        // value shows it.
        if (item.getIs_can_edit_money().equals("0")) {
            findViewById(R.id.btnModify).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btnModify).setVisibility(View.VISIBLE);
        }

        // The statuses must be set before verifyMoneyStatus and the listeners, since both read
        // them.
        prepaidStatus = item.getPrepaid_apply_status();
        deliveryStatus = item.getCash_on_delivery_apply_status();
        backStatus = item.getPay_back_apply_status();

        // The sums start at zero until a box is ticked and the params arrive.
        tv_service_charge_money.setText("0.00 元");
        tv_apply_money.setText("0.00");
        tvPrepaid.setText(item.getPrepaid_money() + " 元");
        tvDelivery.setText(item.getCash_on_delivery_money() + " 元");
        tvBack.setText(item.getPay_back_money() + " 元");


        // Raw item strings are passed in, so an amount is treated as zero only if the server sends
        // it as "0.00".
        verifyMoneyStatus(item.getPrepaid_money(), item.getCash_on_delivery_money(), item.getPay_back_money());

        // Tapping anywhere on the row toggles the checkbox, which goes through the same guarded
        // listener as a direct tap.
        findViewById(R.id.ll_prepaid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbPrepaid.setChecked(!cbPrepaid.isChecked());
            }
        });
        // An amount already applied for is forced back to unticked and a toast is shown, unless
        // AntiShake suppresses it; the flag is set only past this guard, so it stays "0" for a
        // locked amount.
        cbPrepaid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (prepaidStatus.equals("1")) {
                    cbPrepaid.setChecked(false);
                    if (AntiShake.check(prepaidStatus)) {
                        return;
                    }
                    ToastUtils.showShort(getContext(), "您已申请支付了预付金额，不能再次申请哦~");
                    return;
                }
                if (isChecked) {
                    applyPayIsPrePaid = "1";
                } else {
                    applyPayIsPrePaid = "0";
                }
                updateData();
            }
        });
        // Parsed here from the item and read by the delivery and back listeners; the prepaid
        // listener does not check it, and non-numeric text would throw.
        status = Integer.parseInt(item.getStatus());
        findViewById(R.id.ll_delivery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbDelivery.setChecked(!cbDelivery.isChecked());
            }
        });
        // Delivery and back can be ticked only once the order status reaches 60; below that, and
        // for an amount already applied for, the box is unticked and a toast is shown.
        cbDelivery.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (status < 60) {
                    cbDelivery.setChecked(false);
                    if (AntiShake.check(status)) {
                        return;
                    }
                    ToastUtils.showShort(getContext(), "到付金额需在确认收货后才可以申请支付");
                    return;
                }
                if (deliveryStatus.equals("1")) {
                    cbDelivery.setChecked(false);
                    if (AntiShake.check(deliveryStatus)) {
                        return;
                    }
                    ToastUtils.showShort(getContext(), "您已申请支付了到付金额，不能再次申请哦~");
                    return;
                }
                if (isChecked) {
                    applyPayIsDelivery = "1";
                } else {
                    applyPayIsDelivery = "0";
                }
                updateData();
            }
        });
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbBack.setChecked(!cbBack.isChecked());
            }
        });
        cbBack.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (status < 60) {
                    cbBack.setChecked(false);
                    if (AntiShake.check(status)) {
                        return;
                    }
                    ToastUtils.showShort(getContext(), "回付金额需在确认收货后才可以申请支付");
                    return;
                }
                if (backStatus.equals("1")) {
                    cbBack.setChecked(false);
                    if (AntiShake.check(backStatus)) {
                        return;
                    }
                    ToastUtils.showShort(getContext(), "您已申请支付了回付金额，不能再次申请哦~");
                    return;
                }

                if (isChecked) {
                    applyPayIsBack = "1";
                } else {
                    applyPayIsBack = "0";
                }
                updateData();
            }

        });
        // At least one box must be ticked; the three "0"/"1" flags are then posted as they stand,
        // together with an analytics event.
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v)) {
                    return;
                }
                if (cbPrepaid.isChecked() || cbDelivery.isChecked() || cbBack.isChecked()) {
                    getApplyPayData(item.getOrder_code(), applyPayIsPrePaid, applyPayIsDelivery, applyPayIsBack);
                    MobclickAgent.onEvent(getContext(),"Determinedtoapplyfor_clickrate");
                } else {
                    ToastUtils.showShort(getContext(), "请勾选金额");
                }
            }
        });
        // Opens this same activity in modify mode for the same order; the result comes back in
        // onActivityResult under request code 291.
        findViewById(R.id.btnModify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v)) {
                    return;
                }
                Intent intent = new Intent(context, ApplyPayDialog.class);
                intent.putExtra("isModify", item.getOrder_code());
                startActivityForResult(intent, 291);
            }
        });
        imgCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v)) {
                    return;
                }
                finish();
            }
        });
    }

    /**
     * Back is routed through the cancel button, so its AntiShake check and finish() apply here
     * too.
     */
    @Override
    public void onBackPressed() {
        imgCancle.callOnClick();
    }

    /**
     * Handles only a successful 291 result that carries isEdit=true. It passes RESULT_OK on to
     * this screen's own caller, shows the edited amounts rounded to two decimals, and runs
     * verifyMoneyStatus again. The rounding matters, because a zero then arrives as "0.00" and
     * disables that checkbox.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 291) {
                if (data.hasExtra("isEdit")) {
                    if (data.getBooleanExtra("isEdit", false)) {
                        setResult(RESULT_OK);
                        InsideEditPriceModel body = (InsideEditPriceModel) data.getSerializableExtra("body");
                        isEditPrice = true;
                        tvPrepaid.setText(keepTwoDecimals(body.getPrepaid_money()) + " 元");
                        tvDelivery.setText(keepTwoDecimals(body.getCash_on_delivery_money()) + " 元");
                        tvBack.setText(keepTwoDecimals(body.getPay_back_money()) + " 元");
                        verifyMoneyStatus(keepTwoDecimals(body.getPrepaid_money()), keepTwoDecimals(body.getCash_on_delivery_money()), keepTwoDecimals(body.getPay_back_money()));
                        // The fee breakdown depends on the amounts, so it is fetched again after
                        // an edit, and updateData redraws the sums with the ticks already set.
                        OkGo.<ApplyPayParam>post(OrderListApi.URL_GET_APPLY_PAY_PARAMS)
                                .params("ids", order_code)
                                .execute(new AesCallBack<ApplyPayParam>(getContext(), false) {
                                    @Override
                                    public void onSuccess(Response<ApplyPayParam> response) {
                                        super.onSuccess(response);
                                        applyPayParam = response.body();
                                        updateData();
                                    }
                                });
                    }
                }
            }
        }
    }

    /**
     * 更新勾选之后的数据.
     */
    private void updateData() {
        // For each ticked amount, its fee is added to the fee total, and both its fee and its
        // amount are added to the apply total. For example, ticking only prepaid with amount 100
        // and fee 3 shows "3.00 元" and "103.00".
        if (applyPayParam == null) {
            return;
        }
        double sumService = 0.00;
        double sum = 0.00;
        if (applyPayIsPrePaid.equals("1")) {
            sumService += applyPayParam.getPrepaid_service_money();
            sum += (applyPayParam.getPrepaid_service_money()) + applyPayParam.getPrepaid_money();
        }
        if (applyPayIsDelivery.equals("1")) {
            sumService += applyPayParam.getCash_on_delivery_service_money();
            sum += (applyPayParam.getCash_on_delivery_service_money()) + applyPayParam.getCash_on_delivery_money();
        }
        if (applyPayIsBack.equals("1")) {
            sumService += applyPayParam.getPay_back_service_money();
            sum += applyPayParam.getPay_back_service_money() + applyPayParam.getPay_back_money();
        }
        tv_service_charge_money.setText(keepTwoDecimals(sumService) + " 元");
        tv_apply_money.setText(keepTwoDecimals(sum));
    }

    /**
     * Each amount is handled the same way. If it has already been applied for, only its text is
     * greyed and the checkbox listener blocks ticking. Otherwise, an amount of exactly "0.00"
     * disables and unticks its box, and any other text enables the box.
     */
    private void verifyMoneyStatus(String prepaid, String delivery, String back) {
        if (prepaidStatus.equals("1")) {
            tvPrepaid.setTextColor(Color.parseColor("#999999"));
            _tvPrepaid.setTextColor(Color.parseColor("#999999"));
        } else {
            if (prepaid.equals("0.00")) {
                cbPrepaid.setEnabled(false);
                cbPrepaid.setChecked(false);
                tvPrepaid.setTextColor(Color.parseColor("#999999"));
                _tvPrepaid.setTextColor(Color.parseColor("#999999"));
            } else {
                cbPrepaid.setEnabled(true);
                tvPrepaid.setTextColor(Color.parseColor("#333333"));
                _tvPrepaid.setTextColor(Color.parseColor("#333333"));
            }

        }
        if (deliveryStatus.equals("1")) {
            tvDelivery.setTextColor(Color.parseColor("#999999"));
            _tvDelivery.setTextColor(Color.parseColor("#999999"));
        } else {
            if (delivery.equals("0.00")) {
                cbDelivery.setEnabled(false);
                cbDelivery.setChecked(false);
                tvDelivery.setTextColor(Color.parseColor("#999999"));
                _tvDelivery.setTextColor(Color.parseColor("#999999"));
            } else {
                cbDelivery.setEnabled(true);
                tvDelivery.setTextColor(Color.parseColor("#333333"));
                _tvDelivery.setTextColor(Color.parseColor("#333333"));
            }

        }
        if (backStatus.equals("1")) {
            tvBack.setTextColor(Color.parseColor("#999999"));
            _tvBack.setTextColor(Color.parseColor("#999999"));
        } else {
            if (back.equals("0.00")) {
                cbBack.setEnabled(false);
                cbBack.setChecked(false);
                tvBack.setTextColor(Color.parseColor("#999999"));
                _tvBack.setTextColor(Color.parseColor("#999999"));
            } else {
                cbBack.setEnabled(true);
                tvBack.setTextColor(Color.parseColor("#333333"));
                _tvBack.setTextColor(Color.parseColor("#333333"));
            }
        }
    }

    /**
     * Checks only the inputs whose rows are visible, then posts the edited amounts. On success, it
     * returns the server body to the caller through the "isEdit" and "body" extras and closes.
     */
    private void getInsideEditPrice(String order_code) {
        if (findViewById(R.id.dialog_ll_cargo_weight_input).getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(dialogEtCargoWeight.getText().toString())) {
                ToastUtils.showShort(getContext(), "货物总量不能为空哦~");
                activity.onProgressEnd();
                return;
            }
            if (!TextUtils.isEmpty(dialogEtCargoWeight.getText().toString()) && Double.parseDouble(dialogEtCargoWeight.getText().toString()) == 0) {
                ToastUtils.showShort(getContext(), "货物总量不能为0哦~");
                activity.onProgressEnd();
                return;
            }
            // The 100 cap applies only when the cargo weight type is "1", the unit that
            // modifyMoney labels 吨.
            if (data.getCargo_weight_type().equals("1")) {
                if (getF(dialogEtCargoWeight.getText().toString()) > 100) {
                    ToastUtils.showShort(getContext(), "货物总量不能大于100吨哦~");
                    activity.onProgressEnd();
                    return;
                }
            }

        }
        if (findViewById(R.id.dialog_ll_weight_unit_input).getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(dialogEtUnitPrice.getText().toString())) {
                ToastUtils.showShort(getContext(), "单价不能为空哦~");
                activity.onProgressEnd();
                return;
            }
            if (!TextUtils.isEmpty(dialogEtUnitPrice.getText().toString()) && getF(dialogEtUnitPrice.getText().toString()) == 0) {
                ToastUtils.showShort(getContext(), "单价不能为0哦~");
                activity.onProgressEnd();
                return;
            }
        }

        HttpParams params = new HttpParams();
        params.put("order_code", order_code);

        // A damage cost is sent only for types 3 and 4; for the other types an empty string is
        // sent.
        if (modifyType == 3 || modifyType == 4) {
            params.put("cargo_damage_price", getF(mEvDamageCostPrice.getText().toString()));
        } else {
            params.put("cargo_damage_price", "");
        }

        params.put("cargo_weight", dialogEtCargoWeight.getText().toString());
        // An empty unit price is sent as an empty string.
        String unitMoney = "";
        if (!TextUtils.isEmpty(dialogEtUnitPrice.getText().toString())) {
            unitMoney = dialogEtUnitPrice.getText().toString();
        }
        params.put("unit_money", unitMoney);
        params.put("prepaid_money", dialogEtPrepaid.getText().toString());
        params.put("cash_on_delivery_money", dialogEtDelivery.getText().toString());
        params.put("pay_back_money", dialogEtBack.getText().toString());

        OkGo.<InsideEditPriceModel>post(OrderListApi.URL_INSIDE_EDIT_PRICE)
                .params(params)
                .execute(new AesCallBack<InsideEditPriceModel>(getContext()) {

                    @Override
                    public void onStart(Request<InsideEditPriceModel, ? extends Request> request) {
                        super.onStart(request);
                        activity.onProgressStart();
                    }

                    // The result intent's extras are the ones onActivityResult reads, so their
                    // keys must stay the same on both sides.
                    @Override
                    public void onSuccess(Response<InsideEditPriceModel> response) {
                        super.onSuccess(response);
                        Intent intent = new Intent();
                        intent.putExtra("isEdit", true);
                        intent.putExtra("body", response.body());
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        activity.onProgressEnd();
                    }
                });

    }


    /**
     * 初始化金额
     */
    private void modifyMoney(final String order_code) {
        // The keyboard listener is registered before loading, so a keyboard closed mid-edit clears
        // focus and triggers the recalculations. The response fills every field, locks the ones
        // already applied for, works out modifyType from the settlement type, damage status and
        // order type, and hides the rows that type does not use.
        SoftKeyBoardListener.setListener(activity, onSoftKeyBoardChangeListener);
        OkGo.<InsideEditData>post(OrderListApi.URL_GET_INSIDE_EDIT)
                .params("order_code", order_code)
                .execute(new AesCallBack<InsideEditData>(getContext(), false) {

                    @Override
                    public void onStart(Request<InsideEditData, ? extends Request> request) {
                        super.onStart(request);
                        activity.onProgressStart();
                    }

                    @Override
                    public void onSuccess(Response<InsideEditData> response) {
                        super.onSuccess(response);
                        data = response.body();
                        status = Integer.parseInt(data.getStatus());
                        // Without a unit price, the total and remainder block is hidden. Otherwise
                        // it is shown, and the number part of the remainder text is coloured.
                        if (TextUtils.isEmpty(data.getUnit_money())) {
                            dialogLlTotal.setVisibility(View.GONE);
                        } else {
                            dialogLlTotal.setVisibility(View.VISIBLE);
                            String text = dialogTvWaitReallotMoney.getText().toString();
                            SpannableString spanText = new SpannableString(text);
                            int color = Color.parseColor("#F27C1E");
                            // The span starts after the 8-character prefix "（剩余待分配金额" and ends
                            // before the closing "元）". In "（剩余待分配金额12.50元）", 15 characters long,
                            // it covers indices 8 to 13, which is "12.50".
                            spanText.setSpan(new ForegroundColorSpan(color), 8, dialogTvWaitReallotMoney.getText().length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            dialogTvWaitReallotMoney.setText(spanText);
                        }
                        // Setting these texts fires the MyTextWatcher formatting watchers, but not
                        // the recalculation listeners, which are attached further down.
                        dialogEtCargoWeight.setText(keepTwoDecimals(getF(data.getCargo_weight())));
                        dialogEtUnitPrice.setText(data.getUnit_money());
                        dialogEtPrepaid.setText(data.getPrepaid_money());
                        dialogEtDelivery.setText(data.getCash_on_delivery_money());
                        dialogEtBack.setText(data.getPay_back_money());

                        initDialogCheckBox(data);
                        // modifyType starts at 5, which no branch matches, so the loaded values
                        // stay as they are on a first load. When modifyType already holds 0 to 4,
                        // the matching branch rewrites data's settlement, damage and order-type
                        // fields to agree with it.
                        if (modifyType == 0) {
                            // 按整车结算
                            data.setSettlement_type("1");

                        } else if (modifyType == 1) {
                            // 按单价结算, 零担
                            data.setSettlement_type("2");
                            // 零担
                            data.setCargo_damage_status("0");
                            data.setOrder_type("3");
                        } else if (modifyType == 2) {
                            // 按单价结算, 专车
                            data.setSettlement_type("2");
                            data.setCargo_damage_status("0");
                            data.setOrder_type("1");
                        } else if (modifyType == 3) {
                            // 按单价结算, 零担, 货损
                            data.setSettlement_type("2");
                            data.setCargo_damage_status("1");
                            data.setOrder_type("3");

                        } else if (modifyType == 4) {
                            // 按单价结算, 专车, 货损
                            data.setSettlement_type("2");
                            data.setCargo_damage_status("1");
                            data.setOrder_type("1");
                        }

                        // 1 吨， 2 方， 3 件
                        String[] cargoWeightType = new String[]{"", "吨", "方", "件"};
                        // The cargo weight type is used as an index into this array, so "1", "2"
                        // and "3" pick the unit label, "0" gives an empty label, and anything else
                        // throws.
                        String weightUnit = cargoWeightType[Integer.parseInt(data.getCargo_weight_type())];
                        mTvWeightUnitTitle.setText(weightUnit);
                        unit_price_end.setText("元/" + weightUnit);
                        mTvSettleType.setText(data.getSettlement_type().equals("1") ? "按整车结算" : "按单价结算");

                        mTvLoadingWeightValue.setText(data.getLoading_weight() + weightUnit);

                        mTvUnloadingWeightValue.setText(data.getUnloading_weight() + weightUnit);

                        mTvEstimatedLoadingWeightValue.setText(data.getEstimated_loading_weight() + weightUnit);

                        mTvDamageAllowWeightValue.setText(data.getCargo_damage_allow_weight() + "吨");

                        mTvDamageWeightValue.setText(data.getCargo_damage_weight() + "吨");

                        mTvDamageUnitPriceValue.setText(data.getCargo_damage_unit_price() + "元/吨");

                        // Above status 40, the damage cost shows the server value and can be
                        // edited; otherwise it is fixed at "0.00", greyed and cannot take focus.
                        if (status > 40) {
                            mEvDamageCostPrice.setText(data.getCargo_damage_price());
                        } else {
                            mEvDamageCostPrice.setTextColor(Color.parseColor("#999999"));
                            mEvDamageCostPrice.setFocusable(false);
                            mEvDamageCostPrice.setText("0.00");
                            mEvDamageCostPrice.setFocusableInTouchMode(false);
                        }
                        // Settlement type "1" sets modifyType 0 and hides every weight, damage and
                        // input row, leaving only the money fields. The other types are told apart
                        // by damage status and order type, and each hides the rows it does not
                        // use.
                        if (data.getSettlement_type().equals("1")) {
                            // 按整车运输的
                            dialogLlTotal.setVisibility(View.VISIBLE);
                            dialogTvWaitReallotMoney.setVisibility(View.GONE);
                            modifyType = 0;
                            mTvDamageAllowWeightTitle.setVisibility(View.GONE);
                            mTvDamageAllowWeightValue.setVisibility(View.GONE);

                            mTvDamageUnitPriceTitle.setVisibility(View.GONE);
                            mTvDamageUnitPriceValue.setVisibility(View.GONE);

                            mTvDamageWeightTitle.setVisibility(View.GONE);
                            mTvDamageWeightValue.setVisibility(View.GONE);
                            findViewById(R.id.dialog_ll_damage_cost_price_input).setVisibility(View.GONE);

                            findViewById(R.id.dialog_ll_cargo_weight_input).setVisibility(View.GONE);
                            findViewById(R.id.dialog_ll_weight_unit_input).setVisibility(View.GONE);

                            mTvEstimatedLoadingWeightTitle.setVisibility(View.GONE);
                            mTvEstimatedLoadingWeightValue.setVisibility(View.GONE);

                            mTvUnloadingWeightTitle.setVisibility(View.GONE);
                            mTvUnloadingWeightValue.setVisibility(View.GONE);

                            mTvLoadingWeightTitle.setVisibility(View.GONE);
                            mTvLoadingWeightValue.setVisibility(View.GONE);
                        } else {
                            if (data.getCargo_damage_status().equals("0") && data.getOrder_type().equals("3")) {
                                // 按单价结算，零担，无货损
                                // 订单类型 1 专车 3 零担
                                modifyType = 1;

                                mTvDamageAllowWeightTitle.setVisibility(View.GONE);
                                mTvDamageAllowWeightValue.setVisibility(View.GONE);

                                mTvDamageUnitPriceTitle.setVisibility(View.GONE);
                                mTvDamageUnitPriceValue.setVisibility(View.GONE);

                                mTvDamageWeightTitle.setVisibility(View.GONE);
                                mTvDamageWeightValue.setVisibility(View.GONE);

                                findViewById(R.id.dialog_ll_damage_cost_price_input).setVisibility(View.GONE);
                            } else if (data.getCargo_damage_status().equals("0") && data.getOrder_type().equals("1")) {
                                // 按单价结算，专车，无货损
                                modifyType = 2;

                                mTvDamageAllowWeightTitle.setVisibility(View.GONE);
                                mTvDamageAllowWeightValue.setVisibility(View.GONE);

                                mTvDamageUnitPriceTitle.setVisibility(View.GONE);
                                mTvDamageUnitPriceValue.setVisibility(View.GONE);

                                mTvDamageWeightTitle.setVisibility(View.GONE);
                                mTvDamageWeightValue.setVisibility(View.GONE);
                                findViewById(R.id.dialog_ll_damage_cost_price_input).setVisibility(View.GONE);

                                mTvEstimatedLoadingWeightTitle.setVisibility(View.GONE);
                                mTvEstimatedLoadingWeightValue.setVisibility(View.GONE);

                                mTvUnloadingWeightTitle.setVisibility(View.GONE);
                                mTvUnloadingWeightValue.setVisibility(View.GONE);

                                mTvLoadingWeightTitle.setVisibility(View.GONE);
                                mTvLoadingWeightValue.setVisibility(View.GONE);
                            } else if (data.getCargo_damage_status().equals("1") && data.getOrder_type().equals("3")) {
                                // 按单价结算，零担，有货损
                                modifyType = 3;
                                // Type 3 hides the cargo weight input, so getInsideEditPrice skips
                                // its checks.
                                findViewById(R.id.dialog_ll_cargo_weight_input).setVisibility(View.GONE);
                            } else if (data.getCargo_damage_status().equals("1") && data.getOrder_type().equals("1")) {
                                // 按单价结算，专车，有货损
                                modifyType = 4;
                                mTvEstimatedLoadingWeightTitle.setVisibility(View.GONE);
                                mTvEstimatedLoadingWeightValue.setVisibility(View.GONE);
                                mTvLoadingWeightTitle.setVisibility(View.GONE);
                                mTvLoadingWeightValue.setVisibility(View.GONE);

                            }
                        }
                        // Pay statuses other than "0", "1" and "2" leave the label text unchanged.
                        String pay_status = data.getPay_status();
                        if (pay_status.equals("0")) {
                            dialogTvPayStatus.setText("未支付");
                        } else if (pay_status.equals("1")) {
                            dialogTvPayStatus.setText("已支付");
                        } else if (pay_status.equals("2")) {
                            dialogTvPayStatus.setText("部分支付");
                        }
                        hasPayMoney = data.getPay_money();
                        dialogHasPayMoney.setText(String.format("￥%s", keepTwoDecimals(getF(hasPayMoney))));
                        dialogTvWaitPayMoney.setText(String.format("￥%s", keepTwoDecimals(getF(data.getUnpaid_money()))));
                        // The tax rate is stored in shared preferences and read back by
                        // getRatedMoney when the pending service fee is worked out again.
                        SharedPreferencesUtil.saveData(getContext(), "tax_rate", data.getTax_rate());
                        dialogTvWaitPayServiceMoney.setText(String.format("￥%s", data.getUnpaid_service_charge_money()));

                        // The freight total is always written as a number followed by the one
                        // character "元". isEqualMoney depends on this when it strips that last
                        // character to read the number back.
                        String str = String.format("%s元", keepTwoDecimals(getF(data.getTotal())));
                        SpannableString spanStr = new SpannableString(str);
                        int totalPrice = Color.parseColor("#333333");
                        spanStr.setSpan(new ForegroundColorSpan(totalPrice), spanStr.length() - 1, spanStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        dialogTvFreightTotalPrice.setText(spanStr);
                        // The server total becomes the first baseline that
                        // calculateWaitReallotMoney compares against.
                        preFreight = data.getTotal();

                        // The recalculation listeners are attached only now that data is loaded,
                        // since they read it.
                        setEditListener(dialogEtCargoWeight);
                        setEditListener(dialogEtUnitPrice);
                        setEditListener(dialogEtPrepaid);
                        setEditListener(dialogEtDelivery);
                        setEditListener(dialogEtBack);
                        setEditListener(mEvDamageCostPrice);

                        // A touch on the form closes the keyboard and clears focus, which runs the
                        // focus-loss recalculations. It returns false so the scroll view still
                        // handles the touch.
                        llModifyOrderPrice.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                Utils.closeInputMethod(getContext(), v);
                                if (dialogEtCargoWeight != null && dialogEtCargoWeight.hasFocus()) {
                                    dialogEtCargoWeight.clearFocus();
                                }
                                if (dialogEtUnitPrice != null && dialogEtUnitPrice.hasFocus()) {
                                    dialogEtUnitPrice.clearFocus();
                                }
                                if (dialogEtPrepaid != null && dialogEtPrepaid.hasFocus()) {
                                    dialogEtPrepaid.clearFocus();
                                }
                                if (dialogEtDelivery != null && dialogEtDelivery.hasFocus()) {
                                    dialogEtDelivery.clearFocus();
                                }
                                if (dialogEtBack != null && dialogEtBack.hasFocus()) {
                                    dialogEtBack.clearFocus();
                                }
                                return false;
                            }
                        });
                        // For types 1, 3 and 4, the cargo weight is shown but locked, because
                        // those totals come from the fixed loading or unloading weights or from
                        // the loaded value.
                        if (modifyType == 1 || modifyType == 3 || modifyType == 4) {
                            dialogEtCargoWeight.setTextColor(Color.parseColor("#999999"));
                            dialogEtCargoWeight.setFocusable(false);
                            dialogEtCargoWeight.setFocusableInTouchMode(false);
                        }
                        // This must run after the visibility choices above, because it decides
                        // from them which row containers and dividers to collapse.
                        updateLL();
                        MobclickAgent.onEvent(getContext(),"Modifytheamount_clickrate");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        activity.onProgressEnd();
                    }
                });


    }

    /**
     * A shared row is collapsed only when every title placed in it is hidden, the whole section
     * only when all six are hidden, and each input's divider goes with its input.
     */
    private void updateLL() {
        if (mTvDamageUnitPriceTitle.getVisibility() == View.GONE && mTvDamageAllowWeightTitle.getVisibility() == View.GONE) {
            findViewById(R.id.ll_line3).setVisibility(View.GONE);
            findViewById(R.id.view2).setVisibility(View.GONE);
        }
        if (mTvUnloadingWeightTitle.getVisibility() == View.GONE && mTvDamageWeightTitle.getVisibility() == View.GONE) {
            findViewById(R.id.ll_line2).setVisibility(View.GONE);
            findViewById(R.id.view1).setVisibility(View.GONE);
        }
        if (mTvEstimatedLoadingWeightTitle.getVisibility() == View.GONE && mTvLoadingWeightTitle.getVisibility() == View.GONE) {
            findViewById(R.id.ll_line1).setVisibility(View.GONE);
        }
        if (mTvEstimatedLoadingWeightTitle.getVisibility() == View.GONE && mTvLoadingWeightTitle.getVisibility() == View.GONE
                && mTvDamageUnitPriceTitle.getVisibility() == View.GONE && mTvDamageAllowWeightTitle.getVisibility() == View.GONE
                && mTvUnloadingWeightTitle.getVisibility() == View.GONE && mTvDamageWeightTitle.getVisibility() == View.GONE
        ) {
            findViewById(R.id.ll_zhuanshu).setVisibility(View.GONE);
        }
        if (findViewById(R.id.dialog_ll_weight_unit_input).getVisibility() == View.GONE) {
            findViewById(R.id.divider_weight_unit_input).setVisibility(View.GONE);
        }
        if (findViewById(R.id.dialog_ll_damage_cost_price_input).getVisibility() == View.GONE) {
            findViewById(R.id.divider_damage_cost_price_input).setVisibility(View.GONE);
        }
        if (findViewById(R.id.dialog_ll_cargo_weight_input).getVisibility() == View.GONE) {
            findViewById(R.id.divider_cargo_weight_input).setVisibility(View.GONE);
        }
    }

    /**
     * These are local copies taken from the loaded data, separate from the apply-mode fields of
     * the same names. An amount already applied for is greyed and made unfocusable so it cannot be
     * edited.
     */
    private void initDialogCheckBox(InsideEditData data) {
        String prepaidStatus = data.getPrepaid_apply_status();
        String deliveryStatus = data.getCash_on_delivery_apply_status();
        String backStatus = data.getPay_back_apply_status();
        if (prepaidStatus.equals("1")) {
            dialogEtPrepaid.setTextColor(Color.parseColor("#999999"));
            dialogEtPrepaid.setFocusable(false);
            dialogEtPrepaid.setFocusableInTouchMode(false);
        } else {
            dialogEtPrepaid.setTextColor(Color.parseColor("#333333"));
            dialogEtPrepaid.setFocusable(true);
            dialogEtPrepaid.setFocusableInTouchMode(true);
        }
        if (deliveryStatus.equals("1")) {
            dialogEtDelivery.setTextColor(Color.parseColor("#999999"));
            dialogEtDelivery.setFocusable(false);
            dialogEtDelivery.setFocusableInTouchMode(false);
        } else {
            dialogEtDelivery.setTextColor(Color.parseColor("#333333"));
            dialogEtDelivery.setFocusable(true);
            dialogEtDelivery.setFocusableInTouchMode(true);
        }
        if (backStatus.equals("1")) {
            dialogEtBack.setTextColor(Color.parseColor("#999999"));
            dialogEtBack.setFocusable(false);
            dialogEtBack.setFocusableInTouchMode(false);
        } else {
            dialogEtBack.setTextColor(Color.parseColor("#333333"));
            dialogEtBack.setFocusable(true);
            dialogEtBack.setFocusableInTouchMode(true);
        }
    }

    /**
     * Adds the recalculation behaviour to one field. As text changes, the weight and unit price
     * are shown in a warning colour when empty or zero. When focus leaves, the totals, the pending
     * payment and the pending service fee are worked out again.
     */
    private void setEditListener(final EditText et) {
        if (et != null) {
            if (et.hasFocus()) {
                et.setSelection(et.getText().length());
            }
        }
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lone "." is skipped, because new BigDecimal(".") would throw.
                if (s.toString().equals(".")) {
                    return;
                }
                // Zero is judged after rounding to two decimals, so "0.001" counts as empty and
                // "0.005" does not.
                boolean isEmpty;
                if (s.length() == 0) {
                    isEmpty = true;
                } else {
                    BigDecimal bigDecimal = new BigDecimal(s.toString()).setScale(2, RoundingMode.HALF_UP);
                    isEmpty = bigDecimal.compareTo(BigDecimal.ZERO) == 0;
                }
                if (et.getId() == R.id.dialog_et_cargo_weight) {
                    if (isEmpty) {
                        dialogEtCargoWeight.setTextColor(Color.parseColor("#FD4141"));
                    } else {
                        dialogEtCargoWeight.setTextColor(Color.parseColor("#333333"));
                    }
                    // The over-100 warning here only shows a toast; the value is rejected on
                    // submit in getInsideEditPrice.
                    if (data.getCargo_weight_type().equals("1")) {
                        if (getF(dialogEtCargoWeight.getText().toString()) > 100) {
                            ToastUtils.showShort(getContext(), "货物总量不能大于100吨哦~");
                        }
                    }
                } else if (et.getId() == R.id.dialog_et_cargo_unit_price) {
                    if (isEmpty) {
                        dialogEtUnitPrice.setTextColor(Color.parseColor("#FD4141"));
                    } else {
                        dialogEtUnitPrice.setTextColor(Color.parseColor("#333333"));
                    }
                }
            }
        });
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // The text is compared with "0" as a string, so "0.00" still passes this check
                    // and leads to a zero freight total.
                    if (!TextUtils.isEmpty(dialogEtCargoWeight.getText().toString()) && !dialogEtCargoWeight.getText().toString().equals("0") && !TextUtils.isEmpty(dialogEtUnitPrice.getText().toString()) && !dialogEtUnitPrice.getText().toString().equals("0")) {
                        calculateWaitReallotMoney((EditText) v);
                    }
                    // Only the money fields and the damage cost reach this block, so the weight
                    // and unit price fields change the total only through
                    // calculateWaitReallotMoney.
                    if (et.getId() == R.id.ev_damage_cost_price || et.getId() == R.id.dialog_et_prepaid || et.getId() == R.id.dialog_et_delivery || et.getId() == R.id.dialog_et_back) {
                        // For whole-vehicle settlement (type 0), the freight total is simply the
                        // sum of the three money fields, so isEqualMoney always finds them equal.
                        if (modifyType == 0) {
                            double prepaid, delivery, back;
                            prepaid = getF(dialogEtPrepaid.getText().toString());
                            delivery = getF(dialogEtDelivery.getText().toString());
                            back = getF(dialogEtBack.getText().toString());
                            String str = String.format("%s元", keepTwoDecimals(prepaid + delivery + back));
                            SpannableString spanStr = new SpannableString(str);
                            int totalPrice = Color.parseColor("#333333");
                            spanStr.setSpan(new ForegroundColorSpan(totalPrice), spanStr.length() - 1, spanStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            dialogTvFreightTotalPrice.setText(spanStr);
                        }
                        isEqualMoney();
                        calculateWaitPayFreight();
                    }
                    /**
                     * 待支付手续费 = 按金额总和计算的手续费 - 已支付手续费
                     */
                    double paidServiceChargeMoney = getF(data.getPaid_service_charge_money());
                    double prepaid = getF(dialogEtPrepaid.getText().toString());
                    double delivery = getF(dialogEtDelivery.getText().toString());
                    double back = getF(dialogEtBack.getText().toString());
                    // For example, with fields that sum to 940, a stored rate of 0.06 and 20 fee
                    // already paid, getRatedMoney gives 60.00 and the label shows "￥40.00". A
                    // negative result is shown as it is.
                    String amount = keepTwoDecimals(getRatedMoney(prepaid + delivery + back) - paidServiceChargeMoney);
                    dialogTvWaitPayServiceMoney.setText("￥" + amount);
                }

            }
        });
    }

    /**
     * The base price is found by grossing up with the stored rate, and the fee is the base minus
     * the freight, rounded to two decimals. With a rate of 0.06 and a freight of 940, the base is
     * 940 / 0.94 = 1000 and the fee is 60.00. If no rate is stored, "0" is used, which gives a fee
     * of zero.
     */
    private double getRatedMoney(double freightPrice) {
        String taxRate = (String) SharedPreferencesUtil.getData(getContext(), "tax_rate", "0");
        double v1 = getF(taxRate);
        // 原价 = 开票总价 / (1 - 开票税率)
        double realFreight = freightPrice / (1 - v1);
        // 手续费 = 原价 - 开票总价
        String fee = keepTwoDecimals(realFreight - freightPrice);
        return getF(fee);
    }

    /**
     * Runs when the freight does not exceed the amounts already applied for. The first field not
     * applied for, in the order prepaid, delivery, back, gets "0.01", any later ones get "0.00",
     * and the total shows 0.01 plus the applied fields. For example, with prepaid applied at 500,
     * delivery becomes 0.01, back 0.00, and the total 500.01.
     */
    private void setEditMoney() {
        String[] applyStatus = new String[3];
        applyStatus[0] = data.getPrepaid_apply_status();
        applyStatus[1] = data.getCash_on_delivery_apply_status();
        applyStatus[2] = data.getPay_back_apply_status();
        double d = 0.00f;
        double total = d + 0.01f;
        boolean isSetMoney = false;
        for (int i = 0; i < 3; i++) {
            if (applyStatus[i].equals("0")) {
                if (isSetMoney) {
                    editMoney[i].setText("0.00");
                } else {
                    editMoney[i].setText("0.01");
                    isSetMoney = true;
                }
            } else {
                total += getF(editMoney[i].getText().toString());
            }
        }
        // total starts from the float literal 0.01f, and keepTwoDecimals rounds it back to 0.01
        // before display.
        String str = String.format("%s元", keepTwoDecimals(total));
        SpannableString spanStr = new SpannableString(str);
        int totalPrice = Color.parseColor("#333333");
        spanStr.setSpan(new ForegroundColorSpan(totalPrice), spanStr.length() - 1, spanStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        dialogTvFreightTotalPrice.setText(spanStr);
        // The baseline is reset to the sum of the fields, so the next total change is measured
        // from what the fields now hold.
        preFreight = keepTwoDecimals(getF(dialogEtPrepaid.getText().toString()) + getF(dialogEtDelivery.getText().toString()) + getF(dialogEtBack.getText().toString()));
    }

    /**
     * Each field is added only when its pay status is "0", so amounts already paid drop out of the
     * pending figure.
     */
    private void calculateWaitPayFreight() {
        // 待支付金额 = 预付运费 + 到付运费 + 回单运费
        double waitPayMoney = 0.00;
        if (data.getPrepaid_status().equals("0")) {
            waitPayMoney += getF(dialogEtPrepaid.getText().toString());
        }
        if (data.getCash_on_delivery_status().equals("0")) {
            waitPayMoney += getF(dialogEtDelivery.getText().toString());
        }
        if (data.getPay_back_status().equals("0")) {
            waitPayMoney += getF(dialogEtBack.getText().toString());
        }
        dialogTvWaitPayMoney.setText("￥" + keepTwoDecimals(waitPayMoney));
    }

    /**
     * Does nothing if any of the five inputs is empty; otherwise it compares the sum of the money
     * fields with the displayed total, both rounded to two decimals, and shows a toast when they
     * differ.
     */
    private void isEqualMoney() {
        if (TextUtils.isEmpty(dialogEtPrepaid.getText().toString()) || TextUtils.isEmpty(dialogEtDelivery.getText().toString()) || TextUtils.isEmpty(dialogEtBack.getText().toString()) || TextUtils.isEmpty(dialogEtCargoWeight.getText().toString()) || TextUtils.isEmpty(dialogEtUnitPrice.getText().toString())) {
            return;
        }
        double totalFreight = getF(dialogEtPrepaid.getText().toString()) + getF(dialogEtDelivery.getText().toString()) + getF(dialogEtBack.getText().toString());
        // The number is read back from the total label by dropping its last character, the "元"
        // suffix.
        double afterTotalFreight = getF(dialogTvFreightTotalPrice.getText().toString().substring(0, dialogTvFreightTotalPrice.getText().length() - 1));
        if (!keepTwoDecimals(totalFreight).equals(keepTwoDecimals(afterTotalFreight))) {
            ToastUtils.showShort(getContext(), "实际填写金额总和与运费总额不等");
        }
    }

    /**
     * 计算剩余待分配金额
     *
     * 页面的剩余待分配金额和运费总额要同时更新
     * @param editText
     */
    private void calculateWaitReallotMoney(EditText editText) {
        // Works out the freight total. For types 3 and 4 it is the loading weight (status 40 or
        // below) or the unloading weight, times the unit price, minus the damage cost; for
        // example, an unloading weight of 20 at 50 with a damage cost of 100 gives 900. For the
        // other types it is the entered weight times the unit price. Any change is then spread
        // over the money fields not yet applied for, and the pending and remaining figures are
        // updated.
        boolean isFromTheMoneyEditText = editText.getId() == R.id.dialog_et_prepaid || editText.getId() == R.id.dialog_et_delivery || editText.getId() == R.id.dialog_et_back;
        dialogLlTotal.setVisibility(View.VISIBLE);
        double totalFreight = 0;
        if (modifyType == 3 || modifyType == 4) {
            double costPrice = getF(mEvDamageCostPrice.getText().toString());
            if (status <= 40) {
                // 未卸货，需要照常填写条件
                // 货物总额 = 装货重量 * 单价(可改) - 货损金额
                double loadingWeight = getF(data.getLoading_weight());
                double unitMoney = getF(dialogEtUnitPrice.getText().toString());
                totalFreight = loadingWeight * unitMoney - costPrice;
            } else {
                // 已卸货，
                // 货物总额 = 卸货重量 * 单价 - 货损金额
                double unloadingWeight = getF(data.getUnloading_weight());
                double unitMoney = getF(dialogEtUnitPrice.getText().toString());
                totalFreight = unloadingWeight * unitMoney - costPrice;
            }
        } else {
            totalFreight = getF(dialogEtCargoWeight.getText().toString()) * getF(dialogEtUnitPrice.getText().toString());
        }
        String str = String.format("%s元", keepTwoDecimals(totalFreight));
        SpannableString spanStr = new SpannableString(str);
        int totalPrice = Color.parseColor("#333333");
        spanStr.setSpan(new ForegroundColorSpan(totalPrice), spanStr.length() - 1, spanStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        dialogTvFreightTotalPrice.setText(spanStr);

        // 已申请支付的金额
        double totalMoney = 0.00;

        // The amounts already applied for come from the loaded server values, not from the fields,
        // because applied fields are locked and cannot be edited.
        if (data.getPrepaid_apply_status().equals("1")) {
            totalMoney += getF(data.getPrepaid_money());
        }
        if (data.getCash_on_delivery_apply_status().equals("1")) {
            totalMoney += getF(data.getCash_on_delivery_money());
        }
        if (data.getPay_back_apply_status().equals("1")) {
            totalMoney += getF(data.getPay_back_money());
        }
        double lastMoney = totalFreight - totalMoney;
        // When 0.01 or less is left after the applied amounts, the open fields are reset by
        // setEditMoney and no redistribution is done. The equality toast is shown only when a
        // money field triggered the call.
        if (lastMoney <= 0.01) {
            if (isFromTheMoneyEditText) {
                isEqualMoney();
            }
            // 运费小于已支付的
            calculateWaitPayFreight();
            setEditMoney();

            return;
        }
        // bb marks the fields not yet applied for, in the same order as ee. Both loops scan from
        // back to prepaid, so the back amount changes first.
        boolean[] bb = {"0".equals(data.getPrepaid_apply_status()), "0".equals(data.getCash_on_delivery_apply_status()), "0".equals(data.getPay_back_apply_status())};
        EditText[] ee = {dialogEtPrepaid, dialogEtDelivery, dialogEtBack};
        // 运费总额变化时，差额计入未申请支付的金额
        double freightDiff;
        // Changes to the money fields themselves are not redistributed; only a new weight, unit
        // price or damage cost moves the money fields. An increase is added in full to the last
        // open field.
        if (totalFreight > getF(preFreight) && !isFromTheMoneyEditText) {
            freightDiff = totalFreight - getF(preFreight);
            for (int i = 2; i >= 0; i--) {
                if (bb[i]) {
                    ee[i].setText(keepTwoDecimals(getF(ee[i].getText().toString()) + freightDiff));
                    break;
                }
            }
        } else if (totalFreight < getF(preFreight) && !isFromTheMoneyEditText) {
            // A decrease is taken from the last open field, and spills over to earlier ones when a
            // field holds less. For example, with a drop of 200, back at 150 and delivery at 300,
            // back becomes 0.00 and delivery 250.00.
            freightDiff = getF(preFreight) - totalFreight;
            for (int i = 2; i >= 0; i--) {
                if (bb[i]) {
                    // 当前节点有多少钱
                    if (getF(ee[i].getText().toString()) >= freightDiff) {
                        ee[i].setText(keepTwoDecimals(getF(ee[i].getText().toString()) - freightDiff));
                        break;
                    } else {
                        freightDiff = freightDiff - getF(ee[i].getText().toString());
                        ee[i].setText("0.00");
                    }
                }
            }
        }
        // The new baseline is the sum of the fields after redistribution, not the freight total.
        preFreight = keepTwoDecimals(getF(dialogEtPrepaid.getText().toString()) + getF(dialogEtDelivery.getText().toString()) + getF(dialogEtBack.getText().toString()));

        // 待支付金额
        calculateWaitPayFreight();
        // 剩余待分配金额
        double totalEtMoney = getF(dialogEtPrepaid.getText().toString()) + getF(dialogEtDelivery.getText().toString()) + getF(dialogEtBack.getText().toString());
        // A remainder at or below zero is shown as 0.00; otherwise the gap between the freight
        // total and the sum of the fields is shown.
        double realMoney = totalFreight - totalEtMoney;
        if (realMoney <= 0) {
            dialogTvWaitReallotMoney.setText("（剩余待分配金额0.00元）");
        } else {
            dialogTvWaitReallotMoney.setText(String.format("（剩余待分配金额%s元）", keepTwoDecimals(realMoney)));
        }
        String text = dialogTvWaitReallotMoney.getText().toString();
        SpannableString spanText = new SpannableString(text);
        int color = Color.parseColor("#F27C1E");
        // Same colouring as in modifyMoney: indices 8 to length minus 2 cover only the number
        // between the fixed prefix and "元）".
        spanText.setSpan(new ForegroundColorSpan(color), 8, dialogTvWaitReallotMoney.getText().length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialogTvWaitReallotMoney.setText(spanText);
    }

    /**
     * An empty string reads as zero, so an empty field adds nothing to any sum; any other text not
     * in number form throws NumberFormatException.
     */
    private double getF(String money) {
        return StringUtils.isEmpty(money) ? 0d : Double.parseDouble(money);
    }

    /**
     * Same empty-means-zero rule as getF, but the value is kept as a BigDecimal rounded HALF_UP to
     * two decimals.
     */
    private BigDecimal getBigDecimalTwoDot(String money) {
        return StringUtils.isEmpty(money) ? BigDecimal.ZERO : new BigDecimal(money).setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * Posts the three "0"/"1" flags for the order. A non-empty tips message is shown in an alert
     * and the screen stays open; with no tips, the screen reports success, sets RESULT_OK and
     * closes. The analytics event is sent in both cases.
     */
    private void getApplyPayData(String order_id, String is_prepaid, String is_cash_on_delivery, String is_pay_back) {
        OkGo.<ApplyOrderModel>post(OrderListApi.URL_APPLY_PAY)
                .params("order_code", order_id)
                .params("is_prepaid", is_prepaid)
                .params("is_cash_on_delivery", is_cash_on_delivery)
                .params("is_pay_back", is_pay_back)
                .execute(new AesCallBack<ApplyOrderModel>(getContext(), false) {

                    @Override
                    public void onStart(Request<ApplyOrderModel, ? extends Request> request) {
                        super.onStart(request);
                        activity.onProgressStart();
                    }

                    @Override
                    public void onSuccess(Response<ApplyOrderModel> response) {
                        super.onSuccess(response);

                        if (!TextUtils.isEmpty(response.body().getTips())) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setMessage(response.body().getTips());
                            builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    builder.create().dismiss();
                                }
                            });
                            builder.create().show();
                        } else {
                            ToastUtils.showShort(getContext(), "申请支付成功");
                            setResult(RESULT_OK);
                            finish();
                        }
                        /**
                         * 友盟事件--发送申请支付统计事件
                         */
                        MobclickAgent.onEvent(getContext(), "Toapplyforpayment_clickrate");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        activity.onProgressEnd();
                    }
                });

    }

    /**
     * A callback with a single method that takes no arguments and returns nothing.
     */
    public interface DialogCallBack {
        public void needRequestData();
    }

}
