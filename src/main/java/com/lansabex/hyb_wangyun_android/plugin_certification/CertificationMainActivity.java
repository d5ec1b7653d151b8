/*
 * Runs the enterprise certification screen, where the user enters a company name, a registration
 * number and a legal representative name, and attaches a license image. getData loads the current
 * certification record from the server and reconfigures the fields, arrows, image and buttons by
 * its status code. Picking an image stores it locally, fetches an STS token, uploads the file and
 * sends the resulting URL for OCR to fill blank fields. f_s holds the remote image URL that
 * submission sends, while file and filePath hold the local pick. When the record is certified but
 * unsigned, the submit button instead opens the signing page, and its result triggers a status
 * reload.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.BigPicActivity;
import com.lansabex.hyb_wangyun_android.core.model.EventBus_receive;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.net.Api;
import com.lansabex.hyb_wangyun_android.core.utils.AppUtils;
import com.lansabex.hyb_wangyun_android.core.utils.NoDoubleClickListener;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.SharedPreferencesUtil;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.plugin_certification.model.CertificationModel;
import com.lansabex.hyb_wangyun_android.plugin_certification.view.DiaUtils;
import com.lansabex.hyb_wangyun_android.me.UploadFileUtil;
import com.lansabex.hyb_wangyun_android.sign.SignActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * Relies on BaseActivity for the layout (getResId), the presenter hook, the progress helpers, the
 * image pickers and the chooseSuccess callback that receives a picked file.
 */
public class CertificationMainActivity extends BaseActivity {
    /**
     * The three text fields are bound by ButterKnife in onCreate, and getData disables them for
     * status "3", "4" and for certified-but-unsigned records.
     */
    @BindView(R.id.company_name)
    EditText company_name;
    @BindView(R.id.register_num)
    EditText register_num;
    @BindView(R.id.faren_name)
    EditText faren_name;
    /**
     * The license preview. initView sizes it, and its click either opens the source chooser or
     * shows the image full screen.
     */
    @BindView(R.id.up_yingye_iv)
    ImageView upIv;
    /**
     * Shown only for status "2" when the server returns a non-empty refuse reason, and scrolls as
     * a marquee as set up in initView.
     */
    @BindView(R.id.cer_refuse_reason)
    TextView cer_refuse_reason; //认证拒绝原因
    @BindView(R.id.tip_ll)
    LinearLayout tip_ll;
    /**
     * Sign status row, made visible only for status "1" and hidden in every other handled status.
     */
    @BindView(R.id.ll_sign_status)
    LinearLayout llSignStatus;
    @BindView(R.id.tv_sign_status)
    TextView tvSignStatus;

    /**
     * Delete button that clears both the local file and the remote URL, so the preview and the
     * submit check start over.
     */
    @BindView(R.id.up_del)
    ImageView del;
    /**
     * Its text decides the action: "立即签约" starts signing, and any other text runs validation and
     * submission.
     */
    @BindView(R.id.up_comit)
    TextView comit;

    /**
     * These arrows are hidden whenever getData locks the text fields.
     */
    @BindView(R.id.company_arrow)
    ImageView company_arrow;
    @BindView(R.id.register_arrow)
    ImageView register_arrow;
    @BindView(R.id.faren_arrow)
    ImageView faren_arrow;

    /**
     * Absolute path of the last picked file, passed to BigPicActivity when no remote URL is set.
     */
    String filePath = "";
    /**
     * Locally picked image. It is null until chooseSuccess runs and after delete is pressed.
     */
    File file;
    /**
     * Last certification record returned by getData.
     */
    CertificationModel model;
    /**
     * Remote license URL. getData sets it from the server and a finished upload sets it from
     * UploadFileUtil; picking a new file and delete clear it, and submission is sent only while it
     * is non-empty.
     */
    String f_s = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds every @BindView field above to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    public int getResId() {
        return R.layout.plugin_certification_main_layout;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is used, so the base class receives null.
        return null;
    }


    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so push events can trigger a reload while
        // the screen exists.
        EventBus.getDefault().register(this);
        // A TextView marquee scrolls only while focused or selected, and a repeat limit of -1
        // makes it scroll indefinitely.
        cer_refuse_reason.setFocusable(true);
        cer_refuse_reason.setFocusableInTouchMode(true);
        cer_refuse_reason.setMarqueeRepeatLimit(-1);
        cer_refuse_reason.setSelected(true);

