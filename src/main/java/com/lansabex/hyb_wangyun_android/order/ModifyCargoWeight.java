/*
 * A dialog, built on the loader/unloader picture dialog, that lets the user change an order's
 * total cargo amount. initOtherView relabels the dialog and fetches the order's weight parameters
 * by order code. When they arrive, it fills in the unit, the current amount and the optional
 * remaining-amount line, then attaches the listeners and the parent's click setup. checkData
 * checks the entered value against those parameters and reports through a CheckResult callback.
 * clickConfirm posts the new amount together with the parent's url1 and url2 and closes the dialog
 * on success. weightParams and the listeners exist only after the fetch succeeds.
 */
package com.lansabex.hyb_wangyun_android.order;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.net.Api;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.plugin_usercar.Utils;
import com.lansabex.hyb_wangyun_android.view.CheckLoaderUnLoaderPicDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class ModifyCargoWeight extends CheckLoaderUnLoaderPicDialog {

    /**
     * Entry field whose text checkData checks and clickConfirm sends as cargo_weight.
     */
    EditText etSum;
    /**
     * Server reply for this order; null until the fetch in initOtherView succeeds.
     */
    CheckLoaderUnLoaderPicDialog.WeightParams weightParams;

    public ModifyCargoWeight(Context context, String orderCode) {
        super(context, orderCode);
    }

    @Override
    protected void initOtherView() {
        mTvConfirm.setText("确定");
        title.setText("修改货物总量");
        findViewById(R.id.llModifySum).setVisibility(View.VISIBLE);
        etSum = findViewById(R.id.etSum);
        TextView tvSumUnit = findViewById(R.id.etSumUnit);
        final TextView tvLeft = findViewById(R.id.tvLeftNum);
        final TextView tvTips = findViewById(R.id.tvTips);
        OkGo.<WeightParams>post(Api.BaseUrl + "updateCargoWeightGetParams")
                .params("order_code", orderCode)
                .execute(new AesCallBack<WeightParams>(getContext(), false) {
                    @Override
                    public void onSuccess(Response<WeightParams> response) {
                        super.onSuccess(response);
                        weightParams = response.body();
                        weightParams.setStatus(50);
                        String cargo_weight_type = weightParams.getCargo_weight_type();
                        String unit;
                        // Cargo types "1", "2" and "3" map to tons, cubic metres and pieces. Any
                        // other value, including null, leaves the unit empty.
                        if ("1".equals(cargo_weight_type)) {
                            unit = "吨";
                        } else if ("2".equals(cargo_weight_type)) {
                            unit = "方";
                        } else if ("3".equals(cargo_weight_type)) {
                            unit = "件";
                        } else {
                            unit = "";
                        }

                        tvSumUnit.setText(unit);
                        // The field is both filled and hinted with the current amount, so clearing
                        // it still shows the old value greyed out.
                        etSum.setText(weightParams.getCargo_weight());
                        etSum.setHint(weightParams.getCargo_weight());
                        // The remaining-amount line appears only when is_exclusive is "1". That is
                        // the same flag that turns on the upper-bound rule in checkData.
                        if ("1".equals(weightParams.getIs_exclusive())) {
                            tvLeft.setVisibility(View.VISIBLE);
                            String surplus_weight = weightParams.getSurplus_weight();
                            String s = "路线剩余货物总量：" + surplus_weight + unit;
                            // Example: surplus "12.5" with unit 吨 gives a span from 9 to 13, so
                            // only "12.5" is coloured and the unit after it is not.
                            SpannableString spannableString = new SpannableString(s);
                            // highlight the remaining weight that follows the 9-character label
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6820")),
                                    9, 9 + surplus_weight.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            tvLeft.setText(spannableString);
                        } else {
                            tvLeft.setVisibility(View.GONE);
                        }

                        etSum.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                StringUtils.mangeEditextDigit(s, etSum, 2);
                            }
                        });

                        // Validation runs when the soft keyboard hides, not on each keystroke. The
                        // listener is registered on etSum's parent view.
                        Utils.SoftKeyBoardListener.setListener((View) etSum.getParent(), new Utils.SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                            @Override
                            public void keyBoardShow(int height) {
                            }

                            @Override
                            public void keyBoardHide(int height) {
                                etSum.clearFocus();
                                checkData(new CheckResult() {
                                    @Override
                                    public void checkStr(String msg, boolean check, boolean passed) {
                                        if (check) {
                                            // When AntiShake.check returns true for this message,
                                            // the toast and the inline tip update are both
                                            // skipped.
                                            if (AntiShake.check(msg)) {
                                                return;
                                            }
                                            ToastUtils.showShort(ModifyCargoWeight.this.getContext(), msg);
                                            tvTips.setVisibility(View.VISIBLE);
                                            tvTips.setText(msg);
                                        } else {
                                            // An empty field also lands here, because checkData
                                            // reports it with check false, so no inline error
                                            // appears while the field is blank.
                                            tvTips.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }
                        });

                        // The parent's click handling is set up only once the parameters have
                        // arrived.
                        setUpClick(weightParams);

                    }
                });
    }

    /**
     * Reports one outcome through the callback. msg is the text to show, check says whether to
     * show it inline as an error, and passed allows submitting. The rules are tried in order:
     * empty, then the 100-ton cap, then positive, then the exclusive upper bound.
     */
    public void checkData(CheckResult checkResult) {
        boolean exclusive = "1".equals(weightParams.getIs_exclusive());
        String s = etSum.getText().toString();
        if (StringUtils.isEmpty(s.toString())) {
            checkResult.checkStr("请填写货物总量", false, false);
            return;
        }
        BigDecimal sum = new BigDecimal(s.toString());
        BigDecimal total = new BigDecimal(weightParams.getCargo_weight()).setScale(2, RoundingMode.HALF_UP);
        BigDecimal left = new BigDecimal(weightParams.getSurplus_weight()).setScale(2, RoundingMode.HALF_UP);
        // The entered amount is multiplied by unit_cargo_weight before the 100 cap is applied.
        // Example: factor 1.5 and amount 70 give 105, which is rejected, while amount 60 gives 90,
        // which passes on to the next rules.
        BigDecimal config = new BigDecimal(weightParams.getUnit_cargo_weight());
        BigDecimal tonCount = config.multiply(sum);
        if (tonCount.compareTo(new BigDecimal("100")) > 0) {
            checkResult.checkStr("最多不可超100吨", true, false);
        } else if ((sum.compareTo(BigDecimal.ZERO)) <= 0) {
            checkResult.checkStr("货物总量应大于0", true, false);
        } else if (sum.compareTo(total.add(left)) > 0 && exclusive) {
            checkResult.checkStr("不能大于已装货物总量和当前剩余货物总量的总和", true, false);
        } else {
            checkResult.checkStr("", false, true);
        }
    }

    public interface CheckResult {
        void checkStr(String msg, boolean check, boolean passed);
    }

    @Override
    protected void clickConfirm() {
        checkData(new CheckResult() {
            @Override
            public void checkStr(String msg, boolean check, boolean passed) {
                if (passed) {
                    OkGo.<List<String>>post(Api.BaseUrl + "updateCargoWeight")
                            .params("order_code", orderCode)
                            .params("cargo_weight", etSum.getText().toString())
                            .params("finish_loading_pic", url1)
                            .params("complete_unloading", url2)
                            .execute(new AesCallBack<List<String>>(getContext()) {
                                @Override
                                public void onSuccess(com.lzy.okgo.model.Response<List<String>> response) {
                                    super.onSuccess(response);
                                    ModifyCargoWeight.this.dismiss();
                                }
                            });
                } else {
                    ToastUtils.showShort(getContext(), msg);
                }
            }
        });
    }
}
