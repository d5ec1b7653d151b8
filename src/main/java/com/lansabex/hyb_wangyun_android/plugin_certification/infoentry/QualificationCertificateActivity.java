/*
 * Shows and edits a driver's occupational qualification certificate (a number plus a photo) and
 * submits it for approval. initView reads the driver id and a PersonInfoModel from the launching
 * intent. Based on the stored certification status, it either leaves the form editable or locks it
 * to display the stored values. A chosen picture is uploaded after a token request, and the
 * returned remote path is kept in f_s_geren_dlysz, which both the submit check and the preview
 * read. Submission takes two calls: a check request whose response is kept in info, then
 * comitInfo, which sends that check status with the form data and closes the screen.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification.infoentry;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.BigPicActivity;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.net.Api;
import com.lansabex.hyb_wangyun_android.core.utils.AppUtils;
import com.lansabex.hyb_wangyun_android.core.utils.NoDoubleClickListener;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.core.view.BottomSheetDialogCircle;
import com.lansabex.hyb_wangyun_android.plugin_certification.CertificationApi;
import com.lansabex.hyb_wangyun_android.plugin_certification.GlideHelper;
import com.lansabex.hyb_wangyun_android.plugin_certification.infoentry.model.QualificationCertificateCheckModel;
import com.lansabex.hyb_wangyun_android.plugin_certification.infoentry.model.QualificationCertificateModel;
import com.lansabex.hyb_wangyun_android.plugin_certification.model.PersonInfoModel;
import com.lansabex.hyb_wangyun_android.plugin_certification.view.DiaUtils;
import com.lansabex.hyb_wangyun_android.me.UploadFileUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

import rx.functions.Action1;

/**
 * The layout comes from getResId and no presenter is used; the BindView fields are filled by the
 * matching binding class before initView reads them.
 */
public class QualificationCertificateActivity extends BaseActivity {
    @BindView(R.id.tip1)
    TextView tip1;
    @BindView(R.id.tip2)
    TextView tip2;
    @BindView(R.id.up_geren_dlysz_iv)
    ImageView up_geren_dlysz_iv;
    @BindView(R.id.up_geren_dlysz_del)
    ImageView up_geren_dlysz_del;
    @BindView(R.id.putong_dlys_number)
    TextView putong_dlys_number;
    @BindView(R.id.up_comit)
    TextView up_comit;
    @BindView(R.id.remark_tv)
    TextView remark_tv;
    @BindView(R.id.title_divider)
    View title_divider;
    @BindView(R.id.kefudianhua)
    TextView kefudianhua;
    /**
     * Read by comitInfo for the period dates; when it is null, empty strings are sent in their
     * place.
     */
    QualificationCertificateModel model;
    @BindView(R.id.cer_refuse_reason)
    TextView cer_refuse_reason;
    PersonInfoModel userInfoModel;
    /**
     * Holds the response of the latest check request. comitInfo reads its status, so comitInfo is
     * only called from inside the check response handler.
     */
    QualificationCertificateCheckModel info;
    /**
     * Remote path of the certificate photo, taken from a finished upload or from the stored
     * record. Empty means no photo is on file, which blocks submission while isMust is true.
     */
    String f_s_geren_dlysz = "";
    /**
     * Whether submit demands a photo. It is set false only for status 0 when a certificate number
     * is already stored.
     */
    boolean isMust = true;
    private String driver_id;
    /**
     * Passed unchanged with the final submission; stays "0" unless the intent's data supplies a
     * value.
     */
    private String is_me_upload = "0";
    /**
     * Local copy of the last successfully uploaded picture, used for the full-size preview only
     * when no remote path is set.
     */
    private File file_geren_dlysz;

    @Override
    public int getResId() {
        return R.layout.qualification_certificate_layout;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }


    /**
     * True from the moment the camera is launched until any activity result comes back. It is
     * saved with the instance state so that a recreation during capture can be detected.
     */
    boolean isCamera = false;

