/*
 * Lets the user confirm either the loading or the unloading of one order by entering a weight,
 * picking a time and attaching an image, then submits them to the server. initView reads the
 * "type" and "order_code" extras, sets the labels for the chosen mode and starts
 * getOrderDetailData, which fills detailModel and decides whether the weight field is editable.
 * The focus listener and the confirm button both check the weight against a maximum taken from
 * detailModel. Loading first posts the values to a check endpoint, while unloading skips that
 * step; both then go through showConfirmMakeOrder to makeOrder, which posts the final request,
 * broadcasts EventBus_orderSuccess and closes the screen.
 */
package com.lansabex.hyb_wangyun_android.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.order.model.EventBus_orderSuccess;
import com.lansabex.hyb_wangyun_android.order.model.LoadOrderResult;
import com.lansabex.hyb_wangyun_android.order.model.OrderDetailModel;
import com.lansabex.hyb_wangyun_android.utils.GlideHelper;
import com.lansabex.hyb_wangyun_android.plugin_certification.SoftKeyBoardListener;
import com.lansabex.hyb_wangyun_android.order.view.AddressHistoryView;
import com.lansabex.hyb_wangyun_android.order.view.MyUploadImageView;
import com.lansabex.hyb_wangyun_android.view.TimePicker.PickerTimeDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//确认装货、卸货
public class LoadOrderActivity extends BaseActivity {
    /**
     * Set once in initView from the "type" extra; every later branch (validation messages, maximum
     * field, request URL and parameter names) reads it.
     */
    private boolean isLoad = true;//是否是装货
    String order_code;
    /**
     * Set just before the camera is launched and cleared when any activity result arrives; it is
     * saved with the instance state so a recreated activity can tell it was rebuilt while the
     * camera was still open.
     */
    boolean isCamera = false;
    @BindView(R.id.stepView)
    AddressHistoryView stepView;
    @BindView(R.id.tvLoadSheetTips)
    TextView tvLoadSheetTips;
    @BindView(R.id.tvLoadTimePre)
    TextView tvLoadTimePre;
    @BindView(R.id.tvLoadTime)
    TextView tvLoadTime;
    @BindView(R.id.tvLoadWeightPre)
    TextView tvLoadWeightPre;
    @BindView(R.id.tvLoadWeightXing)
    TextView tvLoadWeightXing;
    @BindView(R.id.tvLoadWeight)
    EditText tvLoadWeight;
    @BindView(R.id.tvMaxWeight)
    TextView tvMaxWeight;
    @BindView(R.id.tvUnit)
    TextView tvUnit;
    @BindView(R.id.uploadImageView)
    MyUploadImageView uploadImageView;
    @BindView(R.id.tvLoadTips)
    TextView tvLoadTips;
    @BindView(R.id.tvLoadConfirm)
    TextView tvLoadConfirm;
    /**
     * Stays null until the order-detail request succeeds; the focus listener returns early while
     * it is null.
     */
    OrderDetailModel detailModel;

