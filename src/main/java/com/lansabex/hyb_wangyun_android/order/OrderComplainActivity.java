/*
 * Shows the appeal form for one order and lets the user either view it or fill it in and send it.
 * initView reads the order code and an appeal model from the launching intent. getAppealInfo then
 * fills the form from that model and switches it into editable or read-only mode; the title text
 * it sets doubles as the mode marker that the time-field clicks check. An event-bus message of
 * push type "20" refetches the model from the server and reruns the same fill step. Submitting
 * checks three required fields, posts the form, broadcasts an order-success event and closes the
 * screen, while picked images go to whichever upload view was tapped last.
 */
package com.lansabex.hyb_wangyun_android.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.model.EventBus_receive;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.model.AppealInfoModel;
import com.lansabex.hyb_wangyun_android.order.model.EventBus_orderSuccess;
import com.lansabex.hyb_wangyun_android.order.view.MyUploadImageView;
import com.lansabex.hyb_wangyun_android.view.TimePicker.PickerTimeDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
* 申诉
* */
public class OrderComplainActivity extends BaseActivity {

    /**
     * Order key sent with both the refetch and the submit requests; initView replaces it with the
     * intent extra.
     */
    String order_code = "";
    @BindView(R.id.complainRefuseReason)
    TextView mComplainRefuseReason;
    @BindView(R.id.tvLoadTime)
    TextView mTvLoadTime;
    @BindView(R.id.tvUnLoadTime)
    TextView mTvUnLoadTime;
    @BindView(R.id.evComplainPhone)
    EditText mEvComplainPhone;
    @BindView(R.id.ivLoadSheetImg)
    MyUploadImageView mIvLoadSheetImg;
    @BindView(R.id.ivUnLoadSheetImg)
    MyUploadImageView mIvUnLoadSheetImg;
    @BindView(R.id.ivOtherSheetImg)
    MyUploadImageView mIvOtherSheetImg;
    @BindView(R.id.etComplain)
    EditText mEtComplain;
    @BindView(R.id.tvComplainCommit)
    TextView mTvComplainCommit;
    @BindView(R.id.tvLeftTextCnt)
    TextView mTvLeftTextCnt;
    /**
     * Appeal data currently shown. It is set from the intent in initView, replaced by each
     * successful refetch, and read by getAppealInfo, which dereferences it without a check.
     */
    private AppealInfoModel appealModel;

    /**
     * Set when the camera is used and cleared when any activity result returns, so a saved value
     * of true means the screen was rebuilt while the camera was open.
     */
    boolean isCamera = false;
    /**
     * Upload view that receives the next picked image in chooseSuccess; it stays null until one of
     * the three upload views is tapped.
     */
    private MyUploadImageView currentImageView;

