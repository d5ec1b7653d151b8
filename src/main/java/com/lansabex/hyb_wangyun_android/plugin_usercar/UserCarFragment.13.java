package com.lansabex.hyb_wangyun_android.plugin_usercar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseFragment;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.utils.SharedPreferencesUtil;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.BatchOrderSelectedModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.ChooseCityModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.OrderDetailModel;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class UserCarFragment extends BaseFragment{
    @BindView(R.id.tv_business_type)
    TextView tvBusinessType;

    @BindView(R.id.et_trans_id)
    EditText etTransId;
    @BindView(R.id.user_car_send_time_value)
    TextView userCarSendTimeValue;
    @BindView(R.id.et_cargo_name)
    EditText etCargoName;

    @BindView(R.id.tv_goods_type_use_car)
    TextView tvGoodsTypeUseCar;
    boolean isCheckedNoCarrierType = false;
    @BindView(R.id.ev_cargo_weight_use_car)
    EditText evCargoWeightUseCar;
    @BindView(R.id.ev_input_unit_money)
    EditText evInputUnitMoney;

    boolean isCheckedSettleByPrice = false;
    @BindView(R.id.ev_cargo_unit_price_use_car)
    EditText evCargoUnitPriceUseCar;

    boolean isCheckedCargoDamage = false;
    @BindView(R.id.ev_cargo_damage_unit_price)
    EditText evCargoDamageUnitPrice;
    @BindView(R.id.ev_cargo_damage_allow_weight)
    EditText evCargoDamageAllowWeight;
    @BindView(R.id.ev_by_car_total_price)
    EditText evSettleByCarTotalPrice;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    private List<ChooseCityModel> models = new ArrayList<>();

    OrderDetailModel detailModel_modify = null;
    private List<BatchOrderSelectedModel> driverIdsList = new ArrayList<>();
    /**
     * 0 is the "not yet known" value that isAvailableData checks for.
     */
    private double distance = 0;
    private String unitTypeId = "1";
    private int isIndex=-1;
    private class TextClick extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            if (AntiShake.check(widget)) {//判断是否多次点击
                return;
            }
            startActivity(new Intent(getContext(), UsercarWebviewActivity.class));
        }

        @Override
        public void updateDrawState(TextPaint ds) {//改变文字的颜色
            ds.setColor(Color.parseColor("#ED731B"));  //设置文本颜色
        }
    }

    private class MyTextWatcher implements TextWatcher {
        EditText editText;

        /**
         * The touch listener is set once per watched field here, so building the watcher also sets
         * up the focus gating.
         */
        public MyTextWatcher(final EditText editText) {
            this.editText = editText;
            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean  isCheckXiehuodi  = false;
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Weight and unit weight open only after every receiving point has an
                        // adcode.
                        if (editText == evCargoWeightUseCar || editText == evInputUnitMoney) {
                            // Starts at 1, so only receiving points are checked; index 0 is the
                            // sending point.
                            for (int i = 1; i < models.size(); i++) {
                                if (StringUtils.isEmpty(models.get(i).getAdcode())) {
                                    isCheckXiehuodi = true;
                                    break;
                                }else {
                                    isCheckXiehuodi = false;
                                }
                            }
                            if(!isCheckXiehuodi){
                                editText.setFocusable(true);
                                editText.setFocusableInTouchMode(true);
                            }else {
                                ToastUtils.showShort(getContext(), "请选择收货地");
                                hideSoftKeyboard();
                                // While unfocusable the field cannot take input, but this listener
                                // still runs on the next tap and can make it focusable again.
                                editText.setFocusable(false);
                                editText.setFocusableInTouchMode(false);
                            }
                        } else if (editText == evSettleByCarTotalPrice || editText == evCargoUnitPriceUseCar) {
                            if (StringUtils.isEmpty(evCargoWeightUseCar.getText().toString())) {
                                ToastUtils.showShort(getContext(), "请输入货物总量");
                                hideSoftKeyboard();
                                editText.setFocusable(false);
                                editText.setFocusableInTouchMode(false);
                            } else {
                                editText.setFocusable(true);
                                editText.setFocusableInTouchMode(true);
                            }
                        }
                    }
                    // Returning false lets the EditText go on handling the touch itself.
                    return false;
                }
            });
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 0) {
                return;
            }
            if (s.toString().equals(".")) {
                // A lone "." becomes "0.00", and the caret goes to the end, index 4.
                editText.setText("0.00");
                editText.setSelection(4);
                return;
            }
            if (s.toString().contains(".")) {
                // split drops trailing empty strings, so "12." yields one part and is left as
                // typed.
                String[] str = s.toString().split("\\.");

                if (str.length == 2) {//小数点后最多保留两位
                    if (str[1].length() > 2) {
                        // Cuts everything past two decimals, e.g. "12.3456": 7 - 4 + 2 = 5, giving
                        // "12.34".
                        String temp = s.toString().substring(0, s.length() - str[1].length() + 2);
                        // setText re-enters afterTextChanged with the trimmed text, which then
                        // passes this check unchanged.
                        editText.setText(temp);
                        editText.setSelection(temp.length());
                        return;
                    }
                }
            }

            if (editText == evCargoUnitPriceUseCar) {
                // Here s is non-empty, not a lone ".", and has at most two decimals.
                BigDecimal cargoPrice = new BigDecimal(s.toString());
                if (cargoPrice.doubleValue() > 1000000) {
                    ToastUtils.showShort(getActivity(), "单价最大100万");
                    // setText re-enters afterTextChanged, but "1000000.00" has two decimals and is
                    // not above the limit, so the second pass changes nothing and the cap cannot
                    // loop.
                    evCargoUnitPriceUseCar.setText("1000000.00");
                    evCargoUnitPriceUseCar.setSelection(evCargoUnitPriceUseCar.getText().length());
                }
            }

        }
    }

    public class Distance implements Serializable {
        String distance;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getResId() {
        return R.layout.plugin_usercar_fragment_main_kuaiyun_new;
    }

    @Override
    protected void loadData() {
    }


    /**
     * Runs the checks in order and shows a toast for the first one that fails. Returns true only
     * when all pass.
     */
    private boolean isAvailableData() {
        // Assumes models has at least one entry: the first is the sending point, the last the
        // final receiving point.
        if (StringUtils.isEmpty(models.get(0).getAdcode())) {
            ToastUtils.showShort(getActivity(), "请添加发货地");
            return false;
        }
        if (StringUtils.isEmpty(models.get(models.size() - 1).getAdcode())) {
            ToastUtils.showShort(getActivity(), "请完善地址信息");
            return false;
        }

        // Index of the first entry missing a name or mobile; -1 when every entry has both.
        int index = -1;
        for (int i = 0; i < models.size(); i++) {
            if (!StringUtils.isEmpty(models.get(i).getName()) && !StringUtils.isEmpty(models.get(i).getMobile())) {
                index = -1;
            } else {
                index = i;
                break;
            }
        }
        if (index != -1) {
            // Index 0 is the sender, any other index a receiver.
            ToastUtils.showShort(getActivity(), index == 0 ? "请填写发货人信息" : "请填写收货人信息");
            return false;
        }

        // A distance of 0 means it has not been worked out yet. This always fails, so the user
        // must submit again once distance is set.
        if (distance == 0) {
            if(isCompleteAddress()){
                getDisDataFormGaoDe();
            }
            return false;
        }
        // When isIndex is 0, every check below is skipped.
        if(isIndex==0){
            return true;
        }
        if (etTransId.getText().toString().length() < 5 || etTransId.getText().toString().length() > 20) {
            ToastUtils.showShort(getActivity(), "请输入5-20位的字母或数字流水号");
            return false;
        }
        if (StringUtils.isEmpty(userCarSendTimeValue.getText().toString())) {
            ToastUtils.showShort(getActivity(), "请选择发货时间");
            return false;
        }

        if (StringUtils.isEmpty(etCargoName.getText().toString().trim())) {
            ToastUtils.showShort(getActivity(), "请填写货物名称");
            return false;
        }
        if (StringUtils.isEmpty(tvGoodsTypeUseCar.getText().toString())) {
            ToastUtils.showShort(getActivity(), "请选择货物类型");
            return false;
        }
        if (StringUtils.isEmpty(tvBusinessType.getText().toString())) {
            ToastUtils.showShort(getActivity(), "请选择业务类型");
            return false;
        }
        if (StringUtils.isEmpty(evCargoWeightUseCar.getText().toString())) {
            ToastUtils.showShort(getActivity(), "请选填写货物总量");
            return false;
        }
        // 运送司机校验
        if (getArguments().getSerializable("orderInfoModel") == null
                || !getArguments().getString("from").equals("modify")
                || detailModel_modify == null
                || (detailModel_modify.getOrder_desc().getStatus().equals("110")
                && detailModel_modify.getOrder_desc().getStatus().equals("10")
                && detailModel_modify.getOrder_desc().getStatus().equals("20")
                && detailModel_modify.getOrder_desc().getStatus().equals("30")
                && detailModel_modify.getOrder_desc().getStatus().equals("120"))) {
            if(driverIdsList.size()==0&&!isCheckedNoCarrierType){
                ToastUtils.showShort(getContext(), "请选择运送司机");
                return false;
            }
        }
        // With unit type "1" the typed total itself is capped at 100 tons. Otherwise unit weight
        // times count is capped, e.g. 2.5 × 40 = 100 passes, 2.5 × 41 = 102.5 fails.
        if(unitTypeId.equals("1")){
            String cargoNum = evCargoWeightUseCar.getText().toString();
            if(Double.parseDouble(cargoNum)>100){
                ToastUtils.showShort(getActivity(), "货物总量不能大于100吨哦~");
                // Red marks the field that broke the limit; the grey reset below clears it once
                // the value is valid again.
                evCargoWeightUseCar.setTextColor(Color.parseColor("#FF0000"));
                return false;
            }else {
                evCargoWeightUseCar.setTextColor(Color.parseColor("#666666"));
                // Settling by total freight needs only the total; settling by unit price needs the
                // price and, with cargo damage on, both damage fields.
                if (!isCheckedSettleByPrice) {
                    if (evSettleByCarTotalPrice.getText().length() == 0) {
                        ToastUtils.showShort(getActivity(), "请填写运费总额");
                        return false;
                    }
                } else {
                    if (evCargoUnitPriceUseCar.getText().length() == 0) {
                        ToastUtils.showShort(getActivity(), "请输入货物单价");
                        return false;
                    } else {
                        if (isCheckedCargoDamage) {
                            if (evCargoDamageUnitPrice.getText().length() == 0) {
                                ToastUtils.showShort(getActivity(), "请填写货损单价");
                                return false;
                            }
                            String damageStr = evCargoDamageAllowWeight.getText().toString();
                            if (damageStr.length() == 0) {
                                ToastUtils.showShort(getActivity(), "请填写允许货损重量");
                                return false;
                            } else {
                                // The allowed damage weight may equal the cargo total but not
                                // exceed it.
                                if (Double.parseDouble(damageStr) > Double.parseDouble(cargoNum)) {
                                    ToastUtils.showShort(getActivity(), "货损重量不能大于货物总量");
                                    return false;
                                }
                            }

                        }
                    }
                }
            }

        }else {
            String num1 = evInputUnitMoney.getText().toString();
            String num2 = evCargoWeightUseCar.getText().toString();
            if(StringUtils.isEmpty(num1)){
                ToastUtils.showShort(getContext(), "请填写单位重量");
                return false;
            }else {
                // num2 is already non-empty from the total check above, so this branch always runs
                // here.
                if(!StringUtils.isEmpty(num1)&&!StringUtils.isEmpty(num2)){
                    double res = Double.parseDouble(num1)*Double.parseDouble(num2);
                    if(res>100){
                        ToastUtils.showShort(getContext(), "核算总重量不能大于100吨哦~");
                        evInputUnitMoney.setTextColor(Color.parseColor("#FF0000"));
                        evCargoWeightUseCar.setTextColor(Color.parseColor("#FF0000"));
                        return false;
                    }else {
                        evInputUnitMoney.setTextColor(Color.parseColor("#666666"));
                        evCargoWeightUseCar.setTextColor(Color.parseColor("#666666"));
                    }
                }
            }
        }
        if (tvPrice.getText().length() == 0) {
            ToastUtils.showShort(getActivity(), "等待计价完成");
            return false;
        }
        // Stored minimum distance, "0" when none is saved. The test is strict, so a distance equal
        // to the minimum passes.
        String minDistance = (String) SharedPreferencesUtil.getData(getContext(),"minDistance","0");
        if(!TextUtils.isEmpty(minDistance) ){
            if(distance < Double.parseDouble(minDistance) ){
                ToastUtils.showShort(getContext(), "发货地和收货地距离太近，请修改哦~");
                return false;
            }
        }

        return true;
    }
    private void hideSoftKeyboard() {
        // Uses the decor view's token so the keyboard hides whichever field has focus.
        InputMethodManager imm = (InputMethodManager) getActivity().getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }
    private void initShadow() {
    }
}
