/*
 * Loads a company's tax qualification record from the server, shows it in six text fields plus one
 * image, and lets the user edit and resubmit it. getData drives the whole screen from the record's
 * status string ("", "0", "1" or "2"), locking or unlocking fields and showing or hiding the
 * reason and commit rows. The picture is held either as a remote URL (picUrl) or as a newly chosen
 * local file (picFile). On commit, a local file is first uploaded using a token from getStsToken,
 * and the returned URL goes into picUrl before submit posts the form. EventBus registration in
 * initView is paired with unregistration in onDestroy, and a push of type "20" reloads the record.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.BigPicActivity;
import com.lansabex.hyb_wangyun_android.core.model.EventBus_receive;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.net.Api;
import com.lansabex.hyb_wangyun_android.core.utils.AppUtils;
import com.lansabex.hyb_wangyun_android.utils.GlideHelper;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.core.view.BottomSheetDialogCircle;
import com.lansabex.hyb_wangyun_android.plugin_invoice.model.TaxInfoModel;
import com.hedan.textdrawablelibrary.TextViewDrawable;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class TaxLicenseActivity extends BaseActivity {

    @BindView(R.id.ev_ep_name)
    EditText evEpName;
    @BindView(R.id.ev_tax_num)
    EditText evTaxNum;
    @BindView(R.id.ev_tax_address)
    EditText evTaxAddress;
    @BindView(R.id.ev_tax_phone)
    EditText evTaxPhone;
    @BindView(R.id.ev_tax_bank_name)
    EditText evTaxBankName;
    @BindView(R.id.ev_tax_bank_num)
    EditText evTaxBankNum;
    @BindView(R.id.iv_camera)
    ImageView ivCamera;
    @BindView(R.id.iv_checked_rule)
    ImageView ivCheckedRule;
    @BindView(R.id.tv_check_details)
    TextView tvCheckDetails;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.iv_del_pic)
    ImageView ivDelPic;
    @BindView(R.id.remark_top)
    TextViewDrawable remarkTop;
    @BindView(R.id.iv_more_info)
    ImageView ivMoreInfo;

    /**
     * Last record returned by getData. It stays null until the first successful load, and the
     * click handlers test for null to decide whether to fetch the record again. submit reads its
     * tax id, so it needs a loaded record.
     */
    TaxInfoModel model;

    /**
     * Parsed numeric status of the loaded record, with -1 standing for an empty status string.
     */
    int status = -1;
    /**
     * Local image picked through chooseSuccess and cleared by the delete button. When both picture
     * sources are set, the preview uses this one.
     */
    File picFile = null; // 证照上传

    /**
     * Remote URL of the stored picture, where an empty string means none. It is set from the
     * server on load and from the upload result on commit. Every check calls length() on it, so it
     * must never be null.
     */
    String picUrl = "";

    /**
     * Written into the saved state. On restore, a true value shows a low-memory toast.
     */
    boolean isCamera = false;


    /**
     * Performs the normal back navigation first, then records an analytics event.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MobclickAgent.onEvent(context, "Clickthereturnbuttonforspecialticketqualificationcertification_clickrate");
    }

    /**
     * Pairs with the register call in initView. Without it, EventBus would keep delivering events
     * to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, which lets getData's callbacks update views. Only push type
     * "20" triggers a reload; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBus_receive message) {
        if ("20".equals(message.getPushtype())) {
            getData();
        }
    }

    /**
     * Hides the content until getData's onFinish reveals it. It also disables the camera image
     * until a load succeeds, so the picker cannot open before picUrl is known.
     */
    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        findViewById(R.id.content).setVisibility(View.INVISIBLE);
        findViewById(R.id.title_divider).setVisibility(View.VISIBLE);

        ivCamera.setEnabled(false);

        getData();

        // One watcher is shared by all six fields, so any edit re-runs checkIsEmpty and keeps the
        // commit button state current.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkIsEmpty();
            }
        };
        evEpName.addTextChangedListener(textWatcher);
        evTaxAddress.addTextChangedListener(textWatcher);
        evTaxBankName.addTextChangedListener(textWatcher);
        evTaxBankNum.addTextChangedListener(textWatcher);
        evTaxPhone.addTextChangedListener(textWatcher);
        evTaxNum.addTextChangedListener(textWatcher);

        // Underlines the details link and smooths its text.
        tvCheckDetails.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvCheckDetails.getPaint().setAntiAlias(true);
    }


    /**
     * Posts to entTaxInfo and rebuilds the screen from the reply. onStart shows the progress
     * indicator, and onFinish hides it and reveals the content whether the load succeeded or
     * failed. It can run many times because push events call it again.
     */
    private void getData() {
        OkGo.<TaxInfoModel>post(InvoiceApi.entTaxInfo)
                .execute(new AesCallBack<TaxInfoModel>(context, false) {

                    @Override
                    public void onStart(Request<TaxInfoModel, ? extends Request> request) {
                        super.onStart(request);
                        onProgressStart();
                    }

                    @Override
                    public void onSuccess(Response<TaxInfoModel> response) {
                        super.onSuccess(response);

                        // Re-enables the camera and four of the fields, undoing the lock that
                        // status "0" applies, because an earlier load may have left them disabled.
                        ivCamera.setEnabled(true);
                        remarkTop.setVisibility(View.GONE);


                        evTaxAddress.setEnabled(true);
                        evTaxBankName.setEnabled(true);
                        evTaxBankNum.setEnabled(true);
                        evTaxPhone.setEnabled(true);

                        model = response.body();
                        // Set before the fields are filled below, so the checkIsEmpty calls fired
                        // by setText already see the loaded picture.
                        picUrl = model.getPic();

                        // An empty status means no record exists: the title shows the unverified
                        // text, the reason row is hidden and commit is offered. Otherwise the
                        // status is parsed, for example "2" becomes 2.
                        if (!"".equals(model.getStatus())) {
                            status = Integer.parseInt(model.getStatus());
                        } else {
                            status = -1;
                            getCenter_txt().setText("未认证");
                            findViewById(R.id.ll_reason).setVisibility(View.GONE);
                            findViewById(R.id.ll_commit).setVisibility(View.VISIBLE);
                        }
                        // 0 审核中
                        if ("0".equals(model.getStatus())) {
                            // Under review, all six fields are locked and both the delete, commit
                            // and reason rows are hidden, so nothing can be changed or resubmitted
                            // until the status moves on.
                            getCenter_txt().setText("认证中");


                            remarkTop.setVisibility(View.GONE);

                            evEpName.setEnabled(false);
                            evTaxNum.setEnabled(false);
                            evTaxAddress.setEnabled(false);
                            evTaxBankName.setEnabled(false);
                            evTaxBankNum.setEnabled(false);
                            evTaxPhone.setEnabled(false);

                            ivDelPic.setVisibility(View.GONE);

                            findViewById(R.id.ll_commit).setVisibility(View.GONE);
                            findViewById(R.id.ll_reason).setVisibility(View.GONE);

                        } else if ("1".equals(model.getStatus())) {
                            // The commit button becomes a resubmit button and the confirmation
                            // tick is cleared, so the user must confirm again before resubmitting.
                            getCenter_txt().setText("认证通过");
                            btnCommit.setText("重新提交");
                            isChecked = false;
                            ivCheckedRule.setImageResource(R.drawable.plugin_usercar_ic_add_order_supei_unchecked);

                            remarkTop.setVisibility(View.VISIBLE);


                            ivDelPic.setVisibility(View.VISIBLE);

                            findViewById(R.id.ll_reason).setVisibility(View.GONE);
                            findViewById(R.id.ll_commit).setVisibility(View.VISIBLE);

                        } else if ("2".equals(model.getStatus())) {
                            // Same resubmit setup as status "1", but the reason row is added when
                            // the server sent a remark.
                            getCenter_txt().setText("认证失败");
                            btnCommit.setText("重新提交");
                            isChecked = false;
                            ivCheckedRule.setImageResource(R.drawable.plugin_usercar_ic_add_order_supei_unchecked);

                            remarkTop.setVisibility(View.VISIBLE);

                            // For example, a remark of "" hides the row, while any non-empty
                            // remark shows it, and tapping it opens the reason dialog.
                            if (StringUtils.isEmpty(model.getRemark()))
                                findViewById(R.id.ll_reason).setVisibility(View.GONE);
                            else
                                findViewById(R.id.ll_reason).setVisibility(View.VISIBLE);

                            ivDelPic.setVisibility(View.VISIBLE);

                            findViewById(R.id.ll_commit).setVisibility(View.VISIBLE);

                        }

                        // The fields are filled after the status branch. Each setText fires the
                        // shared watcher and so re-evaluates the commit button.
                        evEpName.setText(model.getEnterprise_name());
                        evTaxAddress.setText(model.getRegister_address());
                        evTaxBankName.setText(model.getOpen_bank());
                        evTaxBankNum.setText(model.getBank_card());
                        evTaxPhone.setText(model.getRegister_tel());
                        evTaxNum.setText(model.getTax_num());
                        // Name and tax number are locked after every load, whatever the status, so
                        // only the other four fields are ever editable.
                        evEpName.setEnabled(false);
                        evTaxNum.setEnabled(false);
                        // With no picture, the camera placeholder returns and delete is hidden.
                        // Otherwise the URL is loaded into the image, and any exception is caught
                        // so a bad image does not stop the callback.
                        if (StringUtils.isEmpty(model.getPic())) {
                            ivDelPic.setVisibility(View.GONE);
                            ivCamera.setImageResource(R.drawable.plugin_invoice_camera);
                        } else {
                            try {
                                GlideHelper.displayImage(context, model.getPic(), ivCamera);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onError(Response<TaxInfoModel> response) {
                        super.onError(response);
                        // A failed load hands the exception message to Utils.finishToMeFragment.
                        Utils.finishToMeFragment(response.getException().getMessage());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        onProgressEnd();
                        try {
                            // Reveals the content hidden in initView. The call is wrapped so that
                            // an exception here does not escape the callback.
                            findViewById(R.id.content).setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Enables commit only when all six fields are non-empty and a picture exists as either a URL
     * or a file. For example, all fields filled but picUrl "" and picFile null leaves it disabled.
     * Minimum lengths are checked only later, on commit.
     */
    private void checkIsEmpty() {
        if (evEpName.length() == 0 || evTaxAddress.length() == 0 || evTaxBankName.length() == 0
                || evTaxBankNum.length() == 0 || evTaxPhone.length() == 0 || evTaxNum.length() == 0 || (picUrl.length() == 0 && picFile == null)) {
            //变灰色
            btnCommit.setEnabled(false);
            btnCommit.setBackgroundResource(R.drawable.core_btn_theme_bg_disable);
        } else {
            btnCommit.setEnabled(true);
            btnCommit.setBackgroundResource(R.drawable.core_btn_theme_bg_enable);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Single handler for the seven bound click targets. A true result from AntiShake.check drops
     * the click, which stops double taps from, for example, starting two submissions.
     */
    @OnClick({R.id.iv_camera, R.id.iv_del_pic, R.id.iv_checked_rule, R.id.tv_check_details, R.id.btn_commit, R.id.iv_more_info, R.id.ll_reason})
    public void onViewClicked(View view) {
        if (AntiShake.check(view)) {    //判断是否多次点击

            return;
        }

        switch (view.getId()) {
            case R.id.iv_camera:
                // With no picture yet, the storage and camera permissions are requested and a
                // bottom sheet offers camera or gallery. With a picture, it opens BigPicActivity
                // with the file path or URL under "pic", preferring the file.
                if (picFile == null && picUrl.length() <= 0)
                    RxPermissions.getInstance(context).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean v) {
                            if (v) {
                                // The dialog is captured by the three listeners below so each can
                                // dismiss it before acting.
                                BottomSheetDialogCircle dialog = new BottomSheetDialogCircle(context);
                                View inflate = View.inflate(context, R.layout.plugin_invoice_upload_layout, null);
                                dialog.setContentView(inflate);
                                dialog.show();

                                TextView cameraTv = (TextView) inflate.findViewById(R.id.up_camera);
                                cameraTv.setText("拍照");
                                TextView msgTv = (TextView) inflate.findViewById(R.id.up_xiangce);
                                msgTv.setText("从手机相册选择");
                                cameraTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        ChoosePicFromCamera(false);
                                    }
                                });
                                msgTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        ChoosePicFromLocal(false, 1);
                                    }
                                });
                                inflate.findViewById(R.id.up_cancel).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                            } else {
                                // If either permission is denied, a toast is shown and the app
                                // settings screen opens so the user can grant it.
                                ToastUtils.showShort(context, "请打开存储和相机权限");
                                AppUtils.openSettingsScreen(context);
                            }
                        }
                    });
                else {
                    Intent it = new Intent(context, BigPicActivity.class);
                    if (picFile != null)
                        it.putExtra("pic", picFile.getAbsolutePath());
                    else
                        it.putExtra("pic", picUrl);
                    startActivity(it);
                }
                break;
            case R.id.iv_del_pic:
                // Clears both picture sources, so the next camera tap opens the picker rather than
                // the preview.
                picFile = null;
                picUrl = "";
                ivCamera.setImageResource(R.drawable.plugin_invoice_camera);
                ivDelPic.setVisibility(View.GONE);
                break;

            case R.id.btn_commit:
                // Validation runs in a fixed order, and the first failure shows a toast and
                // returns. The minimum lengths are name 2, tax number 6, address 6, phone 11, bank
                // name 4 and account 10. For example, a 10-character phone fails at the phone
                // check even if the later fields are empty.
                MobclickAgent.onEvent(context, "Clickthesubmitbuttonforspecialqualificationcertification_clickrate");


                if (evEpName.getText().length() == 0) {
                    ToastUtils.showShort(context, "请填写企业名称");
                    return;
                }
                if (evEpName.getText().length() < 2) {
                    ToastUtils.showShort(context, "企业名称过短");
                    return;
                }

                if (evTaxNum.getText().length() == 0) {
                    ToastUtils.showShort(context, "请填写纳税人识别码");
                    return;
                }
                if (evTaxNum.getText().length() < 6) {
                    ToastUtils.showShort(context, "纳税人识别码过短");
                    return;
                }

                if (evTaxAddress.getText().length() == 0) {
                    ToastUtils.showShort(context, "请填写注册地址");
                    return;
                }
                if (evTaxAddress.getText().length() < 6) {
                    ToastUtils.showShort(context, "注册地址过短");
                    return;
                }

                if (evTaxPhone.getText().length() == 0) {
                    ToastUtils.showShort(context, "请填写注册电话");
                    return;
                }
                if (evTaxPhone.getText().length() < 11) {
                    ToastUtils.showShort(context, "注册电话过短");
                    return;
                }

                if (evTaxBankName.getText().length() == 0) {
                    ToastUtils.showShort(context, "请填写开户银行");
                    return;
                }
                if (evTaxBankName.getText().length() < 4) {
                    ToastUtils.showShort(context, "开户银行名称过短");
                    return;
                }

                if (evTaxBankNum.getText().length() == 0) {
                    ToastUtils.showShort(context, "请填写银行账户");
                    return;
                }
                if (evTaxBankNum.getText().length() < 10) {
                    ToastUtils.showShort(context, "银行账户过短");
                    return;
                }

                // Checked again here because the button's enabled state can be stale.
                if (picUrl.length() == 0 && picFile == null) {
                    ToastUtils.showShort(context, "请上传一般纳税人说明");
                    return;
                }


                // The tick is cleared on status "1" and "2" loads and set only by the checkbox
                // handler.
                if (!isChecked) {
                    ToastUtils.showShort(context, "请仔细阅读并确认《专票资质确认书》");
                    return;
                }

                // The progress indicator shown here is ended by submit's onFinish, or on token or
                // upload failure.
                onProgressStart();
                // A non-empty picUrl means the picture is already on the server, so the form is
                // posted directly. Otherwise an upload token is fetched first, and the local file
                // is uploaded with it.
                if (picUrl.length() != 0) {
                    submit();
                } else {
                    OkGo.<UploadFileUtil.UploadParam>post(Api.BaseUrl + "getStsToken")
                            .execute(new AesCallBack<UploadFileUtil.UploadParam>(context, false) {

                                @Override
                                public void onSuccess(Response<UploadFileUtil.UploadParam> response) {
                                    super.onSuccess(response);
                                    UploadFileUtil upUtil = new UploadFileUtil(context);
                                    upUtil.upload(picFile, response.body(), new UploadFileUtil.CallBack() {
                                        @Override
                                        public void progress(int percent) {

                                        }

                                        @Override
                                        public void success(String response) {
                                            // Storing the returned URL before submit means a retry
                                            // after a later submit failure skips the upload.
                                            picUrl = response;
                                            submit();
                                        }

                                        @Override
                                        public void fail(String msg) {
                                            // On upload failure only the progress indicator is
                                            // cleared, and the user can tap commit again.
                                            onProgressEnd();
                                        }
                                    });
                                }

                                @Override
                                public void onError(Response<UploadFileUtil.UploadParam> response) {
                                    super.onError(response);
                                    onProgressEnd();
                                }
                            });
                }

                break;
            case R.id.iv_checked_rule:
                // Flips the image and the flag together, so the flag always matches what the user
                // sees.
                if (isChecked) {
                    ivCheckedRule.setImageResource(R.drawable.plugin_usercar_ic_add_order_supei_unchecked);
                    isChecked = false;
                } else {
                    ivCheckedRule.setImageResource(R.drawable.plugin_usercar_ic_add_order_supei_checked);
                    isChecked = true;
                }
                break;
            case R.id.iv_more_info:
                // Uses the cached record's explanation when a load has succeeded. Otherwise it
                // fetches the record just to show the rule dialog, without filling the screen or
                // storing it.
                if (model == null) {
                    OkGo.<TaxInfoModel>post(InvoiceApi.entTaxInfo)
                            .execute(new AesCallBack<TaxInfoModel>(context, false) {

                                @Override
                                public void onSuccess(Response<TaxInfoModel> response) {
                                    super.onSuccess(response);

                                    DiaUtils.showZizhiRule(context, response.body().getExplain());
                                }

                                @Override
                                public void onError(Response<TaxInfoModel> response) {
                                    super.onError(response);
                                    Utils.finishToMeFragment(response.getException().getMessage());
                                }
                            });

                } else DiaUtils.showZizhiRule(context, model.getExplain());
                break;
            case R.id.tv_check_details:
                // Same cache-or-fetch pattern, passing the confirmation text to
                // QualificationTipActivity under "info".
                if (model == null) {
                    OkGo.<TaxInfoModel>post(InvoiceApi.entTaxInfo)
                            .execute(new AesCallBack<TaxInfoModel>(context, false) {

                                @Override
                                public void onSuccess(Response<TaxInfoModel> response) {
                                    super.onSuccess(response);
                                    Intent intent = new Intent(context, QualificationTipActivity.class);
                                    intent.putExtra("info", response.body().getConfirmation());
                                    startActivity(intent);
                                }

                                @Override
                                public void onError(Response<TaxInfoModel> response) {
                                    super.onError(response);
                                    Utils.finishToMeFragment(response.getException().getMessage());
                                }
                            });

                } else {
                    Intent intent = new Intent(context, QualificationTipActivity.class);
                    intent.putExtra("info", model.getConfirmation());
                    startActivity(intent);
                }
                break;
            case R.id.ll_reason:
                // Same cache-or-fetch pattern for the rejection remark dialog.
                if (model == null) {
                    OkGo.<TaxInfoModel>post(InvoiceApi.entTaxInfo)
                            .execute(new AesCallBack<TaxInfoModel>(context, false) {

                                @Override
                                public void onSuccess(Response<TaxInfoModel> response) {
                                    super.onSuccess(response);

                                    DiaUtils.showReason(context, response.body().getRemark());
                                }

                                @Override
                                public void onError(Response<TaxInfoModel> response) {
                                    super.onError(response);
                                    Utils.finishToMeFragment(response.getException().getMessage());
                                }
                            });

                } else DiaUtils.showReason(context, model.getRemark());
                break;
        }
    }

    /**
     * Posts the form to entTaxLicense using the fields' current text and picUrl. license_id is the
     * record's tax id, or "" when empty. On success it shows a toast and closes the screen.
     * onFinish ends the progress indicator started in onViewClicked whether the post succeeded or
     * failed.
     */
    private void submit() {
        OkGo.<List<String>>post(InvoiceApi.entTaxLicense)
                .params("license_id", StringUtils.isEmpty(model.getTax_id()) ? "" : model.getTax_id())
                .params("enterprise_name", evEpName.getText().toString())
                .params("tax_num", evTaxNum.getText().toString())
                .params("register_address", evTaxAddress.getText().toString())
                .params("register_tel", evTaxPhone.getText().toString())
                .params("open_bank", evTaxBankName.getText().toString())
                .params("bank_card", evTaxBankNum.getText().toString())
                .params("pic", picUrl)
                .execute(new AesCallBack<List<String>>(context, false, false) {

                    @Override
                    public void onStart(Request<List<String>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<List<String>> response) {
                        super.onSuccess(response);
                        ToastUtils.showShort(context, "专票资质信息提交成功");
                        finish();
                    }

                    @Override
                    public void onError(Response<List<String>> response) {
                        super.onError(response);
                        Utils.finishToMeFragment(response.getException().getMessage());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        onProgressEnd();
                    }
                });
    }

    /**
     * Receives a chosen local image, stores it as picFile, shows it with a delete button and
     * re-runs checkIsEmpty, since the picture counts toward enabling commit. The null check skips
     * all of this when views are not bound.
     */
    @Override
    protected void chooseSuccess(File model) {
        super.chooseSuccess(model);
        if (ivCamera != null) {
            this.picFile = model;
            GlideHelper.displayImage(context, model, ivCamera);
            ivDelPic.setVisibility(View.VISIBLE);

            checkIsEmpty();
        }

    }

    /**
     * Saves isCamera so onRestoreInstanceState can read it after the activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isCamera", isCamera);
    }

    /**
     * A restored true flag shows the low-memory toast.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.getBoolean("isCamera")) {
            ToastUtils.showShort(context, "手机内存不足,请关闭其他应用后重试");
        }
    }

    /**
     * Layout inflated for this screen.
     */
    @Override
    public int getResId() {
        return R.layout.activity_tax_license;
    }

    /**
     * This screen uses no presenter, so null is returned.
     */
    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    /**
     * Whether the qualification confirmation is ticked. It starts false, is cleared on status "1"
     * and "2" loads and toggled by iv_checked_rule, and must be true before commit proceeds.
     */
    private boolean isChecked = false;
}