    @Override
    public int getResId() {
        return R.layout.activity_load_order;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {
        getCenter_txt().setText("确认装货");
        // Only the exact value "load" selects loading mode; any other value selects unloading.
        String type = getIntent().getStringExtra("type");
        if (type.equals("load")) {//装货
            isLoad = true;
            getCenter_txt().setText("确认装货");
            tvLoadWeight.setHint("请输入装货总量");
            tvLoadTime.setHint("请选择装货时间");

            tvLoadTips.setText("请认真填写信息，信息录入后，系统将对您的装货信息进行审核");
            tvLoadSheetTips.setText("装货单");
            tvLoadTimePre.setText("装货时间");
            tvLoadWeightPre.setText("装货总量");
        } else {//卸货
            isLoad = false;
            getCenter_txt().setText("确认卸货");
            tvLoadWeight.setHint("请输入卸货总量");
            tvLoadTime.setHint("请选择卸货时间");

            tvLoadTips.setText("请认真填写信息，信息录入后，系统将对您的卸货信息进行审核");
            tvLoadSheetTips.setText("卸货单");
            tvLoadTimePre.setText("卸货时间");
            tvLoadWeightPre.setText("卸货总量");
        }
        order_code = getIntent().getStringExtra("order_code");
        // The request is asynchronous, so the listeners below are attached and can fire before
        // detailModel is filled.
        getOrderDetailData(order_code);
        tvLoadWeight.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When focus leaves the field, the weight is checked: empty text or missing detail
                // skips the check, zero only shows a toast and keeps the text, and a value over
                // the maximum shows a toast and clears the field, e.g. max "30" and input 35
                // leaves the field empty.
                if (!hasFocus) {//失去焦点

                    if (StringUtils.isEmpty(tvLoadWeight.getText().toString())) {
                        return;
                    }
                    if (detailModel == null) {
                        return;
                    }
                    double weight = getF(tvLoadWeight.getText().toString());
                    if (isLoad) {//装货
                        // getF turns an empty maximum into 0, so any nonzero weight counts as too
                        // large in that case.
                        double max = getF(detailModel.getOrder_desc().getFinish_loading_max_weight());
                        if (weight == 0) {
                            ToastUtils.showShort(context, "装总量不能为0");
                        } else if (weight > max) {
                            ToastUtils.showShort(context, "装货总量不能大于最大可装货总量");
                            tvLoadWeight.setText("");
                        }
                    } else {//卸货
                        double max = getF(detailModel.getOrder_desc().getComplete_unloading_max_weight());
                        if (weight == 0) {
                            ToastUtils.showShort(context, "卸货总量不能为0");
                        } else if (weight > max) {
                            ToastUtils.showShort(context, "卸货总量不可大于装货总量");
                            tvLoadWeight.setText("");
                        }
                    }

                } else {
                    // On regaining focus the text returns to the normal color, undoing the red set
                    // when the load check reports a tip.
                    tvLoadWeight.setTextColor(Color.parseColor("#333333"));
                }
            }
        });

        tvLoadWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field also fires this watcher, so empty text must end here before
                // any string checks.
                if (editable.length() == 0) {
                    return;
                }

                // A lone "." becomes "0." and the cursor goes to index 2, the end of that text,
                // so typing continues after the point.
                if (editable.toString().equals(".")) {
                    tvLoadWeight.setText("0.");
                    tvLoadWeight.setSelection(2);
                    return;
                }
                //最多保留两位小数
                if (editable.toString().contains(".")) {

                    // Splits on a literal dot; "12.345" gives ["12","345"], the fraction has 3
                    // digits, and substring(0, 2 + 3) keeps "12.34". Setting that text fires the
                    // watcher again, but then the fraction has 2 digits and nothing changes, so it
                    // does not loop. "12." splits into one part and is left alone.
                    String[] a = editable.toString().split("\\.");
                    if (a.length == 2 && a[1].length() > 2) {
                        String stemp = editable.toString().substring(0, editable.toString().indexOf(".") + 3);

                        tvLoadWeight.setText(stemp);
                        //设置EditText的光标一直处于末端
                        tvLoadWeight.setSelection(stemp.length());
                    }
                }
            }
        });


        // Hiding the keyboard clears focus, which runs the weight check in the focus listener even
        // if the user never taps elsewhere.
        SoftKeyBoardListener.setListener(LoadOrderActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                tvLoadWeight.clearFocus();
            }
        });
        tvLoadTime.setOnClickListener(view -> {
            // When AntiShake.check reports the click should be ignored, the picker is not opened.
            if (AntiShake.check(view)) {
                return;
            }

            // Clearing focus first runs the weight check before the time dialog covers the screen.
            tvLoadWeight.clearFocus();
            final PickerTimeDialog pickerTimeDialog = new PickerTimeDialog(context, (time, time_millis) -> {
                // Only the display string is kept; it is turned into the sent value by
                // StringUtils.getTime at submit time, and time_millis is not used.
                tvLoadTime.setText(time);
            });
            pickerTimeDialog.showDialog();
        });

        tvLoadConfirm.setOnClickListener(view -> {
            if (AntiShake.check(view)) {
                return;
            }
            // Clearing focus runs the focus check, which may empty an over-limit value, so the
            // empty check below then shows the field's hint as the prompt.
            tvLoadWeight.clearFocus();
            if (StringUtils.isEmpty(tvLoadWeight.getText().toString())) {
                ToastUtils.showShort(context, tvLoadWeight.getHint().toString());
                return;
            }

            if (StringUtils.isEmpty(tvLoadWeight.getText().toString())) {
                return;
            }
            double weight = getF(tvLoadWeight.getText().toString());
            double max;
            if (isLoad) {//装货
                max = getF(detailModel.getOrder_desc().getFinish_loading_max_weight());
                if (weight == 0) {
                    ToastUtils.showShort(context, "装总量不能为0");
                    return;
                }
                // The over-limit block only applies while the field is editable; when the weight
                // was filled from the order and locked, the preset value is submitted even if it
                // exceeds the maximum.
                if (weight > max && tvLoadWeight.isEnabled()) {
                    ToastUtils.showShort(context, "请修改装货总量");
                    return;
                }
            } else {//卸货
                max = getF(detailModel.getOrder_desc().getComplete_unloading_max_weight());
                if (weight == 0) {
                    ToastUtils.showShort(context, "卸货总量不能为0");
                    return;
                }
                if (weight > max && tvLoadWeight.isEnabled()) {
                    ToastUtils.showShort(context, "请修改卸货总量");
                    return;
                }
            }

            if (StringUtils.isEmpty(tvLoadTime.getText().toString())) {
                ToastUtils.showShort(context, tvLoadTime.getHint().toString());
                return;
            }

            // Loading sends the same weight, time and image to a check URL first and only opens
            // the confirmation dialog if that check passes; unloading goes straight to the dialog.
            if (isLoad) {//装货流程
                HttpParams params = new HttpParams();
                params.put("order_code", order_code);
                params.put("loading_weight", tvLoadWeight.getText().toString());//本次装货量
                params.put("make_time", StringUtils.getTime(tvLoadTime.getText().toString()));//装货时间
                params.put("make_image", uploadImageView.getDisplayUrl());//装货凭证
                OkGo.<LoadOrderResult>post(OrderListApi.URL_CHECK_LOAD_ORDER_AVALIABLE)
                        .params(params)
                        .execute(new AesCallBack<LoadOrderResult>(context, false) {
                            @Override
                            public void onStart(Request<LoadOrderResult, ? extends Request> request) {
                                super.onStart(request);
                                // The progress indicator stays up from onStart until onFinish,
                                // which runs after either success or error.
                                onProgressStart();
                            }

                            @Override
                            public LoadOrderResult convertResponse(okhttp3.Response response) throws Exception {
                                return super.convertResponse(response);
                            }

                            @Override
                            public void onSuccess(com.lzy.okgo.model.Response<LoadOrderResult> response) {
                                super.onSuccess(response);
                                // Status is compared as a string; any value other than "1" shows
                                // the server message, and a non-empty tip also turns the weight
                                // text red until the field is focused again.
                                if (response.body().getStatus().equals("1")) {
                                    showConfirmMakeOrder();
                                } else {
                                    ToastUtils.showShort(context, response.body().getMsg());
                                    if (!StringUtils.isEmpty(response.body().getTip())) {
                                        tvLoadWeight.setTextColor(Color.parseColor("#E42B00"));
                                    }
                                }
                            }

                            @Override
                            public void onError(com.lzy.okgo.model.Response<LoadOrderResult> response) {
                                super.onError(response);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                onProgressEnd();
                            }
                        });
            } else {//卸货流程
                showConfirmMakeOrder();
            }

        });
    }

    /**
     * Only the positive button submits; the negative button has no listener and just dismisses.
     * The button colors are set after show() because an AlertDialog's buttons are created when it
     * is shown, so getButton returns null before that.
     */
    private void showConfirmMakeOrder() {
        AlertDialog chooseTipDialog = new AlertDialog.Builder(context)
                .setMessage("请认真核实信息填写是否真实！继续提交，后续需要申诉通过后才能支付运费。")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        makeOrder();
                    }
                }).setNegativeButton("取消", null).create();
        chooseTipDialog.show();
        chooseTipDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#EC6700"));
        chooseTipDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#999999"));
    }

    /**
     * Reads the current field values again at submit time, so edits made while the dialog was open
     * are what gets sent. Loading and unloading post to different URLs with different parameter
     * names for the same three values.
     */
    private void makeOrder() {
        HttpParams params = new HttpParams();
        params.put("order_code", order_code);
        String url;
        if (isLoad) {//确认装货
            url = OrderListApi.URL_finishLoading;
            params.put("loading_weight", tvLoadWeight.getText().toString());//本次装货量
            params.put("make_time", StringUtils.getTime(tvLoadTime.getText().toString()));//装货时间
            params.put("make_image", uploadImageView.getDisplayUrl());//装货凭证
        } else {// 确认卸货
            url = OrderListApi.URL_completeUnloading;
            params.put("unloading_weight", tvLoadWeight.getText().toString());//  卸货总量
            params.put("complete_time", StringUtils.getTime(tvLoadTime.getText().toString()));//  卸货时间
            params.put("complete_image", uploadImageView.getDisplayUrl());//卸货凭证
        }
        OkGo.<List<String>>post(url).
                params(params)
                .execute(new AesCallBack<List<String>>(context) {
                    @Override
                    public void onStart(Request<List<String>, ? extends Request> request) {
                        super.onStart(request);
                        onProgressStart();
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<List<String>> response) {
                        super.onSuccess(response);
                        // On success it broadcasts EventBus_orderSuccess with the order code and
                        // "2", then closes this screen.
                        EventBus.getDefault().post(new EventBus_orderSuccess(order_code, "2"));
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        onProgressEnd();
                    }
                });
    }

    /**
     * Empty or null-like input (as judged by StringUtils.isEmpty) becomes 0, e.g. "" gives 0 and
     * "12.5" gives 12.5; text that is not a number makes Double.parseDouble throw
     * NumberFormatException.
     */
    private double getF(String f) {
        return (StringUtils.isEmpty(f) ? 0 : Double.parseDouble(f));
    }

    /**
     * The argument is sent as the "order_code" parameter of the detail request.
     */
    private void getOrderDetailData(String orderDesc) {
        OkGo.<OrderDetailModel>post(OrderListApi.URL_ORDERINFO)
                .params("order_code", orderDesc)
                .execute(new AesCallBack<OrderDetailModel>(context, false) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<OrderDetailModel> response) {
                        onProgressEnd();
                        // Stops before touching any views if context is null.
                        if (null == context) return;
                        detailModel = response.body();
                        stepView.initData(detailModel.getRoute(), 2);
                        if (!TextUtils.isEmpty(detailModel.getDriver_info().getPic())) {
                            GlideHelper.displayCricleImage(context, detailModel.getDriver_info().getPic(), (ImageView) findViewById(R.id.head_img_order_detail));
                        } else {
                            ((ImageView) findViewById(R.id.head_img_order_detail)).setImageResource(R.drawable.plugin_driver_default_header);
                        }
                        ((TextView) findViewById(R.id.tv_driverName_order_detail)).setText(detailModel.getDriver_info().getName());
                        ((TextView) findViewById(R.id.tv_driver_license)).setText(detailModel.getDriver_info().getPlate_number());
                        String driverType = detailModel.getDriver_info().getCar_type();
                        ((TextView) findViewById(R.id.tv_car_type_order_detail)).setText(driverType);
                        ((TextView) findViewById(R.id.tv_driverName_order_detail)).setText(detailModel.getDriver_info().getName());

                        // Indexed by cargo_weight_type: "1" gives 吨, "2" gives 方, "3" gives 件, and
                        // index 0 is an empty unit; a type outside 0–3 makes the array lookup
                        // throw.
                        String[] carts = {"", "吨", "方", "件"};
                        String unit = carts[Integer.parseInt(detailModel.getOrder_desc().getCargo_weight_type())];
                        tvUnit.setText(unit);
                        // The upload view is given the activity before any image can be chosen,
                        // since chooseSuccess below forwards picked files to it.
                        uploadImageView.setContext(((BaseActivity) context), null);
                        String Cargo_type = detailModel.getOrder_desc().getOrder_type();
                        // For loading, order type "1" locks the field to the order's cargo weight
                        // and hides the required mark, while "3" makes it editable and shows the
                        // maximum loadable amount with its unit; other types leave the field as
                        // laid out.
                        if (isLoad) {//装货
                            if (Cargo_type.equals("1")) {
                                tvLoadWeightXing.setVisibility(View.INVISIBLE);
                                tvLoadWeight.setEnabled(false);
                                tvLoadWeight.setText(detailModel.getOrder_desc().getCargo_weight_without_unit());
                            } else if (Cargo_type.equals("3")) {
                                tvLoadWeightXing.setVisibility(View.VISIBLE);
                                tvLoadWeight.setEnabled(true);
                            }
                            //显示最大可装货总量
                            if (Cargo_type.equals("1")) {
                                tvMaxWeight.setVisibility(View.GONE);
                            } else if (Cargo_type.equals("3")) {
                                tvMaxWeight.setVisibility(View.VISIBLE);
                                tvMaxWeight.setText("(最大可装货总量：" + detailModel.getOrder_desc().getFinish_loading_max_weight() + unit + ")");
                            }
                        } else {//卸货
                            // For unloading, order type "1" prefills the cargo weight and allows
                            // editing only when the damage status is "1"; other order types are
                            // left editable with no prefill.
                            String damage = detailModel.getOrder_desc().getCargo_damage_status();
                            if (Cargo_type.equals("1")) {
                                tvLoadWeight.setText(detailModel.getOrder_desc().getCargo_weight_without_unit());
                                //有货损时卸货总量可编辑
                                if (damage.equals("1")) {
                                    tvLoadWeightXing.setVisibility(View.VISIBLE);
                                    tvLoadWeight.setEnabled(true);
                                } else {
                                    tvLoadWeightXing.setVisibility(View.INVISIBLE);
                                    tvLoadWeight.setEnabled(false);
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<OrderDetailModel> response) {
                        super.onError(response);
                        onProgressEnd();
                        // Without order details there is no maximum to validate against, so a
                        // failed detail request closes the screen.
                        finish();
                    }
                });
    }

    @Override
    protected void chooseSuccess(File file) {
        super.chooseSuccess(file);
        if (null != uploadImageView) {
            uploadImageView.chooseSuccess(file);
        }
    }

    @Override
    public void ChoosePicFromCamera(boolean gotoVideo) {
        isCamera = true;
        super.ChoosePicFromCamera(gotoVideo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        isCamera = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isCamera", isCamera);
    }

    @Override
    protected void onRestoreInstanceState(Bundle outState) {
        super.onRestoreInstanceState(outState);
        if (outState.getBoolean("isCamera")) {
            ToastUtils.showShort(context, "手机内存不足,请关闭其他应用后重试");
        }
    }
}
