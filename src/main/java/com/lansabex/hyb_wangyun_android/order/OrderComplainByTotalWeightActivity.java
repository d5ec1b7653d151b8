/*
 * Drives a freight-order appeal screen that works either as an editable appeal form or as a
 * read-only before/after comparison, depending on the AppealInfoModel passed in the intent. A push
 * event of type "20" fetches that model again and rebuilds the screen. getAppealInfo clears the
 * three grid lists and picks setSubmitInfoView or setDetailsInfoView, and both of those set the
 * shared `type` (2 to 5) from settlement_type, order_type and cargo_damage_status. In the form,
 * focus-loss listeners call changeType3, changeType4 or changeType5, which recompute freight,
 * service fee and total into `data` by fixed row index, while MyTextWatcher trims and caps what is
 * typed. submitAppealInfo posts the raw field text with `type` as appeal_type, broadcasts an
 * order-success event on success, and closes the activity.
 */
package com.lansabex.hyb_wangyun_android.order;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.model.EventBus_receive;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.model.AppealInfoModel;
import com.lansabex.hyb_wangyun_android.order.model.EventBus_orderSuccess;
import com.lansabex.hyb_wangyun_android.plugin_certification.SoftKeyBoardListener;
import com.lansabex.hyb_wangyun_android.order.view.MyUploadImageView;
import com.lansabex.hyb_wangyun_android.plugin_invoice.click.AntiShake;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderComplainByTotalWeightActivity extends BaseActivity implements SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
    /**
     * One row of a label/value/unit grid; the value is mutable so the changeType methods can
     * overwrite a row in place and then call notifyDataSetChanged instead of rebuilding the list.
     */
    private class GridItemModel implements Serializable {
        public GridItemModel(String title, String value, String unit) {
            this.title = title;
            this.value = value;
            this.unit = unit;
        }

        String title;
        String value;
        String unit;

        /**
         * Called only by the recompute methods, which address rows by position, so the row order
         * built in setSubmitInfoView is what gives each index its meaning.
         */
        public void setValue(String value) {
            this.value = value;
        }
    }

    private TextView mTvTotalWeightTail;
    /**
     * Read from the intent in initView and sent both with the refetch request and as order_code on
     * submit.
     */
    String order_code;
    /**
     * Set first from the intent extra in setUpViews and replaced by the refetch in onMessageEvent;
     * every view builder and recompute method reads it, so a null model throws in getAppealInfo.
     */
    AppealInfoModel appealModel;
    private TextView mComplainRefuseReason;
    private MyUploadImageView mIvLoadSheetImg;
    private MyUploadImageView mIvUnLoadSheetImg;
    private MyUploadImageView mIvOtherSheetImg;
    private EditText mEtComplain;
    private TextView mTvLeftTextCnt;
    private TextView mPrePhone;
    private EditText mEvComplainPhone;
    private LinearLayout mLlTotalWeight;
    private TextView mTvTotalWeightXing;
    private TextView mTvTotalWeight;
    private EditText mEtTotalWeight;
    private LinearLayout mLlLoadWeight;
    private TextView mTvLoadWeightPre;
    private EditText mEtLoadWeight;
    private TextView mTvLoadWeightTail;
    private LinearLayout mLlUnloadWeight;
    private TextView mTvUnloadWeightPre;
    private EditText mEtUnloadWeight;
    private TextView mTvUnloadWeightTail;
    private LinearLayout mLlUnitPrice;
    private TextView mTvUnitPricePre;
    private EditText mEtUnitPrice;
    private TextView mTvUnitPriceTail;
    private TextView mTvTips;
    private RecyclerView mGridRecycler;
    private RecyclerView mGridRecyclerDetailNew;
    private RecyclerView mGridRecyclerDetailOld;
    private TextView mTvComplainCommit;
    /**
     * The three adapters are bound to the list objects below, which are cleared and refilled but
     * never reassigned, so notifyDataSetChanged on an adapter is enough to show new contents.
     */
    BaseQuickAdapter adapter;
    BaseQuickAdapter adapterDetailNew;
    BaseQuickAdapter adapterDetailOld;
    /**
     * Rows of the calculation grid in the editable form. For type 4 (and type 5 with damage) the
     * order is damage weight, damage unit price, damage deduction, allowed damage, cargo or load
     * total, freight, service fee, grand total, i.e. indexes 0 to 7.
     */
    List<GridItemModel> data = new ArrayList<>();
    List<GridItemModel> dataDetailOld = new ArrayList<>();
    List<GridItemModel> dataDetailNew = new ArrayList<>();
    /**
     * Indexed directly by getCargo_weight_type(), so only 0 to 3 are valid; 0 yields an empty
     * unit, and any other value throws ArrayIndexOutOfBoundsException when a view is built.
     */
    String[] cargo_weight_type = {"", "吨", "方", "件"};
    /**
     * Copied from the model in getAppealInfo and again in setSubmitInfoView; 1 adds the damage
     * rows and selects the damage formula in changeType5, 0 selects type 3.
     */
    int cargo_damage_status;
    /**
     * Keyed by field so that each EditText gets at most one MyTextWatcher, even when getAppealInfo
     * runs again after a refetch and the addListener methods are called a second time.
     */
    private final Map<EditText, MyTextWatcher> decimalWatchers = new HashMap<>();


    /**
     * Empty text becomes zero with scale 0; anything else is parsed and rounded half-up to four
     * places, for example "12.34567" becomes 12.3457. Text that BigDecimal cannot parse throws
     * NumberFormatException to the caller.
     */
    private BigDecimal getDouble(String s) {
        if (StringUtils.isEmpty(s)) {
            return new BigDecimal(0);
        }
        return new BigDecimal(s).setScale(4, RoundingMode.HALF_UP);
    }

    /**
     * Keeps products at four decimals so that later subtraction and division work at a fixed
     * scale; for example 28 × 50 gives 1400.0000.
     */
    private BigDecimal getMutiValue(BigDecimal num1, BigDecimal num2) {
        return num1.multiply(num2).setScale(4, RoundingMode.HALF_UP);
    }

    /**
     * Same four-place rounding for differences; this scale is what the later divide(…, HALF_UP)
     * keeps, because that overload uses the dividend's scale.
     */
    private BigDecimal getSubtractValue(BigDecimal num1, BigDecimal num2) {
        return num1.subtract(num2).setScale(4, RoundingMode.HALF_UP);
    }

    /**
     * Display rounding used for every computed grid value, for example 144.4444 becomes "144.44"
     * and 12.345 becomes "12.35"; toPlainString keeps the output free of exponent notation.
     */
    public String keepTwoDecimals(BigDecimal num1) {
        return num1.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Runs on the main thread because it touches views; only push type "20" triggers a refetch. A
     * null push type throws inside the try and is only printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBus_receive event) {
        try {
            if (event.getPushtype().equals("20")) {
                ((PostRequest) OkGo.post(OrderListApi.URL_GET_APPEAL_INFO)
                        .params("order_code", order_code)).execute(new AesCallBack<AppealInfoModel>(context, false) {
                    @Override
                    public void onStart(Request<AppealInfoModel, ? extends Request> request) {
                        super.onStart(request);
                        onProgressStart();
                    }

                    @Override
                    public void onSuccess(Response<AppealInfoModel> response) {
                        super.onSuccess(response);
                        // Replacing the model and calling getAppealInfo rebuilds the whole screen,
                        // which may switch it from the form to the detail view.
                        appealModel = response.body();
                        getAppealInfo();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        onProgressEnd();
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus holds no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The upload view the user last tapped, recorded by chooseImageView; chooseSuccess sends the
     * picked file only to this view, and it stays null until one is tapped.
     */
    private MyUploadImageView currentImageView;
    /**
     * Appeal type chosen while building the views: 2 for settlement type 1; for settlement type 2,
     * 5 when order type is 3, otherwise 3 or 4 by damage status. It stays at its previous value
     * (initially 0) when no branch matches, is sent as appeal_type, and decides which field caps
     * the unloading weight in MyTextWatcher.
     */
    private int type = 0;

    private MyUploadImageView.ChooseMyUploadImageView chooseImageView = new MyUploadImageView.ChooseMyUploadImageView() {
        @Override
        public void onClick(MyUploadImageView view) {
            currentImageView = view;
        }
    };

    /**
     * Views must all be looked up before setUpViews, because getAppealInfo writes to them straight
     * away; EventBus registration comes first so a push during setup is not lost.
     */
    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        order_code = getIntent().getStringExtra("order_code");
        getCenter_txt().setText("提交申诉");
        mComplainRefuseReason = (TextView) this.findViewById(R.id.complainRefuseReason);
        mIvLoadSheetImg = (MyUploadImageView) this.findViewById(R.id.ivLoadSheetImg);
        mIvUnLoadSheetImg = (MyUploadImageView) this.findViewById(R.id.ivUnLoadSheetImg);
        mIvOtherSheetImg = (MyUploadImageView) this.findViewById(R.id.ivOtherSheetImg);
        mEtComplain = (EditText) this.findViewById(R.id.etComplain);
        mTvLeftTextCnt = (TextView) this.findViewById(R.id.tvLeftTextCnt);
        mPrePhone = (TextView) this.findViewById(R.id.pre_phone);
        mEvComplainPhone = (EditText) this.findViewById(R.id.evComplainPhone);
        mLlTotalWeight = (LinearLayout) this.findViewById(R.id.llTotalWeight);
        mTvTotalWeightXing = (TextView) this.findViewById(R.id.tvTotalWeightXing);
        mTvTotalWeight = (TextView) this.findViewById(R.id.tvTotalWeight);
        mEtTotalWeight = (EditText) this.findViewById(R.id.etTotalWeight);
        mTvTotalWeightTail = (TextView) this.findViewById(R.id.tvTotalWeightTail);
        mLlLoadWeight = (LinearLayout) this.findViewById(R.id.llLoadWeight);
        mTvLoadWeightPre = (TextView) this.findViewById(R.id.tvLoadWeightPre);
        mEtLoadWeight = (EditText) this.findViewById(R.id.etLoadWeight);
        mTvLoadWeightTail = (TextView) this.findViewById(R.id.tvLoadWeightTail);
        mLlUnloadWeight = (LinearLayout) this.findViewById(R.id.llUnloadWeight);
        mTvUnloadWeightPre = (TextView) this.findViewById(R.id.tvUnloadWeightPre);
        mEtUnloadWeight = (EditText) this.findViewById(R.id.etUnloadWeight);
        mTvUnloadWeightTail = (TextView) this.findViewById(R.id.tvUnloadWeightTail);
        mLlUnitPrice = (LinearLayout) this.findViewById(R.id.llUnitPrice);
        mTvUnitPricePre = (TextView) this.findViewById(R.id.tvUnitPricePre);
        mEtUnitPrice = (EditText) this.findViewById(R.id.etUnitPrice);
        mTvUnitPriceTail = (TextView) this.findViewById(R.id.tvUnitPriceTail);
        mTvTips = (TextView) this.findViewById(R.id.tvTips);
        mGridRecycler = (RecyclerView) this.findViewById(R.id.gridRecycler);
        mGridRecyclerDetailOld = (RecyclerView) this.findViewById(R.id.recyclerOld);
        mGridRecyclerDetailNew = (RecyclerView) this.findViewById(R.id.recyclerNew);

        mTvComplainCommit = (TextView) this.findViewById(R.id.tvComplainCommit);
        mEtComplain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only displays the current length against 100; this listener does not cut the
                // text.
                mTvLeftTextCnt.setText(s.length() + "/100");
            }
        });

        mTvComplainCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When AntiShake reports the click as a repeat, it is dropped so the appeal is not
                // posted twice.
                if (AntiShake.check(view)) {
                    return;
                }
                submitAppealInfo();
            }
        });

        // Keyboard-hide callbacks clear the focused field, which fires the focus-loss listeners
        // and so recomputes the grid without the user tapping elsewhere.
        SoftKeyBoardListener.setListener(this, this);
        setUpViews();
    }

    /**
     * All three upload views share one chooser callback, so whichever view was tapped last
     * receives the next chosen image.
     */
    private void setUpViews() {
        mIvLoadSheetImg.setContext(this, chooseImageView);
        mIvUnLoadSheetImg.setContext(this, chooseImageView);
        mIvOtherSheetImg.setContext(this, chooseImageView);
        mGridRecycler.setAdapter(adapter = new MyAdapter(false, data));
        mGridRecyclerDetailOld.setAdapter(adapterDetailOld = new MyAdapter(true, dataDetailOld));
        mGridRecyclerDetailNew.setAdapter(adapterDetailNew = new MyAdapter(true, dataDetailNew));
        // The intent must carry this extra; without it appealModel is null and getAppealInfo
        // throws at its first read.
        appealModel = (AppealInfoModel) getIntent().getSerializableExtra("appealInfoModel");
        getAppealInfo();
    }

    /**
     * Clears all three lists first, so a rebuild after a refetch does not append duplicate rows.
     */
    private void getAppealInfo() {
        data.clear();
        dataDetailOld.clear();
        dataDetailNew.clear();
        cargo_damage_status = appealModel.getCargo_damage_status();
        if (!StringUtils.isEmpty(appealModel.getCheck_remark())) {
            mComplainRefuseReason.setVisibility(View.VISIBLE);
            mComplainRefuseReason.setText("拒绝原因：" + appealModel.getCheck_remark());
        } else {
            mComplainRefuseReason.setVisibility(View.GONE);
        }
        // The form is shown when the appeal was never submitted or abnormal_status is "0", "2" or
        // "5"; otherwise the screen is read-only. A null abnormal_status throws here unless
        // is_submit is 0, because the || stops evaluating early.
        if (appealModel.getIs_submit() == 0
                || appealModel.getAbnormal_status().equals("2")
                || appealModel.getAbnormal_status().equals("5")
                || appealModel.getAbnormal_status().equals("0")) {
            //提交申诉
            setSubmitInfoView();
        } else {
            //查看申诉
            setDetailsInfoView();
        }
        // Images are shown in both modes; setOnlyShow, called just before, decides whether they
        // can be replaced.
        mIvLoadSheetImg.displayImage(appealModel.getMake_image());
        mIvUnLoadSheetImg.displayImage(appealModel.getComplete_image());
        mIvOtherSheetImg.displayImage(appealModel.getOther_image());
    }

    /**
     * Fills the "new" and "old" lists with the same labels in the same order, so the two grids
     * line up row for row; the type chosen here matches the one setSubmitInfoView would choose.
     */
    private void setDetailsInfoView() {
        getCenter_txt().setText("查看申诉");
        mIvLoadSheetImg.setOnlyShow(true);
        mIvUnLoadSheetImg.setOnlyShow(true);
        mIvOtherSheetImg.setOnlyShow(true);
        mEtComplain.setEnabled(false);
        mTvLeftTextCnt.setVisibility(View.GONE);
        findViewById(R.id.llSubmitForm).setVisibility(View.GONE);
        findViewById(R.id.llDetailSheet).setVisibility(View.VISIBLE);

        if (StringUtils.isEmpty(appealModel.getAppeal_remark())) {
            mEtComplain.setText("您未填写申诉内容");
        } else {
            mEtComplain.setText(appealModel.getAppeal_remark());
        }
        mTvComplainCommit.setVisibility(View.GONE);
        TextView tvDetailPhone = (TextView) findViewById(R.id.tvDetailPhone);
        tvDetailPhone.setText(appealModel.getMobile());

        // The same three model values that select the form layout also select which rows appear
        // here.
        int settlement_type = appealModel.getSettlement_type();
        int order_type = appealModel.getOrder_type();
        String unit = cargo_weight_type[appealModel.getCargo_weight_type()];
        // Fixed-total settlement compares only the cargo total.
        if (settlement_type == 1) {
            //type=2
            type = 2;
            dataDetailNew.add(new GridItemModel("货物总量", appealModel.getCargo_weight(), unit));
            dataDetailOld.add(new GridItemModel("货物总量", appealModel.getOld_cargo_weight(), unit));
        } else if (settlement_type == 2) {
            // Order type 3 shows load and unload totals; the four damage rows are added only when
            // cargo_damage_status is 1.
            if (order_type == 3) {
                //type=5
                type = 5;
                dataDetailNew.add(new GridItemModel("装货总量", appealModel.getCargo_weight(), unit));
                dataDetailNew.add(new GridItemModel("卸货总量", appealModel.getUnloading_weight(), unit));
                dataDetailNew.add(new GridItemModel("货物单价", appealModel.getUnit_money(), "元/" + unit));
                if (cargo_damage_status == 1) {
                    dataDetailNew.add(new GridItemModel("货损重量", appealModel.getCargo_damage_weight(), unit));
                    dataDetailNew.add(new GridItemModel("货损单价", appealModel.getCargo_damage_unit_price(), "元/" + unit));
                    dataDetailNew.add(new GridItemModel("允许货损", appealModel.getCargo_damage_allow_weight(), unit));
                    dataDetailNew.add(new GridItemModel("货损扣款", appealModel.getCargo_damage_price(), "元"));
                }
                dataDetailNew.add(new GridItemModel("运费", appealModel.getAmount(), "元"));
                dataDetailNew.add(new GridItemModel("服务费", appealModel.getService_charge_money(), "元"));
                dataDetailNew.add(new GridItemModel("运费总额", appealModel.getMoney(), "元"));

                dataDetailOld.add(new GridItemModel("装货总量", appealModel.getOld_loading_weight(), unit));
                dataDetailOld.add(new GridItemModel("卸货总量", appealModel.getOld_unloading_weight(), unit));
                dataDetailOld.add(new GridItemModel("货物单价", appealModel.getOld_unit_money(), "元/" + unit));
                if (cargo_damage_status == 1) {
                    dataDetailOld.add(new GridItemModel("货损重量", appealModel.getOld_cargo_damage_weight(), unit));
                    dataDetailOld.add(new GridItemModel("货损单价", appealModel.getOld_cargo_damage_unit_price(), "元/" + unit));
                    dataDetailOld.add(new GridItemModel("允许货损", appealModel.getOld_cargo_damage_allow_weight(), unit));
                    dataDetailOld.add(new GridItemModel("货损扣款", appealModel.getOld_cargo_damage_price(), "元"));
                }
                dataDetailOld.add(new GridItemModel("运费", appealModel.getOld_amount(), "元"));
                dataDetailOld.add(new GridItemModel("服务费", appealModel.getOld_service_charge_money(), "元"));
                dataDetailOld.add(new GridItemModel("运费总额", appealModel.getOld_money(), "元"));

            } else if (cargo_damage_status == 0) {
                //type=3
                //无货损
                type = 3;
                dataDetailNew.add(new GridItemModel("货物总量", appealModel.getCargo_weight(), unit));
                dataDetailNew.add(new GridItemModel("货物单价", appealModel.getUnit_money(), "元/" + unit));
                dataDetailNew.add(new GridItemModel("运费", appealModel.getAmount(), "元"));
                dataDetailNew.add(new GridItemModel("服务费", appealModel.getService_charge_money(), "元"));
                dataDetailNew.add(new GridItemModel("运费总额", appealModel.getMoney(), "元"));

                dataDetailOld.add(new GridItemModel("货物总量", appealModel.getOld_cargo_weight(), unit));
                dataDetailOld.add(new GridItemModel("货物单价", appealModel.getOld_unit_money(), "元/" + unit));
                dataDetailOld.add(new GridItemModel("运费", appealModel.getOld_amount(), "元"));
                dataDetailOld.add(new GridItemModel("服务费", appealModel.getOld_service_charge_money(), "元"));
                dataDetailOld.add(new GridItemModel("运费总额", appealModel.getOld_money(), "元"));

            } else if (cargo_damage_status == 1) {
                //有货损
                type = 4;
                dataDetailNew.add(new GridItemModel("货物总量", appealModel.getCargo_weight(), unit));
                dataDetailNew.add(new GridItemModel("卸货总量", appealModel.getUnloading_weight(), unit));
                dataDetailNew.add(new GridItemModel("货物单价", appealModel.getUnit_money(), "元/" + unit));
                dataDetailNew.add(new GridItemModel("货损重量", appealModel.getCargo_damage_weight(), unit));
                dataDetailNew.add(new GridItemModel("货损单价", appealModel.getCargo_damage_unit_price(), "元/" + unit));
                dataDetailNew.add(new GridItemModel("允许货损", appealModel.getCargo_damage_allow_weight(), unit));
                dataDetailNew.add(new GridItemModel("货损扣款", appealModel.getCargo_damage_price(), "元"));
                dataDetailNew.add(new GridItemModel("运费", appealModel.getAmount(), "元"));
                dataDetailNew.add(new GridItemModel("服务费", appealModel.getService_charge_money(), "元"));
                dataDetailNew.add(new GridItemModel("运费总额", appealModel.getMoney(), "元"));

                dataDetailOld.add(new GridItemModel("货物总量", appealModel.getOld_cargo_weight(), unit));
                dataDetailOld.add(new GridItemModel("卸货总量", appealModel.getOld_unloading_weight(), unit));
                dataDetailOld.add(new GridItemModel("货物单价", appealModel.getOld_unit_money(), "元/" + unit));
                dataDetailOld.add(new GridItemModel("货损重量", appealModel.getOld_cargo_damage_weight(), unit));
                dataDetailOld.add(new GridItemModel("货损单价", appealModel.getOld_cargo_damage_unit_price(), "元/" + unit));
                dataDetailOld.add(new GridItemModel("允许货损", appealModel.getOld_cargo_damage_allow_weight(), unit));
                dataDetailOld.add(new GridItemModel("货损扣款", appealModel.getOld_cargo_damage_price(), "元"));
                dataDetailOld.add(new GridItemModel("运费", appealModel.getOld_amount(), "元"));
                dataDetailOld.add(new GridItemModel("服务费", appealModel.getOld_service_charge_money(), "元"));
                dataDetailOld.add(new GridItemModel("运费总额", appealModel.getOld_money(), "元"));

            }
        }
        // Only the detail adapters are notified; the form grid stays hidden in this mode.
        adapterDetailNew.notifyDataSetChanged();
        adapterDetailOld.notifyDataSetChanged();
    }

    //提交申诉
    private void setSubmitInfoView() {
        // Unlocks the images and text, shows the form section and fills it from the model.
        getCenter_txt().setText("提交申诉");
        mIvLoadSheetImg.setOnlyShow(false);
        mIvUnLoadSheetImg.setOnlyShow(false);
        mIvOtherSheetImg.setOnlyShow(false);
        mEtComplain.setEnabled(true);
        mTvLeftTextCnt.setVisibility(View.VISIBLE);
        findViewById(R.id.llSubmitForm).setVisibility(View.VISIBLE);
        findViewById(R.id.llDetailSheet).setVisibility(View.GONE);
        mTvComplainCommit.setVisibility(View.VISIBLE);

        mEtComplain.setText(appealModel.getAppeal_remark());
        // Reads the remark's length directly, so the model must carry a non-null remark in this
        // mode.
        mTvLeftTextCnt.setText(appealModel.getAppeal_remark().length() + "/100");
        mEvComplainPhone.setText(appealModel.getMobile());
        // All four inputs are filled and later submitted whatever the type, including fields whose
        // rows are hidden for that type.
        mEtUnloadWeight.setText(appealModel.getUnloading_weight());
        mEtUnitPrice.setText(appealModel.getUnit_money());
        mEtTotalWeight.setText(appealModel.getCargo_weight());
        mEtLoadWeight.setText(appealModel.getLoading_weight());
        int settlement_type = appealModel.getSettlement_type();
        int order_type = appealModel.getOrder_type();
        cargo_damage_status = appealModel.getCargo_damage_status();
        // One unit suffix feeds all weight fields, and price fields show it as yuan per unit.
        String unit = cargo_weight_type[appealModel.getCargo_weight_type()];
        mTvTotalWeightTail.setText(unit);
        mTvLoadWeightTail.setText(unit);
        mTvUnloadWeightTail.setText(unit);
        mTvUnitPriceTail.setText("元/" + unit);

        data.clear();
        // Default tip; the type 2 branch replaces it with a weight-only message.
        mTvTips.setText("以上信息调整后，订单将进入到异常申诉状态");
        mGridRecycler.setVisibility(View.VISIBLE);
        // Type 2 shows only the total-weight field with a decimal watcher and hides the grid, so
        // no focus listener and no recomputation is attached.
        if (settlement_type == 1) {
            //type=2
            type = 2;
            mLlTotalWeight.setVisibility(View.VISIBLE);
            mLlLoadWeight.setVisibility(View.GONE);
            mLlUnloadWeight.setVisibility(View.GONE);
            mLlUnitPrice.setVisibility(View.GONE);
            mGridRecycler.setVisibility(View.GONE);
            mTvTips.setText("货物总量调整后，订单将进入到异常申诉状态");
            attachDecimalWatcher(mEtTotalWeight);
        } else if (settlement_type == 2) {
            // Type 5 rows must match changeType5's indexes: with damage, 0 damage weight, 2
            // deduction, 4 load total, 5 freight, 6 fee, 7 total; without damage, 0 load total, 1
            // freight, 2 fee, 3 total.
            if (order_type == 3) {
                //type=5
                type = 5;
                mLlTotalWeight.setVisibility(View.GONE);
                mLlLoadWeight.setVisibility(View.VISIBLE);
                mLlUnitPrice.setVisibility(View.VISIBLE);
                mLlUnloadWeight.setVisibility(View.VISIBLE);
                mLlUnitPrice.setVisibility(View.VISIBLE);

                // Attaching listeners before the rows exist is fine, because they only fire on a
                // later focus change, after adapter.notifyDataSetChanged has run.
                addListener5(mEtLoadWeight, mEtUnloadWeight, mEtUnitPrice);

                if (cargo_damage_status == 1) {
                    data.add(new GridItemModel("货损重量", appealModel.getCargo_damage_weight(), unit));
                    data.add(new GridItemModel("货损单价", appealModel.getCargo_damage_unit_price(), "元/" + unit));
                    data.add(new GridItemModel("货损扣款", appealModel.getCargo_damage_price(), "元"));
                    data.add(new GridItemModel("允许货损", appealModel.getCargo_damage_allow_weight(), unit));
                }
                data.add(new GridItemModel("装货总量", appealModel.getCargo_weight(), unit));
                data.add(new GridItemModel("运费", appealModel.getAmount(), "元"));
                data.add(new GridItemModel("服务费", appealModel.getService_charge_money(), "元"));
                data.add(new GridItemModel("运费总额", appealModel.getMoney(), "元"));

            } else if (cargo_damage_status == 0) {
                //type=3
                //无货损
                type = 3;
                mLlTotalWeight.setVisibility(View.VISIBLE);
                mLlLoadWeight.setVisibility(View.GONE);
                mLlUnloadWeight.setVisibility(View.GONE);
                mLlUnitPrice.setVisibility(View.VISIBLE);
                data.add(new GridItemModel("货物总量", appealModel.getCargo_weight(), unit));
                data.add(new GridItemModel("运费", appealModel.getAmount(), "元"));
                data.add(new GridItemModel("服务费", appealModel.getService_charge_money(), "元"));
                data.add(new GridItemModel("运费总额", appealModel.getMoney(), "元"));

                addListener3(mEtTotalWeight, mEtUnitPrice);
            } else if (cargo_damage_status == 1) {
                //有货损
                type = 4;
                mLlTotalWeight.setVisibility(View.VISIBLE);
                mLlLoadWeight.setVisibility(View.GONE);
                mLlUnloadWeight.setVisibility(View.VISIBLE);
                mLlUnitPrice.setVisibility(View.VISIBLE);

                addListener4(mEtTotalWeight, mEtUnloadWeight, mEtUnitPrice);

                data.add(new GridItemModel("货损重量", appealModel.getCargo_damage_weight(), unit));
                data.add(new GridItemModel("货损单价", appealModel.getCargo_damage_unit_price(), "元/" + unit));
                data.add(new GridItemModel("货损扣款", appealModel.getCargo_damage_price(), "元"));
                data.add(new GridItemModel("允许货损", appealModel.getCargo_damage_allow_weight(), unit));
                data.add(new GridItemModel("货物总量", appealModel.getCargo_weight(), unit));
                data.add(new GridItemModel("运费", appealModel.getAmount(), "元"));
                data.add(new GridItemModel("服务费", appealModel.getService_charge_money(), "元"));
                data.add(new GridItemModel("运费总额", appealModel.getMoney(), "元"));
            }
        }
        // One notify covers the whole rebuilt list, since it was cleared and refilled above.
        adapter.notifyDataSetChanged();
    }

    /**
     * Idempotent per field: a second call for the same EditText adds nothing, which keeps a field
     * from running two trimming watchers that would each call setText.
     */
    private void attachDecimalWatcher(EditText editText) {
        if (!decimalWatchers.containsKey(editText)) {
            MyTextWatcher watcher = new MyTextWatcher(editText);
            decimalWatchers.put(editText, watcher);
            editText.addTextChangedListener(watcher);
        }
    }

    /**
     * Each of the three fields recomputes the type 4 grid when it loses focus;
     * setOnFocusChangeListener replaces any earlier focus listener on that field.
     */
    private void addListener4(EditText window1, EditText window2, EditText window3) {
        EditText[] array = new EditText[]{window1, window2, window3};
        for (int i = 0; i < array.length; i++) {
            EditText editText = array[i];
            attachDecimalWatcher(editText);
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        changeType4();
                    }
                }
            });
        }
    }

    /**
     * Same pattern for type 3 with only the total-weight and unit-price fields.
     */
    private void addListener3(EditText window1, EditText window2) {
        EditText[] array = new EditText[]{window1, window2};
        for (int i = 0; i < array.length; i++) {
            EditText editText = array[i];
            attachDecimalWatcher(editText);
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        changeType3();
                    }
                }
            });
        }
    }

    /**
     * Same pattern for type 5 with the load, unload and unit-price fields.
     */
    private void addListener5(EditText window1, EditText window2, EditText window3) {
        EditText[] array = new EditText[]{window1, window2, window3};
        for (int i = 0; i < array.length; i++) {
            EditText editText = array[i];
            attachDecimalWatcher(editText);
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        changeType5();
                    }
                }
            });
        }
    }

    /**
     * Shared input filter for numeric fields; every setText it makes runs afterTextChanged again,
     * so each correction must produce text that the next pass accepts unchanged.
     */
    private class MyTextWatcher implements TextWatcher {

        EditText editText;

        public MyTextWatcher(EditText e) {
            editText = e;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // An empty field is left alone; the recompute methods treat it as zero through
            // getDouble.
            if (editable.length() == 0) {
                return;
            }
            // A lone "." becomes "0.", and selection 2 puts the cursor at the end of it. The
            // setText call runs this watcher again, and "0." passes through unchanged.
            if (editable.toString().equals(".")) {
                editText.setText("0.");
                editText.setSelection(2);
                return;
            }
            // Keeps at most two decimals: "12.345" splits into "12" and "345", keeps 6 − 3 + 2 = 5
            // characters, giving "12.34". A trailing "12." splits into one part and is allowed
            // through.
            if (editable.toString().contains(".")) {
                String[] array = editable.toString().split("\\.");
                if (array.length == 2) {
                    if (array[1].length() > 2) {
                        String s = editable.toString().substring(0, editable.length() - array[1].length() + 2);
                        editText.setText(s);
                        editText.setSelection(s.length());
                        return;
                    }
                }
            }

            // Checks focus rather than this watcher's own field, so the unloading cap applies
            // whenever the unloading field is focused. For example, with a total of 10, typing 12
            // shows a toast and the field is reset to "10.00".
            if (mEtUnloadWeight.hasFocus()) {
                BigDecimal max;
                if (type == 5) {
                    max = getDouble(mEtLoadWeight.getText().toString());
                } else {
                    max = getDouble(mEtTotalWeight.getText().toString());
                }
                if (getDouble(editable.toString()).compareTo(max) > 0) {
                    if (type == 5) {
                        ToastUtils.showShort(context, "卸货总量需小于等于装货总量，请重新填写");
                    } else {
                        ToastUtils.showShort(context, "卸货总量需小于等于货物总量，请重新填写");
                    }
                    mEtUnloadWeight.setText(keepTwoDecimals(max));
                    mEtUnloadWeight.setSelection(mEtUnloadWeight.getText().length());
                    return;
                }
            }

            // The unit price is capped at one million: anything above becomes "1000000.00", with
            // the cursor moved to its end at position 10. A parse failure is caught and only
            // printed.
            try {
                double num = new BigDecimal(editable.toString()).doubleValue();
                if (editText == mEtUnitPrice) {
                    if (num > 1e6) {
                        ToastUtils.showShort(context, "单价最大100万");
                        mEtUnitPrice.setText("1000000.00");
                        mEtUnitPrice.setSelection(10);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Recomputes the type 5 grid from the load, unload and price fields; any zero input shows a
     * toast and leaves the grid unchanged.
     */
    private void changeType5() {
        BigDecimal loadWeight = getDouble(mEtLoadWeight.getText().toString());
        BigDecimal unloadWeight = getDouble(mEtUnloadWeight.getText().toString());
        BigDecimal unitPrice = getDouble(mEtUnitPrice.getText().toString());
        if (cargo_damage_status == 1) {
            //有货损
            if (loadWeight.compareTo(BigDecimal.ZERO) == 0) {
                ToastUtils.showShort(context, "装货总量必须大于0");
                return;
            }
            if (unloadWeight.compareTo(BigDecimal.ZERO) == 0) {
                ToastUtils.showShort(context, "卸货总量必须大于0");
                return;
            }
            if (unitPrice.compareTo(BigDecimal.ZERO) == 0) {
                ToastUtils.showShort(context, "单价不能为0");
                return;
            }
            BigDecimal cargo_damage_allow_weight = getDouble(appealModel.getCargo_damage_allow_weight());
            BigDecimal cargo_damage_unit_price = getDouble(appealModel.getCargo_damage_unit_price());
            // The deduction is (load − unload − allowed) × damage unit price, floored at zero. For
            // example, load 30, unload 28, allowed 1 and damage price 100 give (30 − 28 − 1) × 100
            // = 100.
            BigDecimal loss_money = getMutiValue(loadWeight.subtract(unloadWeight).subtract(cargo_damage_allow_weight), cargo_damage_unit_price);
            if (loss_money.compareTo(BigDecimal.ZERO) < 0) {
                loss_money = BigDecimal.ZERO;
            }
            // Freight is unload × price − deduction; with unload 28 and price 50 that is 1400 −
            // 100 = 1300.
            BigDecimal amount = getSubtractValue(getMutiValue(unloadWeight, unitPrice), loss_money);

            //货损重量
            data.get(0).setValue(keepTwoDecimals(getSubtractValue(loadWeight, unloadWeight)));
            //货损扣款
            data.get(2).setValue(keepTwoDecimals(loss_money));
            //装货总量
            data.get(4).setValue(keepTwoDecimals(loadWeight));

            // A freight of zero or less is shown as the fixed figures 0.01 freight, 0.00 fee and
            // 0.01 total instead of the computed values.
            if (amount.compareTo(BigDecimal.ZERO) <= 0) {
                data.get(5).setValue("0.01");
                data.get(6).setValue("0.00");
                data.get(7).setValue("0.01");
            } else {
                data.get(5).setValue(keepTwoDecimals(amount));

                BigDecimal tax_rate = getDouble(appealModel.getTax_rate());
                BigDecimal máx = getSubtractValue(BigDecimal.ONE, tax_rate);
                // The gross is amount / (1 − tax_rate) at the amount's four-place scale. For
                // example, 1300 at a rate of 0.1 gives 1444.4444, so the fee is 144.44 and the
                // total 1444.44. A rate of exactly 1 makes the divisor zero, and divide then
                // throws ArithmeticException.
                BigDecimal money = amount.divide(máx, RoundingMode.HALF_UP);
                BigDecimal surcharges = getSubtractValue(money, amount);
                data.get(6).setValue(keepTwoDecimals(surcharges));
                data.get(7).setValue(keepTwoDecimals(amount.add(surcharges)));
            }

            adapter.notifyDataSetChanged();
        } else {
            //无货损
            if (loadWeight.compareTo(BigDecimal.ZERO) == 0) {
                ToastUtils.showShort(context, "装货总量必须大于0");
                return;
            }
            if (unloadWeight.compareTo(BigDecimal.ZERO) == 0) {
                ToastUtils.showShort(context, "卸货总量必须大于0");
                return;
            }
            if (unitPrice.compareTo(BigDecimal.ZERO) == 0) {
                ToastUtils.showShort(context, "单价不能为0");
                return;
            }
            // Without damage, freight is load × price; the unloading weight is checked for zero
            // but takes no part in the result.
            BigDecimal amount = getMutiValue(loadWeight, unitPrice);
            data.get(0).setValue(keepTwoDecimals(loadWeight));

            if (amount.compareTo(BigDecimal.ZERO) <= 0) {
                data.get(1).setValue("0.01");
                data.get(2).setValue("0.00");
                data.get(3).setValue("0.01");
            } else {
                data.get(1).setValue(keepTwoDecimals(amount));

                BigDecimal tax_rate = getDouble(appealModel.getTax_rate());
                BigDecimal máx = getSubtractValue(BigDecimal.ONE, tax_rate);
                BigDecimal money = amount.divide(máx, RoundingMode.HALF_UP);
                BigDecimal surcharges = getSubtractValue(money, amount);
                data.get(2).setValue(keepTwoDecimals(surcharges));
                data.get(3).setValue(keepTwoDecimals(amount.add(surcharges)));
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Recomputes the type 4 grid from the total, unload and price fields, checking each for zero
     * before any arithmetic.
     */
    private void changeType4() {
        BigDecimal totalWeight = getDouble(mEtTotalWeight.getText().toString());
        BigDecimal unloadWeight = getDouble(mEtUnloadWeight.getText().toString());
        BigDecimal unitPrice = getDouble(mEtUnitPrice.getText().toString());

        if (totalWeight.compareTo(BigDecimal.ZERO) == 0) {
            ToastUtils.showShort(context, "货物总量必须大于0");
            return;
        }
        if (unloadWeight.compareTo(BigDecimal.ZERO) == 0) {
            ToastUtils.showShort(context, "卸货总量必须大于0");
            return;
        }
        if (unitPrice.compareTo(BigDecimal.ZERO) == 0) {
            ToastUtils.showShort(context, "单价不能为0");
            return;
        }

        // An unloading weight above the total is reset to the total's plain text, which has four
        // places (for example "10.0000"), and the method returns without recalculating, so the
        // grid keeps its old values until the next focus loss.
        if (totalWeight.compareTo(unloadWeight) < 0) {
            ToastUtils.showShort(context, "卸货总量不能大于货物总量");
            mEtUnloadWeight.setText(totalWeight.toPlainString());
            return;
        }


        BigDecimal cargo_damage_allow_weight = getDouble(appealModel.getCargo_damage_allow_weight());
        BigDecimal cargo_damage_unit_price = getDouble(appealModel.getCargo_damage_unit_price());
        // Same deduction rule as type 5 but based on the cargo total. For example, total 20,
        // unload 19, allowed 0.5 and damage price 200 give 0.5 × 200 = 100; at price 30 the
        // freight is 570 − 100 = 470.
        BigDecimal loss_money = getMutiValue(totalWeight.subtract(unloadWeight).subtract(cargo_damage_allow_weight), cargo_damage_unit_price);
        if (loss_money.compareTo(BigDecimal.ZERO) < 0) {
            loss_money = BigDecimal.ZERO;
        }
        //运费=卸货总量*单价-货损扣款
        BigDecimal amount = getSubtractValue(getMutiValue(unloadWeight, unitPrice), loss_money);
        // The damage-weight row shows total − unload before the allowance is subtracted, so it can
        // be positive even when the deduction is zero.
        data.get(0).setValue(keepTwoDecimals(getSubtractValue(totalWeight, unloadWeight)));

        data.get(2).setValue(keepTwoDecimals(loss_money));

        data.get(4).setValue(keepTwoDecimals(totalWeight));

        if (amount.compareTo(BigDecimal.ZERO) <= 0) {
            data.get(5).setValue("0.01");
            data.get(6).setValue("0.00");
            data.get(7).setValue("0.01");
        } else {
            data.get(5).setValue(keepTwoDecimals(amount));

            BigDecimal tax_rate = getDouble(appealModel.getTax_rate());
            BigDecimal máx = getSubtractValue(BigDecimal.ONE, tax_rate);
            BigDecimal money = amount.divide(máx, RoundingMode.HALF_UP);
            BigDecimal surcharges = getSubtractValue(money, amount);
            data.get(6).setValue(keepTwoDecimals(surcharges));
            data.get(7).setValue(keepTwoDecimals(amount.add(surcharges)));
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Type 3 freight is total × price, for example 12.5 × 80 = 1000, followed by the same fee and
     * minimum rules as the other types.
     */
    private void changeType3() {
        BigDecimal totalWeight = getDouble(mEtTotalWeight.getText().toString());

        BigDecimal unitPrice = getDouble(mEtUnitPrice.getText().toString());
        if (totalWeight.compareTo(BigDecimal.ZERO) == 0) {
            ToastUtils.showShort(context, "货物总量必须大于0");
            return;
        }
        if (unitPrice.compareTo(BigDecimal.ZERO) == 0) {
            ToastUtils.showShort(context, "单价不能为0");
            return;
        }

        BigDecimal amount = getMutiValue(totalWeight, unitPrice);
        data.get(0).setValue(keepTwoDecimals(totalWeight));

        if (amount.compareTo(BigDecimal.ZERO) <= 0) {
            data.get(1).setValue("0.01");
            data.get(2).setValue("0.00");
            data.get(3).setValue("0.01");
        } else {
            data.get(1).setValue(keepTwoDecimals(amount));

            BigDecimal tax_rate = getDouble(appealModel.getTax_rate());
            BigDecimal máx = getSubtractValue(BigDecimal.ONE, tax_rate);
            BigDecimal money = amount.divide(máx, RoundingMode.HALF_UP);
            BigDecimal surcharges = getSubtractValue(money, amount);

            data.get(2).setValue(keepTwoDecimals(surcharges));
            data.get(3).setValue(keepTwoDecimals(amount.add(surcharges)));
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Sends the text currently in the fields plus image URLs from the upload views; the computed
     * grid values are not sent, only the inputs they were derived from.
     */
    private void submitAppealInfo() {
        HttpParams params = new HttpParams();
        params.put("appeal_type", type);
        params.put("order_code", order_code);

        params.put("make_image", mIvLoadSheetImg.getDisplayUrl());
        params.put("complete_image", mIvUnLoadSheetImg.getDisplayUrl());
        params.put("other_image", mIvOtherSheetImg.getDisplayUrl());
        params.put("appeal_remark", mEtComplain.getText().toString());
        params.put("mobile", mEvComplainPhone.getText().toString());
        params.put("make_time", appealModel.getMake_time());
        params.put("complete_time", appealModel.getComplete_time());
        params.put("cargo_weight", mEtTotalWeight.getText().toString());
        params.put("loading_weight", mEtLoadWeight.getText().toString());
        params.put("unloading_weight", mEtUnloadWeight.getText().toString());
        params.put("unit_money", mEtUnitPrice.getText().toString());


        ((PostRequest) OkGo.post(OrderListApi.URL_SUBMIT_APPEAL)
                .params(params)).execute(new AesCallBack<List<String>>(context) {
            @Override
            public void onStart(Request<List<String>, ? extends Request> request) {
                super.onStart(request);
                onProgressStart();
            }

            @Override
            public void onSuccess(Response<List<String>> response) {
                super.onSuccess(response);
                // Broadcasts the order code with "2" so other subscribers can react, then closes
                // this screen; on failure the screen stays open for another try.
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
     * Grid adapter shared by the form grid and both detail grids; isRightAlign is true only for
     * the detail grids.
     */
    private class MyAdapter extends BaseQuickAdapter<GridItemModel, BaseViewHolder> {

        boolean isRightAlign;

        public MyAdapter(boolean isRightAlign, List<GridItemModel> data) {
            super(R.layout.test_list_item, data);
            this.isRightAlign = isRightAlign;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, GridItemModel gridItemModel) {
            TextView tv1 = (TextView) baseViewHolder.getView(R.id.text1);
            TextView tv2 = (TextView) baseViewHolder.getView(R.id.text2);

            tv1.setText(gridItemModel.title);

            // Renders a colon, the value and the unit joined together, for example ":1300.00元".
            tv2.setText(String.format(":%s%s", gridItemModel.value, gridItemModel.unit));

            ConstraintLayout.LayoutParams lps = (ConstraintLayout.LayoutParams) tv1.getLayoutParams();
            // The tipPop view's visibility is switched only by whether the row is the service-fee
            // row.
            if (gridItemModel.title.equals("服务费")) {
                baseViewHolder.setGone(R.id.tipPop, true);
            } else {
                baseViewHolder.setGone(R.id.tipPop, false);
            }

            // In the detail grids, rows at odd adapter positions are pushed right through
            // horizontalBias 1; the layout params object is changed in place.
            if (isRightAlign && baseViewHolder.getAdapterPosition() % 2 == 1) {
                //右对齐
                lps.horizontalBias = 1f;
            } else {
                //左对齐
                lps.horizontalBias = 0f;
            }
        }
    }

    /**
     * Hands the picked file to the upload view tapped last; if none was tapped yet, the file is
     * only passed to the base class.
     */
    @Override
    protected void chooseSuccess(File file) {
        super.chooseSuccess(file);
        if (currentImageView != null) {
            currentImageView.chooseSuccess(file);
        }
    }

    @Override
    public int getResId() {
        return R.layout.activity_order_complain_total_weight;
    }

    /**
     * This screen uses no presenter, so it returns null.
     */
    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void keyBoardShow(int height) {
    }

    /**
     * Clearing focus after closing the keyboard fires the focus-loss listeners set in
     * setSubmitInfoView, so dismissing the keyboard recomputes the grid.
     */
    @Override
    public void keyBoardHide(int height) {
        if (getWindow().getCurrentFocus() != null) {
            SoftKeyBoardListener.closeInputMethod(context, getWindow().getCurrentFocus());

            getWindow().getCurrentFocus().clearFocus();
        }
    }
}