        // The cast assumes the image sits in a FrameLayout. On a 1080 px wide screen, the width is
        // (int)(1080 * 0.64) = 691 and the height is 691 * 3 / 4 = 518 in integer division, a 4:3
        // box.
        FrameLayout.LayoutParams up_ll_params = (FrameLayout.LayoutParams) upIv.getLayoutParams();
        up_ll_params.width = (int) (ScreenUtils.getScreenWidth(this) * 0.64);
        up_ll_params.height = up_ll_params.width * 3 / 4;
        upIv.setLayoutParams(up_ll_params);

        upIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // With neither a local file nor a remote URL there is nothing to preview, so the
                // source chooser opens instead. Otherwise the remote URL is preferred over the
                // local path.
                if (file == null && StringUtils.isEmpty(f_s)) {
                    showChooseDialog();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, BigPicActivity.class);
                    if (StringUtils.isEmpty(f_s)) {
                        intent.putExtra("pic", filePath);
                    } else {
                        intent.putExtra("pic", f_s);
                    }
                    startActivity(intent);
                }
            }
        });
        comit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // getData sets this text only for a certified record without a protocol, so the
                // same button doubles as the signing entry.
                if (comit.getText().toString().equals("立即签约")) {
                    // 去签约
                    OkGo.<EqbUrl>post(CertificationApi.URL_GET_EQB_URL)
                            .params("type", "1")
                            .execute(new AesCallBack<EqbUrl>(context, false) {
                                @Override
                                public void onStart(Request<EqbUrl, ? extends Request> request) {
                                    super.onStart(request);
                                    onProgressStart();
                                }

                                @Override
                                public void onSuccess(Response<EqbUrl> response) {
                                    super.onSuccess(response);
                                    String url = response.body().url;
                                    Intent intent = new Intent(context, SignActivity.class);
                                    intent.putExtra("url", url);
                                    // Request code 291 is matched in onActivityResult to reload
                                    // the status after signing.
                                    startActivityForResult(intent, 291);
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    onProgressEnd();
                                }
                            });
                    // Stops here so the signing click never runs the form validation below.
                    return;
                }
                // Checks run in order: company name, registration number, legal name, image. The
                // first empty one shows its toast and aborts.
                if (StringUtils.isEmpty(company_name.getText().toString())) {
                    ToastUtils.showShort(CertificationMainActivity.this, "请输入公司名称");
                    return;
                }
                if (StringUtils.isEmpty(register_num.getText().toString())) {
                    ToastUtils.showShort(CertificationMainActivity.this, "请输入营业执照注册号");
                    return;
                }
                if (StringUtils.isEmpty(faren_name.getText().toString())) {
                    ToastUtils.showShort(CertificationMainActivity.this, "请输入法人代表姓名");
                    return;
                }
                // Passes when either a local file or a remote URL exists. The request below still
                // needs f_s, so a local file whose upload has not finished sends nothing.
                if (file == null && StringUtils.isEmpty(f_s)) {
                    ToastUtils.showShort(CertificationMainActivity.this, "请上传营业执照");
                    return;
                }
                // The form is posted only after the user confirms in the DiaUtils dialog.
                DiaUtils.comitDia(CertificationMainActivity.this, new DiaUtils.DiaCallBack() {
                    @Override
                    public void callBack() {
                        // The fields are read at confirm time, so edits made before confirming are
                        // included.
                        if (!StringUtils.isEmpty(f_s)) {
                            OkGo.<List<String>>post(CertificationApi.URL_UPLOAD_ZHIZHAO)
                                    .params("enterprise_name", company_name.getText().toString())
                                    .params("license_num", register_num.getText().toString())
                                    .params("corporation", faren_name.getText().toString())
                                    .params("license", f_s)
                                    .execute(new AesCallBack<List<String>>(context) {
                                        // On success the status is reloaded, so the screen
                                        // switches to the state the server now reports.
                                        @Override
                                        public void onSuccess(Response response) {
                                            onProgressEnd();
                                            getData();
                                        }

                                        @Override
                                        public void onError(Response<List<String>> response) {
                                            super.onError(response);
                                            onProgressEnd();
                                        }
                                    });
                        }
                    }
                });
            }
        });
        // Resetting file and f_s together makes the next image click open the chooser and makes
        // submission fail its image check until a new image is picked.
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                file = null;
                f_s = "";
                del.setVisibility(View.GONE);
                upIv.setEnabled(true);
                upIv.setImageResource(0);
                upIv.setBackgroundResource(R.drawable.plugin_certification_upload_bg);
            }
        });
        // Initial status load once the listeners are in place.
        getData();
    }


    /**
     * 是否使用过相机
     */
    boolean isCamera = false;

    /**
     * isCamera is set just before the camera opens and cleared in onActivityResult. If the
     * activity is destroyed while the camera is showing, the saved true value makes
     * onRestoreInstanceState show a low-memory toast.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isCamera", isCamera);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.getBoolean("isCamera")) {
            ToastUtils.showShort(context, "手机内存不足,请关闭其他应用后重试");
        }
    }

    @Override
    protected void onDestroy() {
        // Balances the register call in initView. Without it, the bus would keep a reference to
        // the destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread because getData touches views. A null event or an empty push
     * type returns early, and only type "11" reloads; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBus_receive eventBus) {
        if (eventBus == null || StringUtils.isEmpty(eventBus.getPushtype())) return;
        switch (eventBus.getPushtype()) {
            case "11"://重新加载数据
                getData();
                break;
        }
    }

    // 判断当前认证状态
    private void getData() {
        // Shows progress and posts for the enterprise record. It fills the three fields and the
        // image, then switches on the status string. onFinish ends progress after success or
        // error.
        onProgressStart();
        OkGo.<CertificationModel>post(CertificationApi.URL_UPLOAD_getEnterprise)
                .execute(new AesCallBack<CertificationModel>(context, false) {
                    @Override
                    public void onSuccess(Response<CertificationModel> response) {
                        // Kept in the field, though only this callback reads it.
                        model = response.body();
                        company_name.setText(model.getEnterprise_name());
                        register_num.setText(model.getLicense_num());
                        faren_name.setText(model.getCorporation());
                        // Loaded before the status switch. The image is loaded again after the
                        // switch only when the license URL is non-empty.
                        Glide.with((Context) context).load(model.getLicense()).into(upIv);
                        // Hidden on every load, and shown again only in the certified-but-unsigned
                        // branch.
                        findViewById(R.id.reCommit).setVisibility(View.GONE);
                        switch (model.getStatus()) {
                            // Uncertified: the company name is replaced with the stored
                            // "enterprise_name" preference (default ""), and the form is left open
                            // for a fresh submission.
                            case "0":// 未认证
                                company_name.setText((String) SharedPreferencesUtil.getData(context, "enterprise_name", ""));
                                getCenter_txt().setText("企业认证");
                                upIv.setBackgroundResource(R.drawable.plugin_certification_upload_bg);
                                upIv.setEnabled(true);
                                comit.setText("提交认证");
                                comit.setVisibility(View.VISIBLE);
                                llSignStatus.setVisibility(View.GONE);

                                cer_refuse_reason.setVisibility(View.GONE);

                                break;
                            // Certified. has_protocol "1" means signed, and its break leaves the
                            // switch before the locking steps below. That leaves the fields as
                            // they were and the delete button visible.
                            case "1"://已认证
                                getCenter_txt().setText("已认证");

                                cer_refuse_reason.setVisibility(View.GONE);

                                upIv.setBackgroundResource(0);
                                del.setVisibility(View.VISIBLE);

                                llSignStatus.setVisibility(View.VISIBLE);

                                if ("1".equals(model.getHas_protocol())) {
                                    //已签约
                                    tvSignStatus.setText("已签约");
                                    getCenter_txt().setText("已签约");
                                    comit.setText("重新认证");
                                    comit.setVisibility(View.VISIBLE);
                                    break;
                                } else {
                                    // Unsigned: the submit button becomes the signing button, and
                                    // reCommit offers a way back to editing the form.
                                    comit.setVisibility(View.VISIBLE);
                                    comit.setText("立即签约");
                                    findViewById(R.id.reCommit).setVisibility(View.VISIBLE);
                                    findViewById(R.id.reCommit).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Clicks that AntiShake.check reports are dropped.
                                            if (AntiShake.check(view)) {
                                                return;
                                            }
                                            // Re-opens the form and restores the "提交认证" text, so
                                            // the next submit click runs validation instead of the
                                            // signing request.
                                            findViewById(R.id.reCommit).setVisibility(View.GONE);
                                            company_name.setEnabled(true);
                                            register_num.setEnabled(true);
                                            faren_name.setEnabled(true);
                                            company_name.setText((String) SharedPreferencesUtil.getData(context, "enterprise_name", ""));
                                            getCenter_txt().setText("企业认证");
                                            upIv.setBackgroundResource(R.drawable.plugin_certification_upload_bg);
                                            upIv.setEnabled(true);
                                            del.setVisibility(View.VISIBLE);
                                            comit.setText("提交认证");
                                            llSignStatus.setVisibility(View.GONE);
                                            cer_refuse_reason.setVisibility(View.GONE);
                                        }
                                    });
                                    tvSignStatus.setText("待签约");
                                    getCenter_txt().setText("待签约");
                                }

                                // Reached only from the unsigned branch. It locks the fields,
                                // hides the arrows and tip, and hides delete.
                                cer_refuse_reason.setVisibility(View.GONE);
                                company_name.setEnabled(false);
                                register_num.setEnabled(false);
                                faren_name.setEnabled(false);
                                company_arrow.setVisibility(View.GONE);
                                faren_arrow.setVisibility(View.GONE);
                                register_arrow.setVisibility(View.GONE);
                                upIv.setBackgroundResource(0);
                                tip_ll.setVisibility(View.GONE);
                                del.setVisibility(View.GONE);

                                break;
                            // Failed: the form stays submittable with "重新认证", and the refuse
                            // reason is shown only when the server sent one.
                            case "2"://认证失败
                                getCenter_txt().setText("认证失败");
                                comit.setText("重新认证");
                                comit.setVisibility(View.VISIBLE);
                                upIv.setBackgroundResource(0);
                                del.setVisibility(View.VISIBLE);


                                if (StringUtils.isEmpty(model.getRefuse_reason())) {
                                    cer_refuse_reason.setVisibility(View.GONE);
                                } else {
                                    cer_refuse_reason.setText(model.getRefuse_reason());
                                    cer_refuse_reason.setVisibility(View.VISIBLE);
                                }
                                llSignStatus.setVisibility(View.GONE);

                                break;
                            // "3" and "4" are both shown as in review. Everything is locked, and
                            // the submit, delete and sign rows are hidden.
                            case "3"://认证中
                            case "4":
                                cer_refuse_reason.setVisibility(View.GONE);
                                getCenter_txt().setText("认证中");
                                company_name.setEnabled(false);
                                register_num.setEnabled(false);
                                faren_name.setEnabled(false);
                                company_arrow.setVisibility(View.GONE);
                                faren_arrow.setVisibility(View.GONE);
                                register_arrow.setVisibility(View.GONE);
                                upIv.setBackgroundResource(0);
                                tip_ll.setVisibility(View.GONE);
                                comit.setVisibility(View.GONE);
                                del.setVisibility(View.GONE);
                                llSignStatus.setVisibility(View.GONE);

                                break;
                        }
                        // An empty license returns early and leaves f_s unchanged. Otherwise f_s
                        // takes the server URL, so a resubmission can send it without a new
                        // upload.
                        if (StringUtils.isEmpty(model.getLicense())) return;
                        f_s = model.getLicense();
                        GlideHelper.displayImage(CertificationMainActivity.this, model.getLicense(), upIv);

                    }

                    @Override
                    public void onFinish() {
                        // Runs after success or error, so the progress shown at the start of
                        // getData is closed either way.
                        super.onFinish();
                        onProgressEnd();
                    }
                });
    }

    /**
     * Index 0 picks from the gallery after storage permission is granted. Index 1 opens the camera
     * after storage and camera permissions are both granted. A refusal shows a toast and opens the
     * app settings screen.
     */
    private void showChooseDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String[] strings = {"相册", "相机"};
        builder.setItems(strings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (i == 0) { // 相册
                    RxPermissions.getInstance(context)
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (aBoolean) {
                                        ChoosePicFromLocal(false, 1);
                                    } else {
                                        ToastUtils.showShort(context, "请打开存储权限");
                                        AppUtils.openSettingsScreen(context);
                                    }
                                }
                            });

                } else { // 相机
                    RxPermissions.getInstance(context)
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (aBoolean) {
                                        // Marks the camera as in use before launching it, for the
                                        // low-memory check in onRestoreInstanceState.
                                        isCamera = true;
                                        ChoosePicFromCamera(false);
                                    } else {
                                        ToastUtils.showShort(context, "请打开存储和相机权限");
                                        AppUtils.openSettingsScreen(context);
                                    }
                                }
                            });

                }
                // The chooser dismisses right away, while the permission result arrives later
                // through the subscriber.
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    protected void chooseSuccess(File file) {
        super.chooseSuccess(file);
        if (upIv == null) {
            return;
        }
        del.setVisibility(View.VISIBLE);
        this.file = file;
        f_s = "";
        filePath = file.getAbsolutePath();
        Glide.with((Context) context).load(file).into(upIv);
        onProgressStart();
        OkGo.<UploadFileUtil.UploadParam>post(Api.BaseUrl + "getStsToken")
                .execute(new AesCallBack<UploadFileUtil.UploadParam>(context, false) {
                    @Override
                    public void onSuccess(Response<UploadFileUtil.UploadParam> response) {
                        super.onSuccess(response);
                        new UploadFileUtil(context).upload(file, response.body(),
                                new UploadFileUtil.CallBack() {
                                    @Override
                                    public void success(String url) {
                                        onProgressEnd();
                                        // Only after this assignment can submission send the
                                        // request, because the submit callback needs a non-empty
                                        // f_s.
                                        f_s = url;

                                        //识别营业执照，回填空白的输入框
                                        OkGo.<CertificationModel>post(CertificationApi.URL_OCR_LICENSE)
                                                .params("image", url)
                                                .execute(new AesCallBack<CertificationModel>(context, false) {
                                                    @Override
                                                    public void onSuccess(Response<CertificationModel> response) {
                                                        super.onSuccess(response);
                                                        // OCR results fill only fields that are still empty,
                                                        // so text the user typed is kept. For example, a
                                                        // filled company name stays while an empty
                                                        // registration number is filled.
                                                        if (StringUtils.isEmpty(company_name.getText().toString()))
                                                            company_name.setText(response.body().getEnterprise_name());
                                                        if (StringUtils.isEmpty(register_num.getText().toString()))
                                                            register_num.setText(response.body().getLicense_num());
                                                        if (StringUtils.isEmpty(faren_name.getText().toString()))
                                                            faren_name.setText(response.body().getCorporation());
                                                    }
                                                });
                                    }

                                    @Override
                                    public void progress(int num) {

                                    }

                                    @Override
                                    public void fail(String s) {
                                        // On upload failure f_s stays empty, so the preview shows
                                        // the local image but submission sends no request.
                                        onProgressEnd();
                                        LogUtils.e("UPLOAD-FAIL" + s);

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

    /**
     * Body of the signing URL response, of which only url is read.
     */
    private class EqbUrl implements Serializable {
        String url;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared on any activity result, including the camera's. Only request code 291, the
        // signing page, reloads the status.
        isCamera = false;
        LogUtils.d("--------------------onActivityResult-------------------------resultCode=" + requestCode + ",resultCode=" + resultCode);
        if (requestCode == 291) {
            getData();
        }
    }
}
