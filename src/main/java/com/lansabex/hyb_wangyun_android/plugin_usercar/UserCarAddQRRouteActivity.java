/*
 * Runs the screen for creating a QR transport route, or for editing one when started with a
 * "qRrouteModel" extra. The screen collects the project, the sender and receiver places and
 * contacts, the cargo, the settlement terms and who may carry the load, then posts them to the add
 * or edit endpoint. In edit mode the route detail is fetched first. A second request for the
 * enterprise status then decides the read-only flag isHave, and setUpData fills the form, partly
 * by firing the same click handlers the user would tap. The shared list models always holds the
 * sender at index 0 and the receiver at index 1. A server-side distance lookup sets distance, and
 * the price, ratio and remaining-amount calculations do nothing while that value is 0. Switching
 * between whole-car and unit-price settlement swaps the field texts with two sets of stashed
 * strings.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.loader.content.CursorLoader;

import com.amap.api.services.route.RouteSearch;
import com.apkfuns.logutils.LogUtils;
import com.baidu.speech.utils.LogUtil;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.SharedPreferencesUtil;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.core.view.BottomSheetDialogCircle;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.BatchOrderSelectedModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.CargoTypeModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.EnterpriseModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.OftenRouteLIstModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.QRrouteModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.QrProjectModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.QrRouteDetailModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.view.GoodsTypeView;
import com.lansabex.hyb_wangyun_android.utils.MainUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class UserCarAddQRRouteActivity extends BaseActivity{
    /**
     * Request codes for the child screens opened with startActivityForResult; onActivityResult
     * dispatches on them, and each send/take pair differs only in which models index receives the
     * result.
     */
    private static final int REQUEST_CODE_PROJECT = 17;
    private static final int REQUEST_CODE_SEND_ADDRESS = 33;
    private static final int REQUEST_CODE_TAKE_ADDRESS = 49;
    private static final int REQUEST_CODE_SEND_PEOPLE = 34;
    private static final int REQUEST_CODE_TAKE_PEOPLE = 50;
    private static final int REQUEST_CODE_DRIVER = 64;
    private TextView mTvEstimatePrice;
    private TextView mTvStr2NowUseCar;


    /**
     * Goes through String.valueOf so BigDecimal rounds the double's shortest decimal text rather
     * than its exact binary value: 2.675 becomes "2.675" and rounds HALF_UP to "2.68".
     * toPlainString keeps large values such as 1.0E7 out of exponent form, giving "10000000.00".
     * Callers compare these strings to test whether sums match at two decimals.
     */
    public static String keepTwoDecimals(double value) {
        BigDecimal bd = new BigDecimal(String.valueOf(value));
        return bd.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
    /**
     * Puts the form into read-only mode by walking the container recursively and disabling every
     * EditText, ImageView and TextView it meets. At the ll_choose_driver row the marker xing0 is
     * hidden and the loop at that level stops, so that row and any siblings after it are left
     * untouched and the driver list can still be opened.
     */
    public void disableSubControls(ViewGroup container) {
        mIvSendBook.setVisibility(View.GONE);
        mIvTakeBook.setVisibility(View.GONE);
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            // The id check comes before the ViewGroup branch, so the driver row is never passed to
            // setDisable and never descended into.
            if (child instanceof LinearLayout&&child.getId()==R.id.ll_choose_driver) {
                child.findViewById(R.id.xing0).setVisibility(View.INVISIBLE);
                break;
            }
            // A group that is also one of the widget types is disabled as a unit. Any other group
            // is disabled and then has its children visited.
            if (child instanceof ViewGroup) {
                /* 递归遍历 */
                if(child instanceof EditText || child instanceof ImageView || child instanceof TextView){
                    setDisable(child);
                }else{
                    setDisable(child);
                    disableSubControls((ViewGroup) child);
                }
            } else if(child instanceof EditText || child instanceof ImageView || child instanceof TextView) {
                setDisable(child);
            }
        }
    }

    /**
     * Turns off clicks and enabled state, with exceptions. A TextView showing only "*" is hidden,
     * and one showing only "?" is switched back on so its tip still opens. ImageViews tagged
     * "arrow_1" or "arrow_2" are collapsed to zero width. For "arrow_2" the left margin is also
     * cleared, which requires the view's layout params to be LinearLayout params.
     */
    private void setDisable(View child) {
        child.setClickable(false);
        child.setEnabled(false);
        if (child instanceof TextView) {
            TextView tv = (TextView) child;
            if (tv.getText().toString().equals("*")) tv.setVisibility(View.INVISIBLE);
            if (tv.getText().toString().equals("?")) {
                child.setClickable(true);
                child.setEnabled(true);
            }
        }
        if (child instanceof ImageView) {
            ImageView imageView = (ImageView) child;
            // Concatenating with "" turns a null tag into the text "null", so the comparison never
            // dereferences a null.
            if ("arrow_1".equals("" + imageView.getTag())) {
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.width = 0;
                imageView.setLayoutParams(layoutParams);
            }
            if ("arrow_2".equals("" + imageView.getTag())) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.width = 0;
                layoutParams.leftMargin = 0;
                imageView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Route stops sent as the "route" JSON. Index 0 is the sender and index 1 the receiver.
     * initView seeds two empty beans and setUpData replaces them with the server list. The text
     * watchers, the address picker and the contact picker write into these beans, and validation
     * reads them back.
     */
    private final List<OftenRouteLIstModel.RouteBean> models = new ArrayList<>();
    private final double price_max = 0;
    /**
     * Labels for the visibility row. The first row is used when driverType is 1 and the second
     * when it is 2, and scope_type (0 to 2) picks the column.
     */
    private final String[][] title = {{"我的司机", "指定司机", "平台所有司机"}, {"不限", "我的承运人均可见", "指定承运人可见"}};
    private TextView mTotalWeight;
    private TextView mLeftTotalWeight;
    private EditText mEvRouteNum;
    private EditText mEvCargoName;
    private EditText mEvRouteName;
    private TextView mTvProjectName;
    private TextView mTvSendAddress;
    private TextView mTvTakeAddress;
    private ImageView mIvSendAddress;
    private ImageView mIvTakeAddress;
    private EditText mEvSendAddressDetail;
    private EditText mEvTakeAddressDetail;
    private LinearLayout mLlSendPeople;
    private LinearLayout mLlTakePeople;
    private EditText mEvSendName;
    private EditText mEvTakeName;
    private LinearLayout mLlSendContact;
    private LinearLayout mLlTakeContact;
    private EditText mEvSendMobile;
    private EditText mEvTakeMobile;
    private View mDividerSend;
    private ImageView mIvSendBook;
    private View mDividerTake;
    private ImageView mIvTakeBook;
    private TextView mTvCargoCategory;
    private TextView mTvBusinessType;
    private TextView mTvCargoWeightType;
    private EditText mEvCargoWeight;
    private TextView mTvSettleTypeUnit;
    private TextView mTvSettleTypeWholeCar;
    private ImageView mIvSettleTypeUnit;
    private ImageView mIvSettleTypeWholeCar;
    private EditText mEvUnitPrice;
    private ImageView mIvSettleRule;
    private EditText mEvDamageUnitPrice;
    private EditText mEvDamageWeight;
    private TextView mTvPrepaidTips;
    private EditText mEvSettlePrepaid;
    private EditText mEvSettleDeliverypaid;
    private EditText mEvSettleBackpaid;
    private ImageView mIvSettleTimelyArrival;
    private TextView mTvCarrierTypeTitle;
    private ImageView mIvCarrierTypeCarrier;
    private ImageView mIvCarrierTypeDefault;
    private ImageView mIvCarrierTypeDriver;
    private TextView mTvCarrierVisibility;
    private TextView mTvCarrierVisibilityTips;
    private TextView mTvCarrierDriver;
    private ImageView mTvCarrierIsSpecialTrue;
    private TextView mTvCarrierSpecialTips;
    private CheckBox mCheckboxNowUseCar;
    private TextView mTvAddQrRouteCancel;
    private TextView mTvAddQrRouteCommit;
    private ImageView mTvCarrierIsSpecialFasle;
    private TextView mTvCargoUnitName;
    private EditText mEvCargoUnitWeight;
    private TextView mTvRemainAmount;
    private LinearLayout llRemainAmount;
    private LinearLayout llUnitRemainAmount;
    private TextView mTvUnitRemainAmount;
    private LinearLayout llCargo;
    /**
     * Set only by the edit-mode detail request, and read by setUpData and by setUpWeightType when
     * isEdit is true.
     */
    private QrRouteDetailModel qrRouteDetailModel;
    /**
     * Sent as is_batch. It is loaded from the detail and replaced by the carrier picker result
     * when that picker returns a non-empty list.
     */
    private boolean isBatchOrder;


    /**
     * Stored as scope_type + 1 by setUpScopeView, and 0 for the default carrier type. The value 2
     * means an explicit list, so submit then requires a non-empty driverIdsList and only then
     * sends driver_ids. The value 3 forces a non-exclusive route.
     */
    private int jurisdiction;
    private int scope_type = 1; // 不限 仅我的 指定（下单范围）
    /**
     * Route distance from the server. The value 0 means unknown or failed, and the price and ratio
     * helpers return early while it holds.
     */
    private double distance = 0;

    /**
     * Filled from the project picker or from the loaded detail. It stays empty when neither
     * happens.
     */
    private String projectId = "";
    /**
     * Selected drivers or carriers. The carrier-type handlers clear it, setUpData fills it from
     * the detail JSON, and onActivityResult replaces it with the list the picker returns.
     */
    private List<BatchOrderSelectedModel> driverIdsList = new ArrayList<>();

    private String cargoCategoryId = "0100";
    private String cargoBusinessId = "1002996";
    /**
     * Unit ids "1", "2" and "3" match the three entries built in initUnitType and the names array
     * in setUpData. Only "1" (tonnage) keeps the damage rule available.
     */
    private String unitTypeId = "1";
    private String unitTypeName = "吨";

    private boolean isSettleByWholeCar = true;
    private int driverType = 0; //0-默认，1-个人司机，2-承运人
    /**
     * Cargo damage rule switch. setUpWeightType resets it to false on every unit change, and only
     * the tonnage layout leaves the switch enabled.
     */
    private boolean isOpenSettleRule = true;
    private boolean isTimelyArrival = false;
    private boolean isSpecial = true;

    /**
     * Value sent as "amount". computerPrice and setUpData write it. If neither runs, it keeps its
     * initial "0".
     */
    private String amount = "0";


    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getResId() {
        return R.layout.plugin_usercar_activity_add_qr_route;
    }

    /**
     * setUpViews must run first because everything after it uses the bound fields. setUpEditChange
     * and setUpOnClick are installed synchronously here, before the edit-mode network callbacks
     * call setUpData, which relies on those listeners through callOnClick and setText.
     */
    @Override
    public void initView() {
        getCenter_txt().setText("我的路线");
        // Two empty beans give the watchers and validators an index 0 and 1 to work with before
        // any address or contact is chosen.
        models.clear();
        models.add(new OftenRouteLIstModel.RouteBean());
        models.add(new OftenRouteLIstModel.RouteBean());
        setUpViews();

        if (getIntent().hasExtra("qRrouteModel")) {
            getCenter_txt().setText("编辑路线");
            qRrouteModel = (QRrouteModel) getIntent().getSerializableExtra("qRrouteModel");
            isEdit = true;
            // The id from the list screen drives the detail request and is sent back as route_id
            // on submit.
            String id = qRrouteModel.getId();
            //获取路线详情
            OkGo.<QrRouteDetailModel>post(UserCarApi.URL_ROUTE_DETAIL)
                    .params("route_id", id)
                    .execute(new AesCallBack<QrRouteDetailModel>(context, false) {
                        @Override
                        public void onSuccess(Response<QrRouteDetailModel> response) {
                            super.onSuccess(response);
                            qrRouteDetailModel = response.body();
                            // These three values shape later requests: clientele_take_type and
                            // carriageType go to the carrier picker, and isBatchOrder is
                            // submitted.
                            clientele_take_type = qrRouteDetailModel.getClientele_take_type();
                            isBatchOrder = qrRouteDetailModel.getIs_batch()==1;
                            carriageType = qrRouteDetailModel.getSelect_type();
                            //有关联订单时路线不可编辑
                            if (qRrouteModel.getHave_order().equals("1")) {
                                isHave = true;
                                ToastUtils.showShort(context, "有关联订单，路线不可编辑");
                                setUpData();
                            } else {
                                // For a route without orders, the enterprise status decides
                                // whether editing is allowed.
                                OkGo.<EnterpriseModel>post(UserCarApi.URL_ENTERPRISE_STATUS)
                                        .execute(new AesCallBack<EnterpriseModel>(context, false) {

                                            @Override
                                            public void onStart(Request<EnterpriseModel, ? extends Request> request) {
                                                super.onStart(request);
                                                onProgressStart();
                                            }

                                            @Override
                                            public void onSuccess(Response<EnterpriseModel> response) {
                                                super.onSuccess(response);

                                                // Both values are saved before the status switch.
                                                // The minimum distance is read back by
                                                // getDisDataFormGaoDe, which setUpData triggers
                                                // right after, so the distance check uses this fresh
                                                // value.
                                                String distance_of_send_receive = response.body().getDistance_of_send_receive();
                                                SharedPreferencesUtil.saveData(context, "minDistance", distance_of_send_receive);
                                                String is_can_open_timely_arrival = response.body().getIs_can_open_timely_arrival();
                                                SharedPreferencesUtil.saveData(context, "iscanOpenTimelyArrival", is_can_open_timely_arrival);

                                                onProgressEnd();
                                                int status = response.body().getStatus();
                                                String has_protocol = response.body().getHas_protocol();
                                                // Status 0 and 2 make the route read-only. Status 1
                                                // depends on has_protocol: "0" makes it read-only
                                                // and "1" editable. Status 3 falls through to case
                                                // 4, which is also read-only. Any other status, or
                                                // any other has_protocol value, leaves isHave at
                                                // false.
                                                switch (status) {
                                                    case 0:
                                                        isHave = true;
                                                        ToastUtils.showShort(context, "企业认证未通过，路线不可编辑");
                                                        break;
                                                    case 1:
                                                        if (has_protocol.equals("0")) {
                                                            isHave = true;
                                                            ToastUtils.showShort(context, "企业未签约，路线不可编辑");
                                                        } else if (has_protocol.equals("1")) {
                                                            isHave = false;

                                                        }

                                                        break;
                                                    case 2:
                                                        isHave = true;
                                                        ToastUtils.showShort(context, "企业认证未通过，路线不可编辑");
                                                        break;
                                                    case 3:

                                                    case 4:
                                                        isHave = true;
                                                        ToastUtils.showShort(context, "企业认证中，路线不可编辑");
                                                        break;

                                                }
                                                //再设置编辑参数
                                                setUpData();
                                            }

                                            @Override
                                            public void onError(Response<EnterpriseModel> response) {
                                                // On failure setUpData is not called, so the form
                                                // keeps its new-route defaults.
                                                super.onError(response);
                                                onProgressEnd();
                                            }
                                        });
                            }

                        }
                    });
        }
        setUpEditChange();
        setUpOnClick();
        // Registers the keyboard show and hide callbacks that format, validate and recompute the
        // focused field.
        Utils.SoftKeyBoardListener.setListener(UserCarAddQRRouteActivity.this, onSoftKeyBoardChangeListener);
    }
    //软键盘显示或收起时需要处理焦点的输入框
    private EditText[] allEdit;

    /**
     * Mirrors the typed sender and receiver names, mobiles and detail addresses into models[0] and
     * models[1], which checkAvailableAddress and submitData read. Because setText also fires these
     * watchers, the values loaded in setUpData and setContactData reach models the same way.
     */
    private void setUpEditChange() {
        mEvSendName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                MainUtils.manageEdit(mEvSendName,this);
                models.get(0).setName(mEvSendName.getText().toString());
            }
        });
        mEvSendMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                models.get(0).setMobile(s.toString());
            }
        });
        mEvTakeName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                MainUtils.manageEdit(mEvTakeName,this);
                models.get(1).setName(mEvTakeName.getText().toString());
            }
        });
        mEvTakeMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                models.get(1).setMobile(s.toString());
            }
        });
        mEvSendAddressDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                MainUtils.manageEdit(mEvSendAddressDetail,this);
                models.get(0).setOrder_address(mEvSendAddressDetail.getText().toString());
            }
        });
        mEvTakeAddressDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                MainUtils.manageEdit(mEvTakeAddressDetail,this);
                models.get(1).setOrder_address(mEvTakeAddressDetail.getText().toString());
            }
        });
    }

    /**
     * Most listeners sit on a row's parent so the whole row is tappable. setUpData fires several
     * of these handlers with callOnClick to reuse the same view updates when it loads a route.
     */
    private void setUpOnClick() {
        ((View) mTvProjectName.getParent()).setOnClickListener(v -> {
            Intent intent = new Intent(context, OftenRouteQRProjectActivity.class);
            intent.putExtra("isChooseModel", true);
            startActivityForResult(intent, REQUEST_CODE_PROJECT);
        });
        ((View) mIvSendAddress.getParent()).setOnClickListener(v -> chooseAddress(0));
        mIvSendBook.setOnClickListener(v -> chooseContact(0));
        ((View) mIvTakeAddress.getParent()).setOnClickListener(v -> chooseAddress(1));
        mIvTakeBook.setOnClickListener(v -> chooseContact(1));
        ((View) mTvCargoCategory.getParent()).setOnClickListener(v -> initCargoPopup());
        ((View) mTvBusinessType.getParent()).setOnClickListener(v -> initBusinessPopup());
        ((View) mTvCargoWeightType.getParent()).setOnClickListener(v -> initUnitType());
        ((View) mTvSettleTypeWholeCar.getParent()).setOnClickListener(v -> {
            // A repeated tap on the active mode is ignored. Both flags start false, so the first
            // call always runs, including the callOnClick from setUpData. The stashed texts are
            // swapped only when coming from unit-price mode.
            if (isCheckedWholeCar) return;
            boolean fromUnitPrice = isCheckedUnitPrice;
            isCheckedWholeCar = true;
            isCheckedUnitPrice = false;
            isSettleByWholeCar = true;
            // The prepaid tip is hidden here because in whole-car mode the three parts are amounts
            // in yuan, while in unit mode they are percentages.
            mTvPrepaidTips.setVisibility(View.GONE);
            mIvSettleTypeWholeCar.setImageResource(R.drawable.plugin_usercar_img_select_true);
            mIvSettleTypeUnit.setImageResource(R.drawable.plugin_usercar_img_select_false);
            ((TextView)findViewById(R.id.tv_unit_price_title)).setText("运费总额");
            mEvUnitPrice.setHint("请输入运费总额");
            ((TextView)findViewById(R.id.tv_unit_price_end)).setText("元/车");
            // The remaining-amount row is hidden in read-only mode, since nothing can be edited to
            // change it.
            if (isHave){
                llRemainAmount.setVisibility(View.GONE);
            }else {
                llRemainAmount.setVisibility(View.VISIBLE);

            }
            llUnitRemainAmount.setVisibility(View.GONE);
            ((TextView)findViewById(R.id.pre_end_title)).setText("元");
            ((TextView)findViewById(R.id.delivery_end_title)).setText("元");
            ((TextView)findViewById(R.id.back_end_title)).setText("元");

            // Suppose unit mode holds a price of 5 and percentages 30, 30 and 40. Switching to
            // whole car stores those four strings in the reUnit* fields and restores the last
            // whole-car texts, which are empty the first time.
            if (fromUnitPrice) {
            reUnitAmount = mEvUnitPrice.getText().toString();
            reUnitPrepayAmount = mEvSettlePrepaid.getText().toString();
            reUnitDeliveryAmount = mEvSettleDeliverypaid.getText().toString();
            reUnitBackAmount = mEvSettleBackpaid.getText().toString();

            mEvUnitPrice.setText(reTotalAmount);
            mEvSettlePrepaid.setText(rePrepayAmount);
            mEvSettleDeliverypaid.setText(reDeliveryAmount);
            mEvSettleBackpaid.setText(reBackAmount);
            }
            // The refresh calls are needed because the mode decides how amount, the colours and
            // the remaining figure are computed. Each one returns early while distance is 0.
            findViewById(R.id.ll_unit_show).setVisibility(View.GONE);
            setUpWeightType();
            getPriceRange();
            checkThreePrice();
            computeRemainAmount();
        });
        ((View) mTvSettleTypeUnit.getParent()).setOnClickListener(v -> {
            // Unlike the whole-car handler, this one always stashes the current texts as whole-car
            // values and restores the unit-mode stash. When setUpData fires it for a unit-price
            // route, the restore clears the fields, and setUpData then writes the loaded values.
            if (isCheckedUnitPrice) return;
            isCheckedWholeCar = false;
            isCheckedUnitPrice = true;

            isSettleByWholeCar = false;
            mIvSettleTypeWholeCar.setImageResource(R.drawable.plugin_usercar_img_select_false);
            mIvSettleTypeUnit.setImageResource(R.drawable.plugin_usercar_img_select_true);
            mTvPrepaidTips.setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.tv_unit_price_title)).setText("单价");
            mEvUnitPrice.setHint("请输入货物单价");

            // In unit mode only the percentage-remaining row can show, and it stays hidden in
            // read-only mode.
            llRemainAmount.setVisibility(View.GONE);

            if (isHave){
                llUnitRemainAmount.setVisibility(View.GONE);

            }else {
                llUnitRemainAmount.setVisibility(View.VISIBLE);

            }
            ((TextView)findViewById(R.id.tv_unit_price_end)).setText(String.format("元/%s", unitTypeName));
            ((TextView)findViewById(R.id.pre_end_title)).setText("%");
            ((TextView)findViewById(R.id.delivery_end_title)).setText("%");
            ((TextView)findViewById(R.id.back_end_title)).setText("%");

            reTotalAmount = mEvUnitPrice.getText().toString();
            rePrepayAmount = mEvSettlePrepaid.getText().toString();
            reDeliveryAmount = mEvSettleDeliverypaid.getText().toString();
            reBackAmount = mEvSettleBackpaid.getText().toString();

            mEvUnitPrice.setText(reUnitAmount);
            mEvSettlePrepaid.setText(reUnitPrepayAmount);
            mEvSettleDeliverypaid.setText(reUnitDeliveryAmount);
            mEvSettleBackpaid.setText(reUnitBackAmount);

            findViewById(R.id.ll_unit_show).setVisibility(View.VISIBLE);
            setUpWeightType();
            getPriceRange();
            checkThreePrice();
            computeRemainAmount();
        });
        // Flips the damage rule and shows or hides its inputs. setUpWeightType disables this
        // switch for non-ton units, so it only changes state in tonnage mode.
        mIvSettleRule.setOnClickListener(v -> {
            isOpenSettleRule = !isOpenSettleRule;
            if (isOpenSettleRule) {
                mIvSettleRule.setImageResource(R.drawable.plugin_setting_ic_switch_on);
            } else {
                mIvSettleRule.setImageResource(R.drawable.plugin_setting_ic_switch_off);
            }
            if (isOpenSettleRule) {
                findViewById(R.id.ll_settle_allow_damage).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.ll_settle_allow_damage).setVisibility(View.GONE);
            }
        });
        mTvPrepaidTips.setOnClickListener(v -> showSpecialTips(v,"预付运费、到付运费、回付运费按照百分比分配，具体每单需支付金额根据实际订单产生金额为准。"));
        mIvSettleTimelyArrival.setOnClickListener(v -> {
            if (isTimelyArrival) {
                mIvSettleTimelyArrival.setImageResource(R.drawable.plugin_setting_ic_switch_off);
                isTimelyArrival = false;
            } else {
                mIvSettleTimelyArrival.setImageResource(R.drawable.plugin_setting_ic_switch_on);
                isTimelyArrival = true;
            }
        });
        ((View) mIvCarrierTypeDefault.getParent()).setOnClickListener(v -> {
            findViewById(R.id.ll_is_special).setVisibility(View.VISIBLE);
            mIvCarrierTypeDefault.setImageResource(R.drawable.plugin_usercar_img_select_true);
            mIvCarrierTypeDriver.setImageResource(R.drawable.plugin_usercar_img_select_false);
            mIvCarrierTypeCarrier.setImageResource(R.drawable.plugin_usercar_img_select_false);
            driverType = 0;
            mTvCarrierDriver.setText("");
            findViewById(R.id.ll_show_scope).setVisibility(View.GONE);
            scope_type =0;
            jurisdiction=0;
        });
        ((View) mIvCarrierTypeDriver.getParent()).setOnClickListener(v -> {
            // The guard stops a repeated tap from clearing an existing selection. setUpData can
            // still reach this handler on load because driverType starts at 0.
            if (driverType==1) return;
            findViewById(R.id.ll_is_special).setVisibility(View.VISIBLE);
            mIvCarrierTypeDefault.setImageResource(R.drawable.plugin_usercar_img_select_false);
            mIvCarrierTypeDriver.setImageResource(R.drawable.plugin_usercar_img_select_true);
            mIvCarrierTypeCarrier.setImageResource(R.drawable.plugin_usercar_img_select_false);
            driverType = 1;
            findViewById(R.id.ll_show_scope).setVisibility(View.VISIBLE);
            LinearLayout viewById = findViewById(R.id.ll_show_scope);
            viewById.setVisibility(View.VISIBLE);
            // Each child of the scope row is made visible here, since the carrier branch hides
            // them all.
            for (int i = 0; i < viewById.getChildCount(); i++) {
                viewById.getChildAt(i).setVisibility(View.VISIBLE);
            }
            mTvCarrierTypeTitle.setText("选择司机");
            mTvCarrierDriver.setHint("请选择司机");
            driverIdsList.clear();
            mTvCarrierDriver.setText("");
            mTvCarrierVisibility.setText(title[0][0]);
            // Driver mode starts at scope 1 and jurisdiction 1. The choose-driver row stays hidden
            // until setUpScopeView picks scope 1, which maps to jurisdiction 2.
            scope_type =1;
            jurisdiction =1;
            findViewById(R.id.ll_choose_driver).setVisibility(View.GONE);

        });
        ((View) mIvCarrierTypeCarrier.getParent()).setOnClickListener(v -> {
            // Carrier mode opens straight into jurisdiction 2 with the choose row visible and the
            // scope children hidden, so submit requires at least one carrier to be picked.
            if (driverType==2) return;
            findViewById(R.id.ll_is_special).setVisibility(View.VISIBLE);
            mIvCarrierTypeDefault.setImageResource(R.drawable.plugin_usercar_img_select_false);
            mIvCarrierTypeDriver.setImageResource(R.drawable.plugin_usercar_img_select_false);
            mIvCarrierTypeCarrier.setImageResource(R.drawable.plugin_usercar_img_select_true);
            driverType = 2;
            findViewById(R.id.ll_show_scope).setVisibility(View.VISIBLE);
            LinearLayout viewById = findViewById(R.id.ll_show_scope);
            viewById.setVisibility(View.VISIBLE);
            for (int i = 0; i < viewById.getChildCount(); i++) {
                viewById.getChildAt(i).setVisibility(View.GONE);
            }
            mTvCarrierTypeTitle.setText("选择承运人");
            mTvCarrierDriver.setHint("请选择承运人");
            driverIdsList.clear();
            mTvCarrierDriver.setText("");
            mTvCarrierVisibility.setText(title[1][1]);

            scope_type =1;
            jurisdiction =2;
            findViewById(R.id.ll_choose_driver).setVisibility(View.VISIBLE);
            findViewById(R.id.ddddivider).setVisibility(View.VISIBLE);


        });
        ((View) mTvCarrierVisibility.getParent()).setOnClickListener(v -> initScope());
        mTvCarrierVisibilityTips.setOnClickListener(this::showVisibleTips);
        findViewById(R.id.ll_choose_driver).setOnClickListener(v -> {
            startChooseDriverOrCarrier();
        });

        ((View) mTvCarrierIsSpecialTrue.getParent()).setOnClickListener(v -> {
            isSpecial = true;
            mTvCarrierIsSpecialTrue.setImageResource(R.drawable.plugin_usercar_img_select_true);
            mTvCarrierIsSpecialFasle.setImageResource(R.drawable.plugin_usercar_img_select_false);
        });
        ((View) mTvCarrierIsSpecialFasle.getParent()).setOnClickListener(v -> {
            isSpecial = false;
            mTvCarrierIsSpecialTrue.setImageResource(R.drawable.plugin_usercar_img_select_false);
            mTvCarrierIsSpecialFasle.setImageResource(R.drawable.plugin_usercar_img_select_true);
        });
        mTvCarrierSpecialTips.setOnClickListener(v -> showSpecialTips(v,"发布在专属订单后，可见范围内的司机/承运人，可在首页--专属订单自主接单，否则只能通过进行扫码接单。"));
        // Checks run in a fixed order and stop at the first failure, each showing its own toast.
        // After them, jurisdiction 2 needs a non-empty selection and the agreement checkbox must
        // be ticked before submitData runs.
        mTvAddQrRouteCommit.setOnClickListener(v -> {
            if (checkAvailableBasic()) {
                if (checkAvailableAddress()) {
                    if (checkAvailableGoodsInfo()) {
                        if (checkAvailableSettle()) {
                            if (jurisdiction==2&&driverIdsList.size()==0){
                                if(driverType==1){
                                    ToastUtils.showShort(context, "请选择司机");
                                }else {
                                    ToastUtils.showShort(context, "请选择承运人");
                                }
                            } else if (!mCheckboxNowUseCar.isChecked()) {
                                ToastUtils.showShort(context, "请勾选《货物托运服务协议》,才能下单哦~");
                            } else {
                                submitData();
                            }
                        }
                    }
                }
            }
        });
        mTvAddQrRouteCancel.setOnClickListener(v -> finish());
    }



    /**
     * Collects the whole form into one request. In edit mode it adds route_id and posts to the
     * edit endpoint, otherwise to the add endpoint.
     */
    private void submitData() {
        //      调用接口
        HttpParams params = new HttpParams();
        if (isEdit) {
            params.put("route_id", qRrouteModel.getId());
        }
        // Jurisdiction 3 and clientele_take_type 3 both hide the exclusive row in setUpScopeView
        // and onActivityResult, so the flag is forced off here to match what the user saw.
        if (jurisdiction==3){
            isSpecial=false;
        }
        if (clientele_take_type==3){
            isSpecial=false;
        }
        params.put("route_num", mEvRouteNum.getText().toString());
        params.put("route_name", mEvRouteName.getText().toString());
        params.put("project_id", projectId);
        // models is serialised whole, so each bean field set by the pickers and watchers reaches
        // the server.
        params.put("route", new Gson().toJson(models));
        params.put("distance", distance);
        params.put("cargo", mEvCargoName.getText().toString());
        params.put("cargo_category", cargoCategoryId);
        params.put("business_type", cargoBusinessId);
        params.put("cargo_weight", mEvCargoWeight.getText().toString());
        params.put("cargo_weight_type", unitTypeId);
        // getM turns an empty per-unit weight, as in tonnage mode, into 0.
        params.put("unit_cargo_weight", getM(mEvCargoUnitWeight.getText().toString()));
        params.put("carriage_type", driverType);
        params.put("jurisdiction", jurisdiction);
        params.put("clientele_take_type", clientele_take_type);

        params.put("is_exclusive",isSpecial?"1":"0");
        if (jurisdiction==2){
            // The list goes out as JSON only for an explicit selection. Any other jurisdiction
            // sends an empty string even if entries remain in the list.
            params.put("driver_ids",new Gson().toJson(driverIdsList));
        }else {
            params.put("driver_ids","");

        }
        params.put("is_timely_arrival", isTimelyArrival ? "1" : "0");
        params.put("settlement_type", isSettleByWholeCar ? "1" : "2");
        // amount is whatever computerPrice or setUpData last stored. With distance still 0 it
        // remains "0" or the loaded value.
        params.put("amount",amount);
        params.put("unit_money",mEvUnitPrice.getText().toString());
        params.put("prepaid_money",mEvSettlePrepaid.getText().toString());
        params.put("cash_on_delivery_money",mEvSettleDeliverypaid.getText().toString());
        params.put("pay_back_money",mEvSettleBackpaid.getText().toString());
        // Whole-car settlement always sends the damage rule as off with zero values, whatever the
        // hidden inputs contain.
        if (isSettleByWholeCar){
            params.put("cargo_damage_status","0");
            params.put("cargo_damage_unit_price","0");
            params.put("cargo_damage_allow_weight", "0");
        }else {
            params.put("cargo_damage_status", isOpenSettleRule ? "1" : "0");
            params.put("cargo_damage_unit_price", getM(mEvDamageUnitPrice.getText().toString()));
            params.put("cargo_damage_allow_weight", getM(mEvDamageWeight.getText().toString()));
        }

        params.put("is_batch", isBatchOrder ? "1" : "0");

        OkGo.<List<String>>post(isEdit?UserCarApi.URL_QR_ROUTE_EDIT:UserCarApi.URL_QR_ROUTE_ADD)
                .params(params)
                .execute(new AesCallBack<List<String>>(context) {
                    @Override
                    public void onStart(Request<List<String>, ? extends Request> request) {
                        super.onStart(request);
                        onProgressStart();
                    }

                    @Override
                    public void onSuccess(Response<List<String>> response) {
                        super.onSuccess(response);
                        // RESULT_OK tells the calling screen the route was saved. The activity
                        // closes only on success.
                        setResult(Activity.RESULT_OK);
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
     * Colours the three payment fields red or grey. An empty field resets all three to grey. In
     * whole-car mode the parts must sum to the total at two decimals, for example 300 + 300 +
     * 400.004 gives "1000.00", which matches a total of 1000. In unit mode the raw double sum is
     * compared directly with 100. The method does nothing while distance is 0.
     */
    private void checkThreePrice() {
        if (distance == 0)return;
        if (StringUtils.isEmpty(mEvSettleDeliverypaid.getText().toString())
        ||StringUtils.isEmpty(mEvSettlePrepaid.getText().toString())
        ||StringUtils.isEmpty(mEvSettleBackpaid.getText().toString())
        ){
            mEvSettlePrepaid.setTextColor(Color.parseColor("#666666"));
            mEvSettleDeliverypaid.setTextColor(Color.parseColor("#666666"));
            mEvSettleBackpaid.setTextColor(Color.parseColor("#666666"));
        }else {
            double result = getM(mEvSettlePrepaid.getText().toString())
                    +getM(mEvSettleDeliverypaid.getText().toString())
                    +getM(mEvSettleBackpaid.getText().toString())
                    ;
            if(isSettleByWholeCar){
                if (!keepTwoDecimals(result).equals(keepTwoDecimals(getM(mEvUnitPrice.getText().toString())))){
                    ToastUtils.showShort(context,"实际填写金额总和与运费总额不等");
                    mEvSettlePrepaid.setTextColor(Color.parseColor("#E42B00"));
                    mEvSettleDeliverypaid.setTextColor(Color.parseColor("#E42B00"));
                    mEvSettleBackpaid.setTextColor(Color.parseColor("#E42B00"));
                }  else {
                    mEvSettlePrepaid.setTextColor(Color.parseColor("#666666"));
                    mEvSettleDeliverypaid.setTextColor(Color.parseColor("#666666"));
                    mEvSettleBackpaid.setTextColor(Color.parseColor("#666666"));
                }
            } else {
                if (result!=100){
                    ToastUtils.showShort(context,"实际填写比例不等于100");
                    mEvSettlePrepaid.setTextColor(Color.parseColor("#E42B00"));
                    mEvSettleDeliverypaid.setTextColor(Color.parseColor("#E42B00"));
                    mEvSettleBackpaid.setTextColor(Color.parseColor("#E42B00"));
                }else {
                    mEvSettlePrepaid.setTextColor(Color.parseColor("#666666"));
                    mEvSettleDeliverypaid.setTextColor(Color.parseColor("#666666"));
                    mEvSettleBackpaid.setTextColor(Color.parseColor("#666666"));
                }
            }
        }
        // getPriceRange runs even when the colours show a mismatch, so the estimate follows the
        // latest input.
        getPriceRange();

    }


    /**
     * Shows a tooltip that explains the visibility choices for the current carrier type. Only
     * driver mode sets the third line.
     */
    private void showVisibleTips(View view) {
        //1.创建气泡类
        PopupWindow popupWindow = new PopupWindow(context);
        //2.设置属性
        popupWindow.setOutsideTouchable(false); //外部不可点击
        popupWindow.setFocusable(true);
        //3.设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        //4.设置具体的内容的视图
        View popView = View.inflate(context, R.layout.plugin_usercar_route_tips_visible, null);
        // Measuring with unspecified specs gives the popup's natural height before it is shown,
        // which the placement test below needs.
        popView.measure(0, 0); //指定测量的模式以及尺寸
        //5.设置视图
        popupWindow.setContentView(popView);
        TextView tip1 = popView.findViewById(R.id.tip1);
        TextView tip2 = popView.findViewById(R.id.tips2);
        TextView tip3 = popView.findViewById(R.id.tips3);
        if (driverType==1){
            tip1.setText("1.我的司机（仅我的司机私有库中的司机可以接单运输）");
            tip2.setText("2.指定司机（仅指派的司机可接单运输）");
            tip3.setText("3.平台司机（平台所有注册司机均可接单运输）");
        }else if (driverType==2){
            tip1.setText("1.我的承运人均可见:仅我的承运人可以查看运输路线并参运");
            tip2.setText("2.指定承运人可见:运输路线对所有承运人不可见，仅我指派的承运人可以查看路线并参运");
        }
        //6.设置PopupWindow展示的控件
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int spaceHalf = ScreenUtils.dip2px(context, 7.5f);
        // The space below the anchor is the screen height minus 60dp minus the anchor's y in the
        // window. If the popup fits there, it opens 15dp (two times 7.5dp) below the anchor,
        // otherwise above it. Both positions shift 70dp to the left.
        if (ScreenUtils.getScreenHeight(context) - ScreenUtils.dip2px(context, 60) - location[1] > popView.getMeasuredHeight()) {
            int width = ScreenUtils.dip2px(context, 70f);
            popupWindow.showAsDropDown(view, -width, spaceHalf * 2);
        } else {
            int width = ScreenUtils.dip2px(context, 70f);
            popupWindow.showAsDropDown(view, -width, -popView.getMeasuredHeight() + spaceHalf * 2);
        }
    }
    /**
     * Builds a text bubble for the given tip string, limited to 180dp wide and 10dp padding, and
     * places it with the same below-or-above test as showVisibleTips. The above branch subtracts
     * the 15dp gap instead of adding it.
     */
    private void showSpecialTips(View view,String tips) {
        //1.创建气泡类
        PopupWindow popupWindow = new PopupWindow(context);
        //2.设置属性
        popupWindow.setOutsideTouchable(false); //外部不可点击
        popupWindow.setFocusable(true);
        //3.设置背景
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        //4.设置具体的内容的视图
        //设置气泡视图
        TextView textView = new TextView(context);
        textView.setText(tips);
        Drawable background;
        background = getResources().getDrawable(R.drawable.plugin_usercar_v3_bg_cricle);
        // setTint is called only on API 21 and later, so older devices show the drawable's own
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            background.setTint(Color.parseColor("#f5f5f5"));
        }
        textView.setBackground(background);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setMaxWidth(ScreenUtils.dip2px(context,180));
        textView.setGravity(Gravity.LEFT);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
        int padding = ScreenUtils.dip2px(context,10);
        textView.setPadding(padding,padding,padding,padding);
        textView.measure(0, 0);
        popupWindow.setContentView(textView);




        //6.设置PopupWindow展示的控件
        int halfWidth = ScreenUtils.dip2px(context, 7.5f);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        if (ScreenUtils.getScreenHeight(context) - ScreenUtils.dip2px(context, 60) - location[1]>popupWindow.getContentView().getMeasuredHeight()){
            int width = ScreenUtils.dip2px(context, 70f);
            popupWindow.showAsDropDown(view, -width, halfWidth*2);
        }else {
            int width = ScreenUtils.dip2px(context, 70f);
            popupWindow.showAsDropDown(view, -width, - textView.getMeasuredHeight() - halfWidth*2);
        }
    }


    /**
     * Passes the current location only when the slot already has an adcode, so a first pick opens
     * without a starting point. The request code tells onActivityResult which slot to fill.
     */
    private void chooseAddress(final int i) {
        Intent intent = new Intent(context, ChooseAddressMapActivity.class);
        if (!StringUtils.isEmpty(models.get(i).getAdcode())) {
            intent.putExtra("lng", models.get(i).getLng());
            intent.putExtra("lat", models.get(i).getLat());
            intent.putExtra("adcode", models.get(i).getAdcode());
            intent.putExtra("address", models.get(i).getAddress());
            intent.putExtra("city", models.get(i).getCity());
        }
        startActivityForResult(intent, i == 0 ? REQUEST_CODE_SEND_ADDRESS : REQUEST_CODE_TAKE_ADDRESS);
    }

    /**
     * Asks for READ_CONTACTS at run time. If granted, it opens the system contact picker. If
     * denied, it only shows a dialog whose single button dismisses it, and the form is unchanged.
     */
    private void chooseContact(final int i) {
        RxPermissions rxPermissions = RxPermissions.getInstance(context);
        rxPermissions.request("android.permission.READ_CONTACTS")
                .subscribe(granted -> {
                    if (granted) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), i == 0 ? REQUEST_CODE_SEND_PEOPLE : REQUEST_CODE_TAKE_PEOPLE);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("获取读取联系人权限");
                        builder.setCancelable(false);
                        builder.setPositiveButton("确认", (dialog, which) -> dialog.dismiss());
                        builder.setTitle("请赋予货运宝权限");
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                });
    }

    /**
     * Opens the cargo category sheet with the current id preselected. A selection updates the id
     * and label but does not close the sheet. Closing goes through cancel or the dismiss listener.
     */
    private void initCargoPopup() {
        List<CargoTypeModel> listBean = Utils.getListBean(context);
        BottomSheetDialogCircle popuCargo = new BottomSheetDialogCircle(context);
        GoodsTypeView goodsTypeView = new GoodsTypeView(context, listBean);
        goodsTypeView.setData(cargoCategoryId, "");
        goodsTypeView.setSelectedResult(new GoodsTypeView.SelectedResult() {

            @Override
            public void selected(String s, String id, String s1, String s2) {
                cargoCategoryId = id;
                mTvCargoCategory.setText(s);

            }

            @Override
            public void cancel() {
                popuCargo.dismiss();
            }
        });
        goodsTypeView.setOnDissListener(new GoodsTypeView.setOnDissClickListener() {
            @Override
            public void setOnClick() {
                popuCargo.dismiss();
            }
        });
        popuCargo.setContentView(goodsTypeView);
        popuCargo.show();
    }

    /**
     * Same sheet pattern as the category picker, built from the business list and preselecting
     * cargoBusinessId.
     */
    private void initBusinessPopup() {
        BottomSheetDialogCircle popuCargo = new BottomSheetDialogCircle(context);
        GoodsTypeView goodsTypeView = new GoodsTypeView(context, Utils.getBusinessListBean(context));
        goodsTypeView.setData(cargoBusinessId, "", "业务类型");
        goodsTypeView.setSelectedResult(new GoodsTypeView.SelectedResult() {
            @Override
            public void selected(String s, String id, String s1, String s2) {
                cargoBusinessId = id;
                mTvBusinessType.setText(s);
            }

            @Override
            public void cancel() {
                popuCargo.dismiss();
            }
        });
        goodsTypeView.setOnDissListener(new GoodsTypeView.setOnDissClickListener() {
            @Override
            public void setOnClick() {
                popuCargo.dismiss();
            }
        });
        popuCargo.setContentView(goodsTypeView);
        popuCargo.show();
    }

    /**
     * The three fixed unit choices. Their ids must stay in step with the names array in setUpData.
     * Selecting one relabels the form through setUpWeightType.
     */
    private void initUnitType() {
        List<CargoTypeModel> listBean = new ArrayList<>();
        listBean.add(new CargoTypeModel("1", "吨"));
        listBean.add(new CargoTypeModel("2", "方"));
        listBean.add(new CargoTypeModel("3", "件"));
        BottomSheetDialogCircle popuCargo = new BottomSheetDialogCircle(context);
        GoodsTypeView goodsTypeView = new GoodsTypeView(context, listBean);
        goodsTypeView.setData(unitTypeId, "", "载重单位");
        goodsTypeView.setSelectedResult(new GoodsTypeView.SelectedResult() {
            @Override
            public void selected(String s, String id, String s1, String s2) {
                unitTypeId = id;
                unitTypeName = s;
                setUpWeightType();
            }

            @Override
            public void cancel() {
                popuCargo.dismiss();
            }
        });
        goodsTypeView.setOnDissListener(new GoodsTypeView.setOnDissClickListener() {
            @Override
            public void setOnClick() {
                popuCargo.dismiss();
            }
        });
        popuCargo.setContentView(goodsTypeView);
        popuCargo.show();
    }

    /**
     * Applies the unit to the labels and form rows. Tonnage hides the per-unit weight row and
     * shows an enabled damage switch. Other units show a tons-per-unit row and hide and disable
     * the switch. In both cases the rule is reset to off and its inputs hidden, so changing the
     * unit drops an enabled rule, and setUpData restores the loaded state after calling this.
     */
    private void setUpWeightType() {
        mTvCargoWeightType.setText(String.format("（%s）", unitTypeName));

        ((TextView) findViewById(R.id.tv_goods_unit)).setText(unitTypeName);
        if(isEdit){
            // In edit mode the remaining-weight label is rebuilt so its unit suffix follows the
            // new unit.
            mLeftTotalWeight.setText(qrRouteDetailModel.getSurplus_weight() + " " + unitTypeName);
        }
        if (unitTypeId.equals("1")) {
            ((View) mEvCargoUnitWeight.getParent().getParent()).setVisibility(View.GONE);
            findViewById(R.id.ll_settle_allow_damage).setVisibility(View.GONE);
            mIvSettleRule.setEnabled(true);
            mIvSettleRule.setImageResource(R.drawable.plugin_setting_ic_switch_off);
            isOpenSettleRule = false;
            ((View) mIvSettleRule.getParent()).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_is_damage).setVisibility(View.VISIBLE);
        } else {
            mTvCargoUnitName.setText(String.format("吨/%s", unitTypeName));
            ((View) mEvCargoUnitWeight.getParent().getParent()).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_settle_allow_damage).setVisibility(View.GONE);
            mIvSettleRule.setEnabled(false);
            mIvSettleRule.setImageResource(R.drawable.plugin_setting_ic_switch_off);
            isOpenSettleRule = false;
            ((View) mIvSettleRule.getParent()).setVisibility(View.GONE);
            findViewById(R.id.ll_is_damage).setVisibility(View.GONE);
        }
        if (isSettleByWholeCar){
            ((TextView)findViewById(R.id.tv_unit_price_end)).setText("元/车");
        }else {
            ((TextView)findViewById(R.id.tv_unit_price_end)).setText(String.format("元/%s", unitTypeName));

        }
    }

    /**
     * Opens the visibility sheet with the current scope marked. scope_type comes from jurisdiction
     * - 1 and indexes imgs, so jurisdiction must be 1 to 3 here; the row is only shown for driver
     * and carrier types. Taps inside only change scope_type. confirm applies it through
     * setUpScopeView, while cancel leaves jurisdiction as it was, and the next opening recomputes
     * scope_type from it.
     */
    private void initScope() {
        scope_type = jurisdiction - 1;
        BottomSheetDialogCircle dialog = new BottomSheetDialogCircle(context);
        View inflate = View.inflate(context, R.layout.plugin_usercar_dialog_send_scope, null);
        dialog.setContentView(inflate);
        TextView tv_0 = inflate.findViewById(R.id.tv_default_scope);
        TextView tv_1 = inflate.findViewById(R.id.tv_all_scope);
        TextView tv_2 = inflate.findViewById(R.id.tv_some_scope);

        if (driverType==1){
            tv_0.setText(title[0][0]);
            tv_1.setText(title[0][1]);
            tv_2.setText(title[0][2]);
        }else if (driverType==2){
            tv_0.setText(title[1][0]);
            tv_1.setText(title[1][1]);
            tv_2.setText(title[1][2]);
        }
        ImageView img0 = inflate.findViewById(R.id.iv_default_scope);
        ImageView img1 = inflate.findViewById(R.id.iv_all_scope);
        ImageView img2 = inflate.findViewById(R.id.iv_some_scope);
        ImageView[] imgs = {img0, img1, img2};
        imgs[scope_type].setImageResource(R.drawable.plugin_usercar_img_select_true);
        ((View) img0.getParent()).setOnClickListener(v -> {
            img0.setImageResource(R.drawable.plugin_usercar_img_select_true);
            img1.setImageResource(R.drawable.plugin_usercar_img_select_false);
            img2.setImageResource(R.drawable.plugin_usercar_img_select_false);
            scope_type = 0;
            findViewById(R.id.ll_is_special).setVisibility(View.VISIBLE);
        });
        ((View) img1.getParent()).setOnClickListener(v -> {
            img0.setImageResource(R.drawable.plugin_usercar_img_select_false);
            img1.setImageResource(R.drawable.plugin_usercar_img_select_true);
            img2.setImageResource(R.drawable.plugin_usercar_img_select_false);
            scope_type = 1;
            findViewById(R.id.ll_is_special).setVisibility(View.VISIBLE);
        });
        ((View) img2.getParent()).setOnClickListener(v -> {
            img0.setImageResource(R.drawable.plugin_usercar_img_select_false);
            img1.setImageResource(R.drawable.plugin_usercar_img_select_false);
            img2.setImageResource(R.drawable.plugin_usercar_img_select_true);
            scope_type = 2;
            // The exclusive row is hidden for scope 2 because submit forces jurisdiction 3 routes
            // to non-exclusive.
            findViewById(R.id.ll_is_special).setVisibility(View.GONE);
            if (findViewById(R.id.ll_choose_driver).getVisibility()==View.VISIBLE){
                findViewById(R.id.ddddivider).setVisibility(View.INVISIBLE);
            }
        });
        inflate.findViewById(R.id.pop_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        inflate.findViewById(R.id.pop_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AntiShake.check drops rapid repeat taps on confirm.
                if (AntiShake.check(v)) return;
                // Confirming a scope resets clientele_take_type to 1, so the exclusive row then
                // depends only on the chosen scope.
                clientele_take_type = 1;

                setUpScopeView();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Applies scope_type. For example, scope 1 gives jurisdiction 2, which shows the choose row
     * and makes submit require a selection. Scope 2 or clientele_take_type 3 hides the exclusive
     * row. The label comes from the title row for the current driverType and is left unchanged for
     * the default type.
     */
    private void setUpScopeView() {
        jurisdiction = scope_type +1;
        if(scope_type==1){
            findViewById(R.id.ll_choose_driver).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.ll_choose_driver).setVisibility(View.GONE);
        }
        if(scope_type==2||clientele_take_type == 3){
            findViewById(R.id.ll_is_special).setVisibility(View.GONE);
            if (findViewById(R.id.ll_choose_driver).getVisibility()==View.VISIBLE){
                findViewById(R.id.ddddivider).setVisibility(View.INVISIBLE);
            }
        }else {
            findViewById(R.id.ll_is_special).setVisibility(View.VISIBLE);

        }
        if (driverType==1){
            mTvCarrierVisibility.setText(title[0][scope_type]);

        }else if (driverType==2){
            mTvCarrierVisibility.setText(title[1][scope_type]);
        }
    }

    /**
     * Binds every view, proposes a route number, builds the agreement link and attaches
     * MyTextWatcher to each numeric field.
     */
    private void setUpViews() {
        mTotalWeight = findViewById(R.id.total_weight);
        mLeftTotalWeight = findViewById(R.id.left_total_weight);
        mEvRouteNum = findViewById(R.id.ev_route_num);
        mEvRouteName = findViewById(R.id.ev_route_name);
        mTvProjectName = findViewById(R.id.tv_project_name);
        mTvSendAddress = findViewById(R.id.tv_send_address);
        mIvSendAddress = findViewById(R.id.iv_send_address);
        mEvSendAddressDetail = findViewById(R.id.ev_send_address_detail);
        mLlSendPeople = findViewById(R.id.ll_send_people);
        mEvSendName = findViewById(R.id.ev_send_name);
        mLlSendContact = findViewById(R.id.ll_send_contact);
        mEvSendMobile = findViewById(R.id.ev_send_mobile);
        mDividerSend = findViewById(R.id.divider_send);
        mIvSendBook = findViewById(R.id.iv_send_book);
        mTvTakeAddress = findViewById(R.id.tv_take_address);
        mIvTakeAddress = findViewById(R.id.iv_take_address);
        mEvTakeAddressDetail = findViewById(R.id.ev_take_address_detail);
        mLlTakePeople = findViewById(R.id.ll_take_people);
        mEvTakeName = findViewById(R.id.ev_take_name);
        mLlTakeContact = findViewById(R.id.ll_take_contact);
        mEvTakeMobile = findViewById(R.id.ev_take_mobile);
        mDividerTake = findViewById(R.id.divider_take);
        mIvTakeBook = findViewById(R.id.iv_take_book);
        mEvCargoName = findViewById(R.id.ev_cargo_name);
        mTvCargoCategory = findViewById(R.id.tv_cargo_category);
        mTvBusinessType = findViewById(R.id.tv_business_type);
        mTvCargoWeightType = findViewById(R.id.tv_cargo_weight_type);
        mEvCargoWeight = findViewById(R.id.ev_cargo_weight);
        mTvSettleTypeUnit = findViewById(R.id.tv_settle_type_unit);
        mTvSettleTypeWholeCar = findViewById(R.id.tv_settle_type_whole_car);
        mIvSettleTypeUnit = findViewById(R.id.iv_settle_type_unit);
        mIvSettleTypeWholeCar = findViewById(R.id.iv_settle_type_whole_car);
        mEvUnitPrice = findViewById(R.id.ev_unit_price);
        mTvEstimatePrice = findViewById(R.id.tv_estimate_price);
        mIvSettleRule = findViewById(R.id.iv_settle_rule);
        mEvDamageUnitPrice = findViewById(R.id.ev_damage_unit_price);
        mEvDamageWeight = findViewById(R.id.ev_damage_weight);
        mTvPrepaidTips = findViewById(R.id.tv_prepaid_tips);
        mEvSettlePrepaid = findViewById(R.id.ev_settle_prepaid);
        mEvSettleDeliverypaid = findViewById(R.id.ev_settle_deliverypaid);
        mEvSettleBackpaid = findViewById(R.id.ev_settle_backpaid);
        mIvSettleTimelyArrival = findViewById(R.id.iv_settle_timely_arrival);
        mTvCarrierTypeTitle = findViewById(R.id.tv_carrier_choose);
        mIvCarrierTypeCarrier = findViewById(R.id.iv_carrier_type_carrier);
        mIvCarrierTypeDefault = findViewById(R.id.iv_carrier_type_default);
        mIvCarrierTypeDriver = findViewById(R.id.iv_carrier_type_driver);
        mTvCarrierVisibility = findViewById(R.id.tv_carrier_visibility);
        mTvCarrierVisibilityTips = findViewById(R.id.tv_carrier_visibility_tips);
        mTvCarrierDriver = findViewById(R.id.tv_carrier_driver);
        mTvCarrierSpecialTips = findViewById(R.id.tv_carrier_special_tips);
        mTvCarrierIsSpecialTrue = findViewById(R.id.iv_tv_carrier_special_true);
        mTvCarrierIsSpecialFasle = findViewById(R.id.iv_tv_carrier_special_false);
        mCheckboxNowUseCar = findViewById(R.id.checkbox_now_use_car);
        mTvStr2NowUseCar = findViewById(R.id.tv_str2_now_use_car);
        mTvAddQrRouteCancel = findViewById(R.id.tv_add_qr_route_cancel);
        mTvAddQrRouteCommit = findViewById(R.id.tv_add_qr_route_commit);
        mTvCargoUnitName = findViewById(R.id.tv_cargo_unit_name);
        mEvCargoUnitWeight = findViewById(R.id.ev_cargo_unit_weight);
        mTvRemainAmount = findViewById(R.id.tv_remain_amount);
        llRemainAmount = findViewById(R.id.ll_remain_amount);
        llUnitRemainAmount = findViewById(R.id.ll_unit_remain_amount);
        mTvUnitRemainAmount = findViewById(R.id.tv_unit_remain_amount);
        llCargo = findViewById(R.id.ll_cargo);
        // Math.random() is in [0, 1), so the factor is in [1, 10) and the number lies between
        // 100000 and 999999. setUpData overwrites it in edit mode.
        int num = (int) ((Math.random() * 9 + 1) * 100000);
        mEvRouteNum.setText(String.valueOf(num));
        allEdit = new EditText[]{mEvRouteNum, mEvRouteName, mEvSendAddressDetail, mEvSendName, mEvSendMobile,
                mEvTakeAddressDetail, mEvTakeName, mEvTakeMobile, mEvCargoName, mEvCargoWeight, mEvUnitPrice,
                mEvDamageUnitPrice, mEvDamageWeight, mEvSettlePrepaid, mEvSettleDeliverypaid, mEvSettleBackpaid};
        // The coloured, clickable part starts at character 7 and runs to the end, covering the
        // bracketed agreement name. LinkMovementMethod is what lets the ClickableSpan receive
        // taps.
        SpannableStringBuilder style = new SpannableStringBuilder("我已阅读并同意《货物托运服务协议》");
        mTvStr2NowUseCar.setMovementMethod(LinkMovementMethod.getInstance());
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#ED731B")), 7, style.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(context, UsercarWebviewActivity.class));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#ED731B"));
            }
        }, 7, style.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvStr2NowUseCar.setText(style);
        // Each numeric field gets its own watcher, which also sets that field's focus and touch
        // listeners.
        mEvCargoWeight.addTextChangedListener(new MyTextWatcher(mEvCargoWeight));
        mEvCargoUnitWeight.addTextChangedListener(new MyTextWatcher(mEvCargoUnitWeight));
        mEvUnitPrice.addTextChangedListener(new MyTextWatcher(mEvUnitPrice));
        mEvDamageUnitPrice.addTextChangedListener(new MyTextWatcher(mEvDamageUnitPrice));
        mEvDamageWeight.addTextChangedListener(new MyTextWatcher(mEvDamageWeight));
        mEvSettlePrepaid.addTextChangedListener(new MyTextWatcher(mEvSettlePrepaid));
        mEvSettleDeliverypaid.addTextChangedListener(new MyTextWatcher(mEvSettleDeliverypaid));
        mEvSettleBackpaid.addTextChangedListener(new MyTextWatcher(mEvSettleBackpaid));

    }

    /**
     * Fills the whole form from qrRouteDetailModel, for both editable and read-only routes. It
     * returns at once when context is null.
     */
    private void setUpData() {
        if (context==null)return;
        // Read-only mode renames the title, hides the bottom buttons, disables the child views and
        // hides both remaining-amount rows.
        if (isHave){
            getCenter_txt().setText("路线详情");
            findViewById(R.id.llBottomOperate).setVisibility(View.GONE);
            disableSubControls(findViewById(R.id.llChildView));
            llRemainAmount.setVisibility(View.GONE);
            llUnitRemainAmount.setVisibility(View.GONE);
            ScreenUtils.dip2px(context,15);
        }
        //路线编号
        mEvRouteNum.setText(qrRouteDetailModel.getRoute_num());
        //路线名称
        mEvRouteName.setText(qrRouteDetailModel.getRoute_name());
//        路线所属项目
        mTvProjectName.setText(qrRouteDetailModel.getProject_name());
        projectId = qrRouteDetailModel.getProject_id();
//        起始点
        models.clear();
        // The server list replaces the two seeds. The code then reads indexes 0 and 1, so the
        // route must hold at least two stops, and the distance request uses these coordinates.
        models.addAll(qrRouteDetailModel.getRoute());
        getDisDataFormGaoDe();
        mTvSendAddress.setText(models.get(0).getAddress());
        // In read-only mode an empty detail address shows a placeholder. Because setText fires the
        // watcher, the placeholder is also copied into models.
        if (isHave&&StringUtils.isEmpty(models.get(0).getOrder_address())){
            mEvSendAddressDetail.setText("暂无详细地址信息");
        }else {
            mEvSendAddressDetail.setText(models.get(0).getOrder_address());
        }
        mEvSendName.setText(models.get(0).getName());
        mEvSendMobile.setText(models.get(0).getMobile());
        mTvTakeAddress.setText(models.get(1).getAddress());
        if (isHave&&StringUtils.isEmpty(models.get(1).getOrder_address())){
            mEvTakeAddressDetail.setText("暂无详细地址信息");
        }else {
            mEvTakeAddressDetail.setText(models.get(1).getOrder_address());
        }
        mEvTakeName.setText(models.get(1).getName());
        mEvTakeMobile.setText(models.get(1).getMobile());
//        货物信息
        mEvCargoName.setText(qrRouteDetailModel.getCargo());
        cargoCategoryId = qrRouteDetailModel.getCargo_category();
        mTvCargoCategory.setText(Utils.getCargoNameById(context, cargoCategoryId));

        cargoBusinessId = qrRouteDetailModel.getBusiness_type();
        mTvBusinessType.setText(Utils.getBusinessNameById(context, cargoBusinessId));

        unitTypeId = qrRouteDetailModel.getCargo_weight_type();
        String[] names = {"", "吨", "方", "件"};
        // Ids "1" to "3" map to the three unit names, "0" maps to the empty name, and any other
        // value throws on parse or index.
        unitTypeName = names[Integer.parseInt(unitTypeId)];
        mLeftTotalWeight.setVisibility(View.VISIBLE);
        mLeftTotalWeight.setText(qrRouteDetailModel.getSurplus_weight() + " " + unitTypeName);

        findViewById(R.id.ll_left_total_weight).setVisibility(View.VISIBLE);

        // setUpWeightType resets the damage rule to off, so it must run before the rule is
        // restored from the detail a few lines below.
        setUpWeightType();

        mEvCargoWeight.setText(qrRouteDetailModel.getCargo_weight());
        mEvCargoUnitWeight.setText(qrRouteDetailModel.getUnit_cargo_weight());
//      结算方式
        isSettleByWholeCar = qrRouteDetailModel.getSettlement_type().equals("1");

        // callOnClick runs the settlement handler, which relabels the form and overwrites
        // mEvUnitPrice from a stash. The loaded price is therefore set afterwards.
        if (isSettleByWholeCar) {
            ((View) mTvSettleTypeWholeCar.getParent()).callOnClick();
            mEvUnitPrice.setText(qrRouteDetailModel.getAmount());
        } else {
            ((View) mTvSettleTypeUnit.getParent()).callOnClick();
            mEvUnitPrice.setText(qrRouteDetailModel.getUnit_money());
            // In unit mode the estimate field shows the server amount instead of a recomputed
            // product.
            mTvEstimatePrice.setText(qrRouteDetailModel.getAmount());
            mTvEstimatePrice.setTextColor(Color.parseColor("#666666"));
        }
        amount = qrRouteDetailModel.getAmount();
        isOpenSettleRule = qrRouteDetailModel.getCargo_damage_status().equals("1");
        // Redraws the switch for tonnage routes to match the loaded flag. For other units the
        // switch row stays hidden.
        if (unitTypeId.equals("1") && !isOpenSettleRule) {
            mIvSettleRule.setImageResource(R.drawable.plugin_setting_ic_switch_off);
            ((View) mIvSettleRule.getParent()).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_settle_allow_damage).setVisibility(View.GONE);

        }else if (unitTypeId.equals("1") && isOpenSettleRule) {
            mIvSettleRule.setImageResource(R.drawable.plugin_setting_ic_switch_on);
            ((View) mIvSettleRule.getParent()).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_settle_allow_damage).setVisibility(View.VISIBLE);

        }else {
            ((View) mIvSettleRule.getParent()).setVisibility(View.GONE);
            findViewById(R.id.ll_settle_allow_damage).setVisibility(View.GONE);
        }

        mEvDamageUnitPrice.setText(qrRouteDetailModel.getCargo_damage_unit_price());
        mEvDamageWeight.setText(qrRouteDetailModel.getCargo_damage_allow_weight());
        mEvSettlePrepaid.setText(qrRouteDetailModel.getPrepaid_money());
        mEvSettleDeliverypaid.setText(qrRouteDetailModel.getCash_on_delivery_money());
        mEvSettleBackpaid.setText(qrRouteDetailModel.getPay_back_money());
        isTimelyArrival = qrRouteDetailModel.getIs_timely_arrival().equals("1");
        if (isTimelyArrival) {
            mIvSettleTimelyArrival.setImageResource(R.drawable.plugin_setting_ic_switch_on);
        } else {
            mIvSettleTimelyArrival.setImageResource(R.drawable.plugin_setting_ic_switch_off);
        }
        // The loaded values become the stash of the active mode, so switching away and back
        // restores them.
        if (qrRouteDetailModel.getSettlement_type().equals("1")){
            reTotalAmount =mEvUnitPrice.getText().toString();
            rePrepayAmount =mEvSettlePrepaid.getText().toString();
            reDeliveryAmount =mEvSettleDeliverypaid.getText().toString();
            reBackAmount =mEvSettleBackpaid.getText().toString();
        }else {
            reUnitAmount =mEvUnitPrice.getText().toString();
            reUnitPrepayAmount =mEvSettlePrepaid.getText().toString();
            reUnitDeliveryAmount =mEvSettleDeliverypaid.getText().toString();
            reUnitBackAmount =mEvSettleBackpaid.getText().toString();
        }
        //承运人类别
        int type = Integer.parseInt(qrRouteDetailModel.getCarriage_type());

        if(type==0){
            ((View) mIvCarrierTypeDefault.getParent()).callOnClick();
        }else if (type==1){
            ((View) mIvCarrierTypeDriver.getParent()).callOnClick();
        }else {
            ((View) mIvCarrierTypeCarrier.getParent()).callOnClick();
        }
        scope_type =Integer.parseInt(qrRouteDetailModel.getJurisdiction())-1;
        setUpScopeView();
        if (StringUtils.isEmpty(qrRouteDetailModel.getDriver_ids())){
            driverIdsList.clear();
        }else {
            // driver_ids arrives as a JSON array, and TypeToken keeps the element type for Gson.
            List<BatchOrderSelectedModel> list = new Gson().fromJson(qrRouteDetailModel.getDriver_ids(), new TypeToken<List<BatchOrderSelectedModel>>() {}.getType());
            driverIdsList.clear();
            driverIdsList.addAll(list);
        }
        if (driverIdsList.size()==0){
            mTvCarrierDriver.setText("");
        }else {
            mTvCarrierDriver.setText("已选择(" + driverIdsList.size() + "人)");
        }
        //        是否专属
        isSpecial = qrRouteDetailModel.getIs_exclusive().equals("1");
        if (isSpecial) {
            ((View) mTvCarrierIsSpecialTrue.getParent()).callOnClick();
        } else {
            ((View) mTvCarrierIsSpecialFasle.getParent()).callOnClick();
        }
        // The total shown is count × tons per unit, for example 20 × 1.5 gives "30.00" tons. It is
        // only computed when both fields are filled.
        if(!StringUtils.isEmpty(mEvCargoWeight.getText().toString())&&!StringUtils.isEmpty(mEvCargoUnitWeight.getText().toString())){
            double result = Double.parseDouble(mEvCargoWeight.getText().toString()) * Double.parseDouble(mEvCargoUnitWeight.getText().toString());
            mTotalWeight.setText("（核算总重量" + keepTwoDecimals(result) + "吨）");
        }
        MainUtils.setEditEllipsize(mEvSendName,!isHave);
        MainUtils.setEditEllipsize(mEvTakeName,!isHave);
        MainUtils.setEditEllipsize(mEvSendAddressDetail,!isHave);
        MainUtils.setEditEllipsize(mEvTakeAddressDetail,!isHave);


    }
    /**
     * The route number and route name must be non-empty. Nothing else about them is checked.
     */
    public boolean checkAvailableBasic(){
        if (StringUtils.isEmpty(mEvRouteNum.getText().toString())) {
            ToastUtils.showShort(context, "请输入路线编号");
            return false;
        }
        if (StringUtils.isEmpty(mEvRouteName.getText().toString())) {
            ToastUtils.showShort(context, "请输入路线名称");
            return false;
        }
        return true;
    }
    /**
     * The sender needs a location, a trimmed name of at least two characters and a mobile accepted
     * by StringUtils.isMobileNumber. The loop applies the same rules to every stop after index 0,
     * without trimming the name.
     */
    public boolean checkAvailableAddress(){
        //        判断地址 发货地和收货地
        if (StringUtils.isEmpty(models.get(0).getAdcode())) {
            ToastUtils.showShort(context, "请选择发货地");
            return false;
        }
        if (StringUtils.isEmpty(models.get(0).getLat())) {
            ToastUtils.showShort(context, "请选择发货地");
            return false;
        }

        if (StringUtils.isEmpty(models.get(0).getName())) {
            ToastUtils.showShort(context, "请输入发货人联系姓名");
            return false;
        }
        if (models.get(0).getName().trim().length()<2) {
            ToastUtils.showShort(context, "请输入2~50位发货人联系姓名");
            return false;
        }

        if (StringUtils.isEmpty(models.get(0).getMobile())) {
            ToastUtils.showShort(context, "请输入发货人联系方式");
            return false;
        }
        if (!StringUtils.isMobileNumber(models.get(0).getMobile())) {
            ToastUtils.showShort(context, "请输入正确的发货人联系方式");
            return false;
        }
        for (int i = 1; i < models.size(); i++) {
            if (StringUtils.isEmpty(models.get(i).getAdcode())) {
                ToastUtils.showShort(context, "请选择收货地");
                return false;
            }
            if (StringUtils.isEmpty(models.get(i).getLat())) {
                ToastUtils.showShort(context, "请选择收货地");
                return false;
            }
            if (StringUtils.isEmpty(models.get(i).getName())) {
                ToastUtils.showShort(context, "请输入收货人联系姓名");
                return false;
            }
            if (models.get(i).getName().length()<2) {
                ToastUtils.showShort(context, "请输入2~50位收货人联系姓名");
                return false;
            }
            if (StringUtils.isEmpty(models.get(i).getMobile())) {
                ToastUtils.showShort(context, "请输入收货人联系方式");
                return false;
            }
            if (!StringUtils.isMobileNumber(models.get(i).getMobile())) {
                ToastUtils.showShort(context, "请输入正确的收货人联系方式");
                return false;
            }
            if (StringUtils.isEmpty(models.get(i).getAdcode())) {
                ToastUtils.showShort(context, "请完善地址信息");
                return false;
            }
            if (StringUtils.isEmpty(models.get(i).getLat())) {
                ToastUtils.showShort(context, "请完善地址信息");
                return false;
            }
        }
        return true;
    }
    /**
     * Requires a cargo name, category and business labels, and a total of at most 1,000,000 units.
     * Non-ton units also need a per-unit weight of at most 100 tons.
     */
    private boolean checkAvailableGoodsInfo() {
//        货物情况
        if (StringUtils.isEmpty(mEvCargoName.getText().toString())) {
            ToastUtils.showShort(context, "请输入货物名称");
            return false;
        }
        if (StringUtils.isEmpty(mTvCargoCategory.getText().toString())) {
            ToastUtils.showShort(context, "请选择货物类型");
            return false;
        }
        if (StringUtils.isEmpty(mTvBusinessType.getText().toString())) {
            ToastUtils.showShort(context, "请选择业务类型");
            return false;
        }
        if (StringUtils.isEmpty(mEvCargoWeight.getText().toString())) {
            ToastUtils.showShort(context, "请输入货物总量");
            return false;
        }
        if (getM(mEvCargoWeight.getText().toString()) > 1000000) {
            ToastUtils.showShort(context, "货物总量不能大于一百万"+unitTypeName);
            return false;
        }
        if (!unitTypeId.equals("1")) {
            if (StringUtils.isEmpty(mEvCargoUnitWeight.getText().toString())) {
                ToastUtils.showShort(context, "请输入单位重量");
                return false;
            }
            if (getM(mEvCargoUnitWeight.getText().toString()) > 100) {
                ToastUtils.showShort(context, "单位重量不能大于100吨/" + unitTypeName);
                return false;
            }
        }
        return true;
    }
    /**
     * Whole car: the total and all three parts must be filled in, and the parts must add up to the
     * total after rounding to two decimals. Unit price: a unit price is required, and the three
     * percentages must add to 100 after rounding to two decimals.
     */
    public boolean checkAvailableSettle(){
        if (isSettleByWholeCar) {
            if (StringUtils.isEmpty(mEvUnitPrice.getText().toString())) {
                ToastUtils.showShort(context, "请输入运费总额");
                return false;
            }
            if (StringUtils.isEmpty(mEvSettlePrepaid.getText().toString())) {
                ToastUtils.showShort(context, "请输入预付金额");
                return false;
            }
            if (StringUtils.isEmpty(mEvSettleDeliverypaid.getText().toString())) {
                ToastUtils.showShort(context, "请输入到付金额");
                return false;
            }
            if (StringUtils.isEmpty(mEvSettleBackpaid.getText().toString())) {
                ToastUtils.showShort(context, "请输入回付金额");
                return false;
            }
            // For example, 333.33 + 333.33 + 333.34 rounds to "1000.00", which matches a total of
            // 1000.
            if (!keepTwoDecimals(getM(mEvSettlePrepaid.getText().toString())
                    +getM(mEvSettleDeliverypaid.getText().toString())
                    +getM(mEvSettleBackpaid.getText().toString())
            ).equals(keepTwoDecimals(getM(mEvUnitPrice.getText().toString())))){
                ToastUtils.showShort(context,"实际填写金额总和与运费总额不等");
                return false;
            }

        } else {
            if (StringUtils.isEmpty(mEvUnitPrice.getText().toString())) {
                ToastUtils.showShort(context, "请输入货物单价");
                return false;
            }
            if (isOpenSettleRule) {
                if (StringUtils.isEmpty(mEvDamageUnitPrice.getText().toString())) {
                    ToastUtils.showShort(context, "请输入货损单价");
                    return false;
                }
                if (StringUtils.isEmpty(mEvDamageWeight.getText().toString())) {
                    ToastUtils.showShort(context, "请输入货损重量");
                    return false;
                }if (getM(mEvDamageWeight.getText().toString())>getM(mEvCargoWeight.getText().toString())) {
                    ToastUtils.showShort(context, "货损重量不能大于货物总量");
                    return false;
                }
            }
            if (StringUtils.isEmpty(mEvSettlePrepaid.getText().toString())) {
                ToastUtils.showShort(context, "请输入预付金额所占百分比例");
                return false;
            }
            if (StringUtils.isEmpty(mEvSettleDeliverypaid.getText().toString())) {
                ToastUtils.showShort(context, "请输入到付金额所占百分比例");
                return false;
            }
            if (StringUtils.isEmpty(mEvSettleBackpaid.getText().toString())) {
                ToastUtils.showShort(context, "请输入回付金额所占百分比例");
                return false;
            }if (!keepTwoDecimals(getM(mEvSettlePrepaid.getText().toString())
                    +getM(mEvSettleDeliverypaid.getText().toString())
                    +getM(mEvSettleBackpaid.getText().toString())
            ).equals(keepTwoDecimals(100))){
                ToastUtils.showShort(context,"实际填写比例不等于100");
                return false;
            }
        }
        return true;
    }



    //整车运输
    private boolean isCheckedWholeCar = false;
    // 按单价计算
    private boolean isCheckedUnitPrice = false;
    // 路线只读（有关联订单或企业状态不允许编辑）
    private boolean isHave = false;
    /**
     * The list item passed in the intent. Its id and have_order flag drive the edit flow.
     */
    private QRrouteModel qRrouteModel;
    private boolean isEdit = false;
    /**
     * On show, moves the cursor to the end of the focused field. On hide, fills an empty focused
     * payment field with "0", rechecks the three parts, recomputes price and total weight when a
     * weight or price field was focused, warns about damage weight, refreshes the remaining
     * figure, and finally clears focus. Clearing focus also fires MyTextWatcher's focus-loss
     * listener.
     */
    private final Utils.SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new Utils.SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {
            for (int i = 0; i <allEdit.length ; i++) {
                if (allEdit[i]==null)continue;
                if (allEdit[i].hasFocus()){
                    allEdit[i].setSelection(allEdit[i].getText().length());
                }
            }

        }

        @Override
        public void keyBoardHide(int height) {
            // Only the focused field is filled with "0", so untouched empty fields still count as
            // missing when the form is submitted.
            if(mEvSettlePrepaid.getText().length()==0&&mEvSettlePrepaid.hasFocus())mEvSettlePrepaid.setText("0");
            if(mEvSettleDeliverypaid.getText().length()==0&&mEvSettleDeliverypaid.hasFocus())mEvSettleDeliverypaid.setText("0");
            if(mEvSettleBackpaid.getText().length()==0&&mEvSettleBackpaid.hasFocus())mEvSettleBackpaid.setText("0");
            checkThreePrice();
            if (mEvCargoWeight.hasFocus()||mEvUnitPrice.hasFocus()||mEvCargoUnitWeight.hasFocus()) {
                getPriceRange();
                if (StringUtils.isEmpty(mEvCargoWeight.getText().toString())
                        || StringUtils.isEmpty(mEvCargoUnitWeight.getText().toString())) {
                    mTotalWeight.setText("（核算总重量0.00吨）");
                } else {
                    double result = Double.parseDouble(mEvCargoWeight.getText().toString()) * Double.parseDouble(mEvCargoUnitWeight.getText().toString());
                    mTotalWeight.setText("（核算总重量" + keepTwoDecimals(result) + "吨）");
                }
            }
            if (mEvDamageWeight.hasFocus()){
                if(getM(mEvDamageWeight.getText().toString())>getM(mEvCargoWeight.getText().toString())){
                    ToastUtils.showShort(context, "货损重量不能大于货物总量");

                }
            }
            if (mEvSettlePrepaid.hasFocus()
                    ||mEvSettleDeliverypaid.hasFocus()
                    ||mEvSettleBackpaid.hasFocus()
                    ||mEvUnitPrice.hasFocus()){
                computeRemainAmount();
            }
            for (int i = 0; i <allEdit.length ; i++) {
                if (allEdit[i].hasFocus()){
                    allEdit[i].clearFocus();
                }
            }
        }
    };

    /**
     * Shows what is still unassigned. In whole-car mode it is the total minus the three parts, for
     * example 1000 − 300 − 300 − 200 gives 200.00 yuan. In unit mode it is 100 minus the
     * percentages, for example 30 + 30 leaves 40.00%. A result that rounds to zero or below is
     * shown as 0.00. The method does nothing while distance is 0.
     */
    private void computeRemainAmount() {
        if (distance == 0) return;
        if (isSettleByWholeCar){
            if (StringUtils.isEmpty(mEvUnitPrice.getText().toString())) {
                mTvRemainAmount.setText("(剩余待分配金额：0.00元)");
            }else {
                double deliveryPaid = getM(mEvSettleDeliverypaid.getText().toString());
                double prepaid = getM(mEvSettlePrepaid.getText().toString());
                double backPaid = getM(mEvSettleBackpaid.getText().toString());
                double result= getM(mEvUnitPrice.getText().toString())-deliveryPaid-prepaid-backPaid;
                if (Double.parseDouble(keepTwoDecimals(result)) <= 0) {
                    mTvRemainAmount.setText("(剩余待分配金额：" + "0.00" + "元)");
                } else {
                    mTvRemainAmount.setText("(剩余待分配金额：" + keepTwoDecimals(result) + "元)");
                }
            }
        }else {
            double deliveryPaid = getM(mEvSettleDeliverypaid.getText().toString());
            double prepaid = getM(mEvSettlePrepaid.getText().toString());
            double backPaid = getM(mEvSettleBackpaid.getText().toString());
            double result=100-deliveryPaid-prepaid-backPaid;
            if (Double.parseDouble(keepTwoDecimals(result)) <= 0) {
                mTvUnitRemainAmount.setText("(剩余待分配比例：" + "0.00%" + ")");
            } else {
                mTvUnitRemainAmount.setText("(剩余待分配比例：" + keepTwoDecimals(result) + "%)");
            }
        }
    }

    /**
     * Default 1. Confirming a scope resets it to 1 and the carrier picker result can change it.
     * The value 3 hides the exclusive row and forces a non-exclusive submit.
     */
    private int clientele_take_type = 1;
    /**
     * Driver type 1 opens the driver picker with a fixed carriage type "4". Any other type opens
     * the carrier picker with carriageType, isBatchOrder and clientele_take_type. Both receive the
     * current selection, the sender's coordinates and !isHave as "enable".
     */
    private void startChooseDriverOrCarrier() {
        Intent intent = new Intent();
        if (driverType==1){
            intent.setClass(context, UserCarChooseDriverActivity.class);
            intent.putExtra("enable",!isHave);
            intent.putExtra("isBatchOrder", false);
            intent.putExtra("isFromAddRoute", true);
            intent.putExtra("driverIdsList", (Serializable) driverIdsList);
            intent.putExtra("carrage_type", "4");
            intent.putExtra("send_lng", models.get(0).getLng());
            intent.putExtra("send_lat", models.get(0).getLat());
        }else {
            intent.setClass(context, UserCarChooseContractorActivity.class);
            intent.putExtra("enable",!isHave);
            intent.putExtra("isBatchOrder", isBatchOrder);
            intent.putExtra("isAddRouteByCarrier", true);
            intent.putExtra("driverIdsList", (Serializable) driverIdsList);
            intent.putExtra("carrage_type", carriageType);
            intent.putExtra("send_lng", models.get(0).getLng());
            intent.putExtra("send_lat", models.get(0).getLat());
            intent.putExtra("clientele_take_type", clientele_take_type);
        }
        startActivityForResult(intent, REQUEST_CODE_DRIVER);
    }
    /**
     * Default "5". It is replaced by the detail's select_type and by the picker result.
     */
    private String carriageType = "5";

    /**
     * Reads the picked contact's display name and id, then queries that contact's phone rows. Each
     * row overwrites the slot's name, cut to its first 6 characters, and its mobile with spaces
     * removed, so the last number wins. A contact without phones leaves the slot unchanged. The
     * final setText calls also fire the watchers that write models.
     */
    private void setContactData(Intent data, int index) {

ContentResolver contentResolver = context.getContentResolver(); //使用内容处理者
Uri contactData = data.getData();
CursorLoader cursorLoader = new CursorLoader(context);
cursorLoader.setUri(contactData);
// The loader runs the query directly, and the first row supplies the name and id.
Cursor cursor = cursorLoader.loadInBackground();
cursor.moveToFirst();
String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
cursor.close();
//使用内容处理者contentResolver
Cursor phones = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null
        , ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);