    @Override
    public void initView() {

        getCenter_txt().setText("从业资格信息");
        title_divider.setVisibility(View.VISIBLE);

        kefudianhua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when AntiShake.check says this tap should be ignored, so rapid
                // repeated taps do not open the dialer twice.
                if (AntiShake.check(v)) return;
                MobclickAgent.onEvent(context, "Contactcustomerservice_clickrate");
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-000-0000"));
                startActivity(dialIntent);
            }
        });
        up_geren_dlysz_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v)) {
                    return;
                }
                MobclickAgent.onEvent(context, "Certificatephoto_clickrate");
                // With neither a local file nor a remote path there is nothing to preview, so the
                // picker sheet opens; otherwise the full-size viewer opens.
                if (file_geren_dlysz == null && StringUtils.isEmpty(f_s_geren_dlysz)) {
                    showChoose();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, BigPicActivity.class);
                    // The remote path wins when both exist. For example, right after an upload
                    // both are set, and the viewer receives the uploaded path rather than the
                    // local file.
                    if (StringUtils.isEmpty(f_s_geren_dlysz))
                        intent.putExtra("pic", file_geren_dlysz.getAbsolutePath());
                    else
                        intent.putExtra("pic", f_s_geren_dlysz);
                    startActivity(intent);
                }
            }
        });
        up_geren_dlysz_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing both references makes the next photo tap open the picker again, and
                // makes submission fail the photo check while isMust is true.
                file_geren_dlysz = null;
                f_s_geren_dlysz = "";
                up_geren_dlysz_del.setVisibility(View.GONE);
                up_geren_dlysz_iv.setEnabled(true);
                // Resource 0 removes the displayed picture so that the placeholder background
                // shows through again.
                up_geren_dlysz_iv.setImageResource(0);
                up_geren_dlysz_iv.setBackgroundResource(R.drawable.plugin_certification_ic_cyzgz_new);
            }
        });

        up_comit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                MobclickAgent.onEvent(context, "Submitformanualreview_clickrate");
                // Validation runs in order, number first and then photo; each failure shows a
                // toast and sends nothing.
                if (StringUtils.isEmpty(putong_dlys_number.getText().toString())) {
                    ToastUtils.showShort(context, "请填写从业资格证号");
                    return;
                }
                // Only the remote path counts here, so a picture whose upload failed does not
                // satisfy the check.
                if (isMust && StringUtils.isEmpty(f_s_geren_dlysz)) {
                    ToastUtils.showShort(context, "请上传从业资格证照片");
                    return;
                }
                // The first call asks the server to compare the entered number with the uploaded
                // photo before anything is submitted.
                OkGo.<QualificationCertificateCheckModel>post(CertificationApi.checkQuCer)
                        .params("driver_id", driver_id)
                        .params("qualification_certificate", putong_dlys_number.getText().toString())
                        .params("qualification_certificate_pic", f_s_geren_dlysz)
                        .execute(new AesCallBack<QualificationCertificateCheckModel>(context, false) {
                            @Override
                            public void onStart(Request<QualificationCertificateCheckModel, ? extends Request> request) {
                                super.onStart(request);
                                // onProgressStart and onProgressEnd bracket each network call, so
                                // the progress indicator covers the whole request, including
                                // failures.
                                onProgressStart();
                            }

                            @Override
                            public void onError(Response<QualificationCertificateCheckModel> response) {
                                super.onError(response);
                            }

                            @Override
                            public void onSuccess(Response<QualificationCertificateCheckModel> response) {
                                info = response.body();
                                // A status of "1" means the check passed and the form is submitted
                                // at once. Any other value shows the server remark and a dialog
                                // whose ok callback submits anyway and whose cancel callback does
                                // nothing, leaving the form open for edits.
                                if (response.body().getCheck_status().equals("1")) {
                                    comitInfo();
                                } else {
                                    remark_tv.setVisibility(View.VISIBLE);
                                    remark_tv.setText(info.getCheck_remark());
                                    DiaUtils.showDia(context, "温馨提示", "上传的从业资格证与实际填写的信息不符，请仔细核对，如确认无误请转人工审核", "继续修改", "人工审核", new DiaUtils.CallBack() {
                                        @Override
                                        public void ok() {
                                            comitInfo();
                                        }

                                        @Override
                                        public void cancel() {

                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                onProgressEnd();
                            }
                        });
            }
        });

        // Both values come from the launching intent. Without a PersonInfoModel, the form keeps
        // its default editable state and isMust stays true.
        driver_id = getIntent().getStringExtra("driver_id");
        PersonInfoModel model = (PersonInfoModel) getIntent().getSerializableExtra("data");
        if (model != null) {
            is_me_upload = model.getIs_me_upload();
            // Branches on the stored status: 0 and 2 leave the form editable, while 1 and any
            // other value hide the submit button and lock the number.
            findViewById(R.id.xing).setVisibility(View.VISIBLE);
            //认证状态
            if (model.getQualification_certificate_status() == 0) {
                tip1.setVisibility(View.VISIBLE);
                tip2.setVisibility(View.GONE);
                getCenter_txt().setText("从业资格信息");
                cer_refuse_reason.setVisibility(View.GONE);
                // Example: status 0 with a stored number shows that number locked and sets isMust
                // false, so the user may submit without a photo. With no stored number, both the
                // number and the photo are required.
                if (StringUtils.isEmpty(model.getQualification_certificate())) {
                    putong_dlys_number.setEnabled(true);
                    isMust = true;
                } else {
                    putong_dlys_number.setText(model.getQualification_certificate());
                    putong_dlys_number.setEnabled(false);
                    isMust = false;
                }
            } else if (model.getQualification_certificate_status() == 1) {
                cer_refuse_reason.setVisibility(View.GONE);
                getCenter_txt().setText("认证中");
                tip1.setVisibility(View.GONE);
                tip2.setVisibility(View.GONE);
                up_comit.setVisibility(View.GONE);
                putong_dlys_number.setEnabled(false);
                up_geren_dlysz_del.setVisibility(View.GONE);

                putong_dlys_number.setText(model.getQualification_certificate());
                f_s_geren_dlysz = model.getQualification_certificate_pic();
                // With no stored picture, the whole photo area is hidden, since in this read-only
                // state there is nothing to show or change.
                if (StringUtils.isEmpty(f_s_geren_dlysz)) {
                    findViewById(R.id.geren_layout).setVisibility(View.GONE);
                }
                // If the stored picture fails to load, the image view is disabled so a tap cannot
                // open the viewer on a broken path.
                GlideHelper.displayImage3(context, f_s_geren_dlysz, up_geren_dlysz_iv, new GlideHelper.CallBack() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onException() {
                        up_geren_dlysz_iv.setEnabled(false);
                    }
                });
                //认证失败
            } else if (model.getQualification_certificate_status() == 2) {
                getCenter_txt().setText("从业资格信息-审核拒绝");
                tip1.setVisibility(View.VISIBLE);
                tip2.setVisibility(View.GONE);
                tip2.setVisibility(View.VISIBLE);
                cer_refuse_reason.setVisibility(View.VISIBLE);
                cer_refuse_reason.setText(model.getQualification_certificate_auth_remark());
                // After a rejection, the number stays editable and a photo is required whether or
                // not a number was stored.
                if (StringUtils.isEmpty(model.getQualification_certificate())) {
                    putong_dlys_number.setEnabled(true);
                    isMust = true;
                } else {
                    putong_dlys_number.setText(model.getQualification_certificate());
                    putong_dlys_number.setEnabled(true);
                    isMust = true;
                }
                up_geren_dlysz_del.setVisibility(View.VISIBLE);

                putong_dlys_number.setText(model.getQualification_certificate());
                // The rejected photo's path is preloaded, so resubmitting with the old picture
                // passes the photo check unless the user deletes it first.
                f_s_geren_dlysz = model.getQualification_certificate_pic();
                GlideHelper.displayImage3(context, f_s_geren_dlysz, up_geren_dlysz_iv, new GlideHelper.CallBack() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onException() {
                        up_geren_dlysz_iv.setEnabled(false);
                    }
                });
                up_geren_dlysz_del.setVisibility(View.VISIBLE);
            } else {
                getCenter_txt().setText("从业资格信息-审核通过");
                tip2.setVisibility(View.GONE);
                cer_refuse_reason.setVisibility(View.GONE);
                tip1.setVisibility(View.GONE);
                up_comit.setVisibility(View.GONE);
                putong_dlys_number.setEnabled(false);

                putong_dlys_number.setText(model.getQualification_certificate());
                f_s_geren_dlysz = model.getQualification_certificate_pic();
                if (StringUtils.isEmpty(f_s_geren_dlysz)) {
                    findViewById(R.id.geren_layout).setVisibility(View.GONE);
                }
                GlideHelper.displayImage3(context, f_s_geren_dlysz, up_geren_dlysz_iv, new GlideHelper.CallBack() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onException() {
                        up_geren_dlysz_iv.setEnabled(false);
                    }
                });
            }
        }
    }

    /**
     * Sends the final submission with the form values, the period dates from model, and the check
     * status from info; both call sites run only after a check response has set info.
     */
    void comitInfo() {
        OkGo.<List<String>>post(CertificationApi.qualificationCertificateAuth)
                .params("driver_id", driver_id)
                .params("qualification_certificate", putong_dlys_number.getText().toString())
                .params("qualification_certificate_pic", f_s_geren_dlysz)
                .params("period_start_date", model == null ? "" : model.getPeriod_start_date())
                .params("period_end_date", model == null ? "" : model.getPeriod_end_date())
                .params("is_me_upload", is_me_upload)
                .params("check_status", info.getCheck_status())
                .execute(new AesCallBack<List<String>>(context, true) {
                    @Override
                    public void onStart(Request<List<String>, ? extends Request> request) {
                        super.onStart(request);
                        onProgressStart();
                    }

                    @Override
                    public void onError(Response<List<String>> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<List<String>> response) {
                        // On success the screen closes, reporting RESULT_OK through the finish
                        // override, and the form controls are locked.
                        finish();
                        remark_tv.setVisibility(View.GONE);
                        cer_refuse_reason.setVisibility(View.GONE);
                        up_comit.setVisibility(View.GONE);
                        putong_dlys_number.setEnabled(false);
                        up_geren_dlysz_del.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        onProgressEnd();
                    }
                });
    }

    /**
     * Opens a bottom sheet offering camera, album and cancel choices; the camera and album paths
     * each request the permissions they need before opening the picker.
     */
    private void showChoose() {

        BottomSheetDialogCircle dialogCircle = new BottomSheetDialogCircle(context);
        View dialogView = View.inflate(context, R.layout.plugin_certification_upload_layout, null);
        dialogCircle.setContentView(dialogView);
        dialogCircle.show();

        TextView up_camera = dialogView.findViewById(R.id.up_camera);
        up_camera.setText("拍照");
        TextView up_xiangce = dialogView.findViewById(R.id.up_xiangce);
        up_xiangce.setText("从手机相册选择");

        up_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the permission request, so no sheet remains open
                // whether permission is granted or denied.
                dialogCircle.dismiss();
                RxPermissions.getInstance(context)
                        .request(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                        )
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                MobclickAgent.onEvent(context, "Takingpictures_clickrate");
                                if (aBoolean) {
                                    // Set before launching so that onSaveInstanceState can record
                                    // that a capture was in progress.
                                    isCamera = true;
                                    ChoosePicFromCamera(false);
                                } else {
                                    ToastUtils.showShort(context, "请打开存储和相机权限");
                                    // On denial, the user is sent to the app's settings screen to
                                    // grant the permissions by hand.
                                    AppUtils.openSettingsScreen(context);
                                }
                            }
                        });
            }
        });
        up_xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxPermissions.getInstance(context)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    // This path closes the sheet only after permission is granted;
                                    // on denial the sheet stays open while the settings screen is
                                    // shown.
                                    ChoosePicFromLocal(false, 1);
                                    dialogCircle.dismiss();
                                    MobclickAgent.onEvent(context, "Selectfrommobilephotoalbum_clickrate");
                                } else {
                                    ToastUtils.showShort(context, "请打开存储权限");
                                    AppUtils.openSettingsScreen(context);
                                }
                            }
                        });
            }
        });

        dialogView.findViewById(R.id.up_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCircle.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning result, whether from the camera or the album, ends the pending-capture
        // state.
        isCamera = false;
    }

    @Override
    protected void chooseSuccess(File file) {
        super.chooseSuccess(file);
        // A null image view means the views are no longer bound, so nothing is uploaded.
        if (up_geren_dlysz_iv == null) return;
        onProgressStart();
        OkGo.<UploadFileUtil.UploadParam>post(Api.BaseUrl + "getStsToken")
                .execute(new AesCallBack<UploadFileUtil.UploadParam>(context, false) {

                    @Override
                    public void onSuccess(Response<UploadFileUtil.UploadParam> response) {
                        super.onSuccess(response);
                        new UploadFileUtil(context)
                                .upload(file, response.body(), new UploadFileUtil.CallBack() {
                                    @Override
                                    public void success(String filePath) {
                                        onProgressEnd();
                                        up_geren_dlysz_del.setVisibility(View.VISIBLE);
                                        file_geren_dlysz = file;
                                        QualificationCertificateActivity.this.f_s_geren_dlysz = filePath;
                                        Glide.with(context).load(file).into(up_geren_dlysz_iv);
                                    }

                                    @Override
                                    public void progress(int currentSize) {

                                    }

                                    @Override
                                    public void fail(String error) {
                                        // On upload failure the previous photo state is left
                                        // unchanged and only the error is logged.
                                        onProgressEnd();
                                        LogUtils.e("UPLOAD-FAIL" + error);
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

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isCamera", isCamera);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A saved true flag means the activity was recreated while the camera was still open, so
        // the user is told memory ran low and asked to retry.
        if (savedInstanceState.getBoolean("isCamera")) {
            ToastUtils.showShort(context, "手机内存不足,请关闭其他应用后重试");
        }
    }

    @Override
    public void finish() {
        // Every call to finish, including the one after a successful submission, reports RESULT_OK
        // to the caller.
        setResult(Activity.RESULT_OK);
        super.finish();
    }
}