    /**
     * One listener is shared by all three upload views, so tapping any of them makes it the target
     * for the next chosen image.
     */
    private MyUploadImageView.ChooseMyUploadImageView
            chooseImageView
            = new MyUploadImageView.ChooseMyUploadImageView() {
        @Override
        public void onClick(MyUploadImageView view) {
            currentImageView = view;
        }
    };

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    /**
     * Runs on the main thread because it ends up updating views. Any message whose push type is
     * not "20" is ignored, and exceptions, including one from a null push type, are only printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBus_receive object) {
        try {
            if (object.getPushtype().equals("20")) {
                OkGo.<AppealInfoModel>post(OrderListApi.URL_GET_APPEAL_INFO)
                        .params("order_code", order_code)
                        .execute(new AesCallBack<AppealInfoModel>(context, false) {
                            @Override
                            public void onStart(Request<AppealInfoModel, ? extends Request> request) {
                                super.onStart(request);
                                onProgressStart();
                            }

                            // The fresh model replaces appealModel and the form is rebuilt, so the
                            // screen can switch between edit and read-only mode.
                            @Override
                            public void onSuccess(Response<AppealInfoModel> response) {
                                super.onSuccess(response);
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
        // Pairs with the register call in initView so the bus stops delivering refresh messages to
        // a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        // Registered first so refresh messages are caught for the whole life of the screen.
        EventBus.getDefault().register(this);
        // Initial title only; getAppealInfo below overwrites it once the model shows whether the
        // appeal is editable.
        getCenter_txt().setText("查看申诉");
        order_code = getIntent().getStringExtra("order_code");
        mIvLoadSheetImg.setContext(this, chooseImageView);
        mIvUnLoadSheetImg.setContext(this, chooseImageView);
        mIvOtherSheetImg.setContext(this, chooseImageView);
        mTvLoadTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title text acts as the edit-mode flag: time pickers open only while it holds
                // the submit wording that getAppealInfo sets in edit mode.
                if (!getCenter_txt().getText().equals("提交申诉"))
                    return;
                if (AntiShake.check(view)) return; //判断是否多次点击
                // Only the display string is kept and the picked long value is dropped;
                // submitAppealInfo later converts the shown text back with StringUtils.getTime.
                new PickerTimeDialog(context, (dateDesc, dateLong) -> mTvLoadTime.setText(dateDesc))
                        .showDialog();
            }
        });
        mTvUnLoadTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!getCenter_txt().getText().equals("提交申诉"))
                    return;
                if (AntiShake.check(view)) return; //判断是否多次点击
                new PickerTimeDialog(context, (dateDesc, dateLong) -> mTvUnLoadTime.setText(dateDesc))
                        .showDialog();
            }
        });

        // Appeal data passed by the caller; getAppealInfo uses it straight away, so the launching
        // intent has to supply it.
        appealModel = (AppealInfoModel) getIntent().getSerializableExtra("appealInfoModel");
        getAppealInfo();
        mEtComplain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the typed length over 100, for example 37 characters gives "37/100"; this
                // watcher does not enforce the limit.
                mTvLeftTextCnt.setText(editable.length() + "/100");
            }
        });
    }


    /**
     * Picks the mode. An appeal not yet submitted (is_submit 0) opens editable with phone, remark
     * and other image left blank. A submitted one is editable again only for abnormal_status 5, 2
     * or 0 and read-only otherwise; in both submitted cases the other image, phone, remark and any
     * rejection reason are filled in.
     */
    private void getAppealInfo() {
        if (appealModel.getIs_submit() == 0) {//未填写
            getCenter_txt().setText("提交申诉");
            setEnableView();
        } else {
            String abnormal_status = appealModel.getAbnormal_status();
            if (abnormal_status.equals("5") || abnormal_status.equals("2") || abnormal_status.equals("0")) {
                getCenter_txt().setText("提交申诉");
                setEnableView();
            } else {
                getCenter_txt().setText("查看申诉");
                setDisableView();
            }

            mIvOtherSheetImg.displayImage(appealModel.getOther_image());
            mEvComplainPhone.setText(appealModel.getMobile());
            if (StringUtils.isEmpty(appealModel.getAppeal_remark()))
                mEtComplain.setHint("您未填写申诉内容");
            else
                mEtComplain.setText(appealModel.getAppeal_remark());
            if (StringUtils.isEmpty(appealModel.getCheck_remark()))
                mComplainRefuseReason.setVisibility(View.GONE);
            else {
                mComplainRefuseReason.setText("拒绝原因：" + appealModel.getCheck_remark());
                mComplainRefuseReason.setVisibility(View.VISIBLE);
            }
        }

        // A stored time of "0" means unset and leaves the field empty; any other value is parsed
        // as a long and formatted for display. Load and unload images are shown in every mode.
        if (!appealModel.getMake_time().equals("0"))
            mTvLoadTime.setText(StringUtils.getInstantTime(Long.parseLong(appealModel.getMake_time())));
        if (!appealModel.getComplete_time().equals("0"))
            mTvUnLoadTime.setText(StringUtils.getInstantTime(Long.parseLong(appealModel.getComplete_time())));
        mIvLoadSheetImg.displayImage(appealModel.getMake_image());
        mIvUnLoadSheetImg.displayImage(appealModel.getComplete_image());
    }