while (phones.moveToNext()) {
            String phoneNumber = phones.getString(phones.getColumnIndex(
                ContactsContract.CommonDataKinds.Phone.NUMBER)).replace(" ","");
    // A name longer than six characters, such as one of eight, keeps only its first six.
    if (name.length()>6){
        models.get(index).setName(name.substring(0,6));
    }else {
        models.get(index).setName(name);
    }
    models.get(index).setMobile(phoneNumber);
}
phones.close();
        if (index == 0) {
            mEvSendName.setText(models.get(index).getName());
            mEvSendMobile.setText(models.get(index).getMobile());
        } else {
            mEvTakeName.setText(models.get(index).getName());
            mEvTakeMobile.setText(models.get(index).getMobile());
        }
    }

    /**
     * Copies only the location fields into the slot, so names, mobiles and detail addresses
     * already typed are kept. A new distance is requested whenever both slots have an adcode, so
     * each later change requests it again.
     */
    private void setRouteData(OftenRouteLIstModel.RouteBean routeBean, int index) {
        models.get(index).setAdcode(routeBean.getAdcode());
        models.get(index).setCity(routeBean.getCity());
        models.get(index).setAddress(routeBean.getAddress());
        models.get(index).setCounty(routeBean.getCounty());
        models.get(index).setLat(routeBean.getLat());
        models.get(index).setLng(routeBean.getLng());
        models.get(index).setProvince(routeBean.getProvince());
        if (index == 0) {
            mTvSendAddress.setText(routeBean.getAddress());
        } else {
            mTvTakeAddress.setText(routeBean.getAddress());
        }
        //两处地址全部选好后去测距
        if (!StringUtils.isEmpty(models.get(0).getAdcode()) && !StringUtils.isEmpty(models.get(1).getAdcode()))
            getDisDataFormGaoDe();

    }

    /**
     * Sends each stop as "lng,lat" joined by ";" with the trailing separator removed, for example
     * "116.3,39.9;121.4,31.2". An unparsable reply gives 0. On error distance is also set to 0,
     * which disables the price and ratio helpers.
     */
    private void getDisDataFormGaoDe() {

        LogUtils.d("getDisDataFormGaoDe-----");
        new RouteSearch(context);
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < models.size(); i++) {
            key.append(models.get(i).getLng());
            key.append(",");
            key.append(models.get(i).getLat());
            key.append(";");
        }
        key = new StringBuilder(key.substring(0, key.length() - 1));
        OkGo.<UserCarFragment.Distance>post(UserCarApi.URL_GET_DISTANCE)
                .params("lng_lat", key.toString())
                .execute(new AesCallBack<UserCarFragment.Distance>(context, false) {
                    @Override
                    public void onStart(Request<UserCarFragment.Distance, ? extends Request> request) {
                        super.onStart(request);

                    }

                    @Override
                    public void onSuccess(Response<UserCarFragment.Distance> response) {
                        super.onSuccess(response);
                        double dis = 0;
                        try {
                            dis = Double.parseDouble(response.body().distance);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // distance is stored even when it is below the minimum, so the distance ==
                        // 0 guards elsewhere still pass for short routes.
                        distance = dis;
                        String s = (String) SharedPreferencesUtil.getData(context, "minDistance", "0");
                        //距离小于最小距离时提示，不再计算价格
                        if (!TextUtils.isEmpty(s)&&distance<Double.parseDouble(s)) {
                            if (isHave) return;//只读状态下不提示

                            ToastUtils.showShort(context, "发货地和收货地距离太近，请修改哦~");
                        } else {
                            getPriceRange();
                            computeRemainAmount();
                        }
                    }

                    @Override
                    public void onError(Response<UserCarFragment.Distance> response) {
                        super.onError(response);
                        distance = 0;
                    }
                });

    }

    /**
     * Calls computerPrice only when distance is known, the cargo weight is non-zero, and for
     * non-ton units a per-unit weight is present.
     */
    private void getPriceRange() {
        if (distance == 0) {
            return;
        }
        if (getM(mEvCargoWeight.getText().toString())==0){
            //货物重量为0时不计算价格
            LogUtil.e("getPriceRange----->货物重量=0");
            return;
        }
        if (!unitTypeId.equals("1")) {
            if (StringUtils.isEmpty(mEvCargoUnitWeight.getText().toString())) {
                return;
            }
        }
        computerPrice();
    }
    /**
     * Turns empty text into 0 and otherwise uses Double.parseDouble. For example, "12." gives
     * 12.0, and a lone "." never reaches this point because MyTextWatcher rewrites it as "0.".
     */
    private double getM(String paramsValue){
        if (StringUtils.isEmpty(paramsValue)){
            return 0;
        }
        return Double.parseDouble(paramsValue);
    }
    /**
     * re* fields hold the whole-car texts and reUnit* fields the unit-mode texts while the other
     * mode is active. They start empty, and the two settlement handlers and setUpData swap them.
     */
    private String reTotalAmount="";
    private String rePrepayAmount="";
    private String reDeliveryAmount="";
    private String reBackAmount="";
    private String reUnitAmount="";
    private String reUnitPrepayAmount="";
    private String reUnitDeliveryAmount="";
    private String reUnitBackAmount="";


    /**
     * In whole-car mode amount is the typed total as text and no estimate is shown. In unit mode
     * it is weight × unit price at two decimals, for example 30 × 45.5 gives "1365.00". An amount
     * of zero shows "--".
     */
    private void computerPrice() {
        if (distance == 0) return;
//        获取预估价格
        if (isSettleByWholeCar) {
            amount = mEvUnitPrice.getText().toString();
        } else {
            double result = getM(mEvCargoWeight.getText().toString()) * getM(mEvUnitPrice.getText().toString());
            amount = keepTwoDecimals(result);
            if (getM(amount) == 0) {
                mTvEstimatePrice.setText("--");
            } else {
                mTvEstimatePrice.setText(amount);
            }
        }
    }

    /**
     * Removing focusability stops the keyboard from opening on the current touch. The touch
     * listener in MyTextWatcher restores it on a later touch once its conditions are met.
     */
    public void setCanNotEdit(EditText editText) {
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
    }
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Only RESULT_OK results are handled. Each request code updates its own part of the form, and
     * the address and contact codes fill slot 0 or 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_PROJECT && data.hasExtra("data")) {
            QrProjectModel qrProjectModel = (QrProjectModel) data.getSerializableExtra("data");
            mTvProjectName.setText(qrProjectModel.getName());
            projectId = qrProjectModel.getId();

        }
        if (requestCode == REQUEST_CODE_SEND_ADDRESS) {
            OftenRouteLIstModel.RouteBean routeBean = (OftenRouteLIstModel.RouteBean) data.getSerializableExtra("model");
            setRouteData(routeBean, 0);
        }
        if (requestCode == REQUEST_CODE_SEND_PEOPLE) {
            setContactData(data, 0);
        }
        if (requestCode == REQUEST_CODE_TAKE_ADDRESS) {
            OftenRouteLIstModel.RouteBean routeBean = (OftenRouteLIstModel.RouteBean) data.getSerializableExtra("model");
            setRouteData(routeBean, 1);
        }
        if (requestCode == REQUEST_CODE_TAKE_PEOPLE) {
            setContactData(data, 1);
        }

        if (requestCode == REQUEST_CODE_DRIVER) {
            // The picker returns the carriage type and take type. A take type of 3 hides the
            // exclusive row, matching the non-exclusive submit rule.
            carriageType = data.getStringExtra("carriageType");
            clientele_take_type = data.getIntExtra("clientele_take_type", 1);
            if (clientele_take_type==3){
                findViewById(R.id.ll_is_special).setVisibility(View.GONE);
                if (findViewById(R.id.ll_choose_driver).getVisibility()==View.VISIBLE){
                    findViewById(R.id.ddddivider).setVisibility(View.INVISIBLE);
                }
            }else {
                findViewById(R.id.ll_is_special).setVisibility(View.VISIBLE);

            }
            List<BatchOrderSelectedModel> temp = (List<BatchOrderSelectedModel>) data.getSerializableExtra("driverIds");
            if (temp.size()==0){
                mTvCarrierDriver.setText("");
            }else {
                mTvCarrierDriver.setText("已选择(" + temp.size() + "人)");

            }
            // The returned list replaces driverIdsList outright. isBatchOrder is updated only when
            // that list is non-empty, and an empty result keeps the previous flag.
            driverIdsList = (List<BatchOrderSelectedModel>) data.getSerializableExtra("driverIds");
            LogUtil.e("chooseDriver-----"+new Gson().toJson(driverIdsList));
            if (driverIdsList.size()==0){
                return;
            }
            if (data.hasExtra("isBatchOrder")){
                isBatchOrder = data.getBooleanExtra("isBatchOrder",false);
            }else {
                isBatchOrder =false;
            }
        }
    }

    /**
     * Per-field watcher for the numeric inputs. It limits decimals, recomputes values when the
     * field loses focus, and blocks typing until the inputs it depends on exist.
     */
    private class MyTextWatcher implements TextWatcher {
        EditText editText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
        /**
         * Keeps numeric input to at most two decimal places. A lone "." becomes "0." with the
         * cursor at index 2. "12.345" splits into "12" and "345", keeps 6 - 3 + 2 = 5 characters
         * and becomes "12.34". The setText call runs this method again, and that second pass finds
         * two decimals or fewer and changes nothing. "12." splits into a single part, so it is
         * left as typed.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 0) return;
            if (s.toString().equals(".")) {
                editText.setText("0.");
                editText.setSelection(2);
            } else if (s.toString().contains(".")) {
                String string = s.toString();
                String[] split = string.split("\\.");
                if (split.length == 2 && split[1].length() > 2) {
                    String ss = s.toString().substring(0, s.length() - split[1].length() + 2);
                    editText.setText(ss);
                    editText.setSelection(ss.length());
                }
            }
        }
        /**
         * Setting the focus and touch listeners here replaces any listeners the field had before.
         * On losing focus, the weight fields refresh the total-weight label and the unit price
         * field recomputes amount.
         */
        public MyTextWatcher(EditText editText) {
            this.editText = editText;
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        if (editText == mEvCargoWeight || editText == mEvCargoUnitWeight) {
                            if (StringUtils.isEmpty(mEvCargoWeight.getText().toString())
                                    || StringUtils.isEmpty(mEvCargoUnitWeight.getText().toString())) {
                                return;
                            } else {
                                double result = Double.parseDouble(mEvCargoWeight.getText().toString()) * Double.parseDouble(mEvCargoUnitWeight.getText().toString());
                                mTotalWeight.setText("（核算总重量" + keepTwoDecimals(result) + "吨）");
                            }
                        } else if (editText == mEvUnitPrice) {
                            computerPrice();
                        }
                    }
                }
            });
            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // On touch-down, weight fields require both addresses and a known distance,
                    // and the unit price field requires a cargo weight. Otherwise a toast shows,
                    // the keyboard closes and the field stops taking focus. Returning false lets
                    // the normal touch handling continue.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        // 按下时触发
                        if (editText == mEvCargoWeight || editText == mEvCargoUnitWeight) {
                            if (StringUtils.isEmpty(mTvSendAddress.getText().toString())) {
                                ToastUtils.showShort(context, "请选择发货地");
                                hideSoftKeyboard();
                                setCanNotEdit(editText); //不可编辑
                            } else if (StringUtils.isEmpty(mTvTakeAddress.getText().toString())) {
                                ToastUtils.showShort(context, "请选择收货地");
                                hideSoftKeyboard();
                                setCanNotEdit(editText); //不可编辑
                            } else if (distance == 0) {
                                ToastUtils.showShort(context, "请重新选择收货地址");
                                hideSoftKeyboard();
                                setCanNotEdit(editText); //不可编辑
                            } else {
                                editText.setFocusable(true);
                                editText.setFocusableInTouchMode(true);
                            }
                        } else if (editText == mEvUnitPrice) {
                            if (StringUtils.isEmpty(mEvCargoWeight.getText().toString())) {
                                ToastUtils.showShort(context, "请输入货物总量");
                                hideSoftKeyboard();
                                setCanNotEdit(editText); //不可编辑
                            } else {
                                editText.setFocusable(true);
                                editText.setFocusableInTouchMode(true);
                            }
                        }
                    }
                    return false;
                }
            });
        }

        

    }

}