    /**
     * Unlocks the form: the images become pickable, the submit button appears with its handler,
     * both text fields take focus again, and the marker views beside the required fields are
     * shown.
     */
    private void setEnableView() {
        mIvLoadSheetImg.setOnlyShow(false);
        mIvUnLoadSheetImg.setOnlyShow(false);
        mIvOtherSheetImg.setOnlyShow(false);

        mTvComplainCommit.setVisibility(View.VISIBLE);
        mTvComplainCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AntiShake.check(view)) return; //判断是否多次点击
                // Required fields are checked in the order load time, unload time, phone; the
                // first empty one stops the submit and shows that field's hint as the toast.
                if (StringUtils.isEmpty(mTvLoadTime.getText().toString())) {
                    ToastUtils.showShort(context, mTvLoadTime.getHint().toString());
                    return;
                }
                if (StringUtils.isEmpty(mTvUnLoadTime.getText().toString())) {
                    ToastUtils.showShort(context, mTvUnLoadTime.getHint().toString());
                    return;
                }
                if (StringUtils.isEmpty(mEvComplainPhone.getText().toString())) {
                    ToastUtils.showShort(context, mEvComplainPhone.getHint().toString());
                    return;
                }
                submitAppealInfo();
            }
        });
        // Both focus flags are restored so the field accepts typing again after setDisableView
        // turned them off.
        mEvComplainPhone.setFocusable(true);
        mEvComplainPhone.setFocusableInTouchMode(true);

        mEtComplain.setFocusable(true);
        mEtComplain.setFocusableInTouchMode(true);

        mTvLeftTextCnt.setVisibility(View.VISIBLE);

        findViewById(R.id.pre_load).setVisibility(View.VISIBLE);
        findViewById(R.id.pre_unload).setVisibility(View.VISIBLE);
        findViewById(R.id.pre_phone).setVisibility(View.VISIBLE);
        findViewById(R.id.tail_load).setVisibility(View.VISIBLE);
        findViewById(R.id.tail_unload).setVisibility(View.VISIBLE);
        findViewById(R.id.tail_phone).setVisibility(View.VISIBLE);
    }

    /**
     * Read-only counterpart of setEnableView. The markers use INVISIBLE rather than GONE, so they
     * keep their space in the layout.
     */
    private void setDisableView() {
        mIvLoadSheetImg.setOnlyShow(true);
        mIvUnLoadSheetImg.setOnlyShow(true);
        mIvOtherSheetImg.setOnlyShow(true);

        mTvComplainCommit.setVisibility(View.GONE);
        // Removing focusability blocks typing while the stored text stays on screen.
        mEvComplainPhone.setFocusable(false);
        mEvComplainPhone.setFocusableInTouchMode(false);

        mEtComplain.setFocusable(false);
        mEtComplain.setFocusableInTouchMode(false);

        mTvLeftTextCnt.setVisibility(View.GONE);

        findViewById(R.id.pre_load).setVisibility(View.INVISIBLE);
        findViewById(R.id.pre_unload).setVisibility(View.INVISIBLE);
        findViewById(R.id.pre_phone).setVisibility(View.INVISIBLE);
        findViewById(R.id.tail_load).setVisibility(View.INVISIBLE);
        findViewById(R.id.tail_unload).setVisibility(View.INVISIBLE);
        findViewById(R.id.tail_phone).setVisibility(View.INVISIBLE);
    }

    /**
     * Builds the request from what the form currently shows, including images already shown
     * through their display URLs, with appeal_type fixed at 1.
     */
    private void submitAppealInfo() {
        HttpParams params = new HttpParams();
        params.put("order_code", order_code);
        params.put("appeal_type", 1);
        params.put("make_image", mIvLoadSheetImg.getDisplayUrl());
        params.put("complete_image", mIvUnLoadSheetImg.getDisplayUrl());
        params.put("other_image", mIvOtherSheetImg.getDisplayUrl());
        params.put("appeal_remark", mEtComplain.getText().toString());
        params.put("mobile", mEvComplainPhone.getText().toString());
        // Display strings, whether from the pickers or from getAppealInfo, are converted back to
        // the time format sent to the server.
        String makeTime = StringUtils.getTime(mTvLoadTime.getText().toString());
        String compiteTime = StringUtils.getTime(mTvUnLoadTime.getText().toString());
        params.put("make_time", makeTime);
        params.put("complete_time", compiteTime);

        OkGo.<List<String>>post(OrderListApi.URL_SUBMIT_APPEAL)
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
                        // Tells listeners that this order changed, with "2" as the event's second
                        // value, before the screen closes.
                        EventBus.getDefault().post(new EventBus_orderSuccess(order_code,"2"));
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        onProgressEnd();
                    }
                });
    }

    @Override
    public int getResId() {
        return R.layout.activity_order_complain;
    }


    /**
     * Records camera use whatever the argument is, then passes the argument on to the base class.
     */
    @Override
    public void ChoosePicFromCamera(boolean isCamera) {
        this.isCamera = true;
        super.ChoosePicFromCamera(isCamera);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning result, from the camera or not, clears the flag.
        isCamera = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isCamera", isCamera);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A true flag means the screen was rebuilt while the camera was open, so a low-memory hint
        // is shown.
        if (savedInstanceState.getBoolean("isCamera")) {
            ToastUtils.showShort(context, "手机内存不足,请关闭其他应用后重试");
        }
    }

    @Override
    protected void chooseSuccess(File compressedFile) {
        super.chooseSuccess(compressedFile);
        if (currentImageView != null)
            currentImageView.chooseSuccess(compressedFile);
    }
}
