/*
 * Runs the screen where a user adds a vehicle or views one of their vehicle certificate records:
 * photos of the vehicle licence main page, its second page and the road transport permit, plus
 * plate, type, colour, dates and masses. Each photo goes through a picker dialog, camera or album
 * (with a 3:2 crop for the two licence pages), a token request, an upload and an OCR request, and
 * the OCR result fills the form fields. Submitting runs a pre-check request first and then the
 * final submit request, which reads extra fields from the pre-check response. A record passed in
 * the "data" extra is rendered read-only or editable by setStatue, depending on its status. State
 * is shared through fields such as chooseIndex, the uploaded URL strings, carNum, the two date
 * strings and responseInfo.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification.infoentry;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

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
import com.lansabex.hyb_wangyun_android.core.utils.SharedPreferencesUtil;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.core.view.BottomSheetDialogCircle;
import com.lansabex.hyb_wangyun_android.plugin_certification.CertificationApi;
import com.lansabex.hyb_wangyun_android.plugin_certification.GlideHelper;
import com.lansabex.hyb_wangyun_android.plugin_certification.Utils;
import com.lansabex.hyb_wangyun_android.plugin_certification.infoentry.model.CartypeModel;
import com.lansabex.hyb_wangyun_android.plugin_certification.infoentry.model.Vehicle_info;
import com.lansabex.hyb_wangyun_android.plugin_certification.model.AuthoResponseInfo;
import com.lansabex.hyb_wangyun_android.plugin_certification.model.OutAuthoResponseInfo;
import com.lansabex.hyb_wangyun_android.plugin_certification.view.AlphabetReplaceMethod;
import com.lansabex.hyb_wangyun_android.plugin_certification.view.DiaUtils;
import com.lansabex.hyb_wangyun_android.plugin_certification.view.LicensePlateView;
import com.lansabex.hyb_wangyun_android.me.UploadFileUtil;
import com.lansabex.hyb_wangyun_android.view.TimePicker.PickerDialog;
import com.lansabex.hyb_wangyun_android.view.clipimage.ClipImageActivity;
import com.lansabex.hyb_wangyun_android.view.customcamera.camera.CameraActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hedan.textdrawablelibrary.TextViewDrawable;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import rx.functions.Action1;

/**
 * Implements View.OnClickListener for the three certificate image views, and
 * LicensePlateView.InputListener so that the custom plate keyboard can report the finished plate
 * string into carNum.
 */
public class CarInfoActivity2 extends BaseActivity implements View.OnClickListener, LicensePlateView.InputListener {

    @BindView(R.id.car_daoluyunshuzheng)
    ImageView mCarDaoluyunshuzheng2;
    @BindView(R.id.title_divider)
    View title_divider;
    @BindView(R.id.bottom_ll)
    LinearLayout bottom_ll;
    @BindView(R.id.daoluyunshuzheng_ll)
    LinearLayout daoluyunshuzheng_ll;
    /**
     * Holds the local file of the road transport permit after its OCR succeeds in chooseSuccess.
     * The preview click in onClick checks person_daolu_image and the URL string instead, and the
     * URL is set in that same callback.
     */
    File person_daolu_image2 = null;

    //车辆证件信息
    @BindView(R.id.register_next)
    Button next;

    @BindView(R.id.step2_car_num_ber_txt)
    EditText step2_car_num_ber_txt;
    @BindView(R.id.step2_car_use_type_txt)
    EditText step2_car_use_type_txt;
    @BindView(R.id.step2_car_distinguish_num_txt)
    EditText step2_car_distinguish_num_txt;
    @BindView(R.id.step2_car_send_place_txt)
    EditText step2_car_send_place_txt;
    @BindView(R.id.time_zhuce_arrow)
    ImageView time_zhuce_arrow;
    @BindView(R.id.time_fazheng_arrow)
    ImageView time_fazheng_arrow;
    @BindView(R.id.step2_car_energy_type_arrow)
    ImageView step2_car_energy_type_arrow;
    @BindView(R.id.step2_car_register_date_txt)
    TextView step2_car_register_date_txt;
    @BindView(R.id.step2_car_send_date_txt)
    TextView step2_car_send_date_txt;
    @BindView(R.id.step2_car_energy_type_txt)
    TextView step2_car_energy_type_txt;
    @BindView(R.id.step2_car_heding_txt)
    EditText step2_car_heding_txt;
    @BindView(R.id.step2_car_type_txt)
    TextView mStep2CarTypeTxt;
    @BindView(R.id.step2_car_color_txt)
    TextView mStep2CarColorTxt;

    /**
     * Both dates are kept as strings of epoch seconds and sent as register_date and issue_date.
     * They are filled from the existing record in mode 2, from the main-page OCR result, or by the
     * date pickers through getTime.
     */
    private String register_date;
    private String send_date;
    @BindView(R.id.step2_car_syr_txt)
    EditText step2_car_syr_txt;
    @BindView(R.id.step2_car_zzl_txt)
    EditText step2_car_zzl_txt;
    @BindView(R.id.type_arrow)
    ImageView type_arrow;
    @BindView(R.id.color_arrow)
    ImageView color_arrow;
    @BindView(R.id.step2_car_type)
    LinearLayout mStep2CarType;
    @BindView(R.id.step2_car_color)
    LinearLayout mStep2CarColor;
    @BindView(R.id.activity_lpv)
    LicensePlateView activity_lpv;
    @BindView(R.id.sv)
    NestedScrollView sv;
    @BindView(R.id.out_layout)
    RelativeLayout out_layout;
    @BindView(R.id.car_xsz)
    ImageView mCarXingshizheng;
    @BindView(R.id.car_xsz_b)
    ImageView mCarXingshizheng_fu;

    boolean drivingImageChanged;        //行驶证主页是否已上传
    boolean identifyImageChanged;       //行驶证副页是否已上传
    boolean roadImageChanged;       //道路运输证是否已上传
    @BindView(R.id.up_xsz_f_del)
    ImageView up_xsz_f_del;
    @BindView(R.id.up_xsz_b_del)
    ImageView up_xsz_b_del;
    @BindView(R.id.up_dlysz_del2)
    ImageView up_dlysz_del2;

    private String type;
    private String length;
    /**
     * True when the current photo comes from the album. chooseSuccess reads it to decide whether a
     * licence page image must be cropped first.
     */
    private boolean isChooseFromphoto;
    /**
     * Output path of the crop. It is a fixed "chosen.jpg" in the external cache directory, so each
     * new crop overwrites the previous one.
     */
    private String mOutputPath;

    File driving_image = null;
    File identify_image = null;
    File person_daolu_image = null;
    /**
     * Server URLs of the uploaded or previously stored images. An empty or null value means "no
     * image": submit validation, the preview-versus-chooser decision in onClick and the delete
     * icons all depend on this.
     */
    String driving_image_f_s, identify_image_f_s, person_daolu_image_f_s, person_daolu_image_f_s2;
    /**
     * The existing vehicle record from the "data" intent extra, or null when adding a new vehicle.
     * It decides both the setStatue mode and, in comitInfo, truck_id and is_update.
     */
    private Vehicle_info userInfoModel;
    @BindView(R.id.remark_top)
    TextViewDrawable remark_top;

    @BindView(R.id.remark1)
    TextView remark1;
    @BindView(R.id.remark2)
    TextView remark2;
    @BindView(R.id.remark3)
    TextView remark3;
    /**
     * Plate string used for submit. It is written by the plate keyboard callbacks, by setStatue
     * and by the main-page OCR; deleteContent sets it back to null, so submit then asks for a
     * plate.
     */
    private String carNum;
    String category = "1";
    @BindView(R.id.step2_cardistinguish_num_tip)
    ImageView step2_cardistinguish_num_tip;
    @BindView(R.id.step2_car_use_type_tip)
    ImageView step2_car_use_type_tip;
    @BindView(R.id.step2_car_send_place_tip)
    ImageView step2_car_send_place_tip;
    @BindView(R.id.step2_jyxkz_txt)
    EditText step2_jyxkz_txt;
    @BindView(R.id.step2_road_txt)
    EditText step2_road_txt;
    @BindView(R.id.tv_contact_service)
    TextView tvContactService;
    @BindView(R.id.step2_car_cheshen_color_txt)
    TextView step2_car_cheshen_color_txt;
    AlertDialog dialog;

    /**
     * Called by the base activity with the chosen file. Album picks for the two licence pages
     * (index 0 or 1) are sent to cropping, and the cropped path comes back through
     * onActivityResult with request code 2028. Everything else falls to the upload branch, which
     * only acts for index 4, the road transport permit.
     */
    @Override
    protected void chooseSuccess(File mFile) {
        super.chooseSuccess(mFile);
        LogUtils.e("回调===" + mFile);
        // Example: album pick with chooseIndex 1 starts ClipImageActivity with a 3:2 aspect ratio.
        // A camera shot for index 0 or 1 does not come through here as a crop; it arrives in
        // onActivityResult with request code 19.
        if (isChooseFromphoto && (chooseIndex == 0 || chooseIndex == 1)) {

            mOutputPath = new File(getExternalCacheDir(), "chosen.jpg").getPath();
            ClipImageActivity.prepare().aspectX(3).aspectY(2)
                    .inputPath(mFile.getAbsolutePath())
                    .outputPath(mOutputPath).
                    startForResult(this, 2028);
        } else {
            // Progress is shown before the chain starts. For index 4, each way the chain can end
            // calls onProgressEnd: token error, upload failure, or the finish of the OCR request.
            onProgressStart();
            if (chooseIndex == 4) {
                final File file = mFile;
                // Three steps in strict order: fetch an upload token, upload the file with that
                // token, then post the uploaded URL to the OCR endpoint. Each step starts only
                // inside the previous step's success callback.
                OkGo.<UploadFileUtil.UploadParam>post(Api.BaseUrl + "getStsToken").execute(new AesCallBack<UploadFileUtil.UploadParam>(context, false) {
                    @Override
                    public void onSuccess(Response<UploadFileUtil.UploadParam> response) {
                        super.onSuccess(response);
                        new UploadFileUtil(context).upload(file, response.body(), new UploadFileUtil.CallBack() {
                            @Override
                            public void success(final String url) {
                                // Type 7 is the OCR type sent for the road transport permit image;
                                // types 5 and 6 are used for the two licence pages in
                                // onActivityResult.
                                PostRequest<AuthoResponseInfo> post1 = OkGo.<AuthoResponseInfo>post(CertificationApi.URL_ORC_IDENTITY).params("type", 7).params("image", url);
                                post1.execute(new AesCallBack<AuthoResponseInfo>(context, false) {
                                    @Override
                                    public void onStart(Request<AuthoResponseInfo, ? extends Request> request) {
                                        super.onStart(request);
                                    }

                                    @Override
                                    public void onSuccess(Response<AuthoResponseInfo> response) {

                                        // The image, delete icon and URL are only set once OCR
                                        // succeeds. If the upload works but OCR fails, the form
                                        // keeps no reference to the uploaded file.
                                        person_daolu_image2 = file;
                                        up_dlysz_del2.setVisibility(View.VISIBLE);
                                        mCarDaoluyunshuzheng2.setBackgroundResource(0);
                                        Glide.with((Context) context).load(file).into(mCarDaoluyunshuzheng2);
                                        person_daolu_image_f_s = url;
                                        step2_road_txt.setText(response.body().getLicense_number());
                                        step2_jyxkz_txt.setText(response.body().getBusiness_certificate());
                                    }

                                    @Override
                                    public void onFinish() {
                                        super.onFinish();
                                        onProgressEnd();
                                    }
                                });
                            }

                            @Override
                            public void fail(final String message) {
                                onProgressEnd();

                                LogUtils.e("UPLOAD-FAIL" + message);
                            }

                            @Override
                            public void progress(int i) {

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

        }
    }

    public File getIdentify_image() {
        return identify_image;
    }

    /**
     * Vehicle-type list parsed from the asset on first use. getData, getCarIdByName and
     * getCarNameByName all share it, so the asset is read at most once per activity unless parsing
     * fails.
     */
    List<CartypeModel> sourceList;

    /**
     * Maps a vehicle-type id to its display name by linear scan. Returns null when no id matches
     * or the asset cannot be read, which setStatue treats as "leave the type text unchanged".
     */
    private String getData(String id) {
        try {
            if (sourceList == null) {
                sourceList = new Gson().fromJson(getFromAssets(context, 0), new TypeToken<List<CartypeModel>>() {
                }.getType());
            }
            for (CartypeModel x : sourceList) {
                if (x.id.equals(id)) {
                    return x.name;
                }
            }
            LogUtils.e("sourceList==" + sourceList.size());

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Flag 3 opens the energy types, any other flag the vehicle types. Lines are joined without
     * separators, which still parses because the content is a JSON list.
     */
    private static String getFromAssets(Context context, int flag) throws IOException {
        InputStreamReader inputReader;
        if (flag == 3) {
            inputReader = new InputStreamReader(context.getResources().getAssets().open("能源类型.txt"), "utf-8");
        } else {
            inputReader = new InputStreamReader(context.getResources().getAssets().open("承运端车型.txt"), "utf-8");
        }
        BufferedReader bufReader;
        bufReader = new BufferedReader(inputReader);
        String line;
        StringBuilder Result = new StringBuilder();
        // The finally block closes the BufferedReader, which also closes the wrapped asset stream,
        // even when a read throws.
        try {
            while ((line = bufReader.readLine()) != null)
                Result.append(line);
        } finally {
            bufReader.close();
        }
        return Result.toString();
    }

    // 获取车型
    String getTypeStr(String id, int flag) {
        // Unlike getData, this always re-reads the asset, into a list of its own. It returns
        // "其他" when no entry matches, including for a null id, and "" when the asset cannot be
        // read.
        try {
            String TypeList_1 = getFromAssets(context, 3);
            List<CartypeModel> typeList = new Gson().fromJson(TypeList_1, new TypeToken<List<CartypeModel>>() {
            }.getType());
            for (CartypeModel x : typeList) {
                if (TextUtils.equals(id, x.id)) {
                    return x.name;
                }
            }
            return "其他";
        } catch (IOException e) {
            e.printStackTrace();

        }
        return "";
    }

    /**
     * Renders an existing record by status: 3 and 1 show it read-only with the submit button
     * hidden, and 2 fills it editable with the server's rejection remark. The header texts name
     * these as approved, under review and rejected. initView calls it before the gross-mass
     * TextWatcher is attached, so each branch must set the road-permit section's visibility
     * itself.
     */
    public void setStatue(int statue) {
        // Approved mode: disables every input, hides the delete icons, the picker arrows and the
        // submit button, and shows the plate as plain text instead of the keyboard view.
        if (statue == 3) {//通过
            getCenter_txt().setText("车辆证件信息-审核通过");
            findViewById(R.id.tip).setVisibility(View.GONE);
            findViewById(R.id.t1).setVisibility(View.GONE);
            findViewById(R.id.t2).setVisibility(View.GONE);
            up_xsz_f_del.setVisibility(View.GONE);
            up_xsz_b_del.setVisibility(View.GONE);
            up_dlysz_del2.setVisibility(View.GONE);

            step2_car_num_ber_txt.setEnabled(false);
            mStep2CarType.setEnabled(false);
            mStep2CarColor.setEnabled(false);
            step2_car_syr_txt.setEnabled(false);
            step2_car_zzl_txt.setEnabled(false);

            step2_car_distinguish_num_txt.setEnabled(false);
            step2_car_use_type_txt.setEnabled(false);
            step2_car_send_place_txt.setEnabled(false);

            step2_car_register_date_txt.setEnabled(false);
            step2_car_send_date_txt.setEnabled(false);
            step2_car_energy_type_txt.setEnabled(false);
            step2_car_heding_txt.setEnabled(false);

            time_zhuce_arrow.setVisibility(View.GONE);
            time_fazheng_arrow.setVisibility(View.GONE);
            step2_car_energy_type_arrow.setVisibility(View.GONE);

            // The plate keyboard view is hidden and step2_car_num_ber_txt is shown in its place.
            // Mode 2 does the reverse so that the plate can be edited again.
            activity_lpv.setVisibility(View.GONE);

            activity_lpv.setboolean(true);

            step2_car_num_ber_txt.setVisibility(View.VISIBLE);

            // Fields are filled only when the record's own status matches this mode, because
            // setStatue is public and takes the status as a separate argument.
            if (userInfoModel != null && userInfoModel.getStatus() == 3) {
                step2_road_txt.setText(userInfoModel.getRoad_transport_num());
                step2_jyxkz_txt.setText(userInfoModel.getRoad_operating_permit_num());


                step2_car_use_type_txt.setText(userInfoModel.getUse_character());
                step2_car_distinguish_num_txt.setText(userInfoModel.getVin());
                step2_car_send_place_txt.setText(userInfoModel.getIssuing_authority());

                step2_car_register_date_txt.setText(Utils.stampToDate(userInfoModel.getRegister_date()));

                step2_car_send_date_txt.setText(Utils.stampToDate(userInfoModel.getIssue_date()));
                step2_car_energy_type_txt.setText(getTypeStr(userInfoModel.getVehicle_energy_type(), 3));

                step2_car_energy_type_txt.setTag(userInfoModel.getVehicle_energy_type());
                step2_car_heding_txt.setText(userInfoModel.getApproved_load());

                // getData is called twice, but the second call only scans the cached sourceList.
                if (!StringUtils.isEmpty(getData(userInfoModel.getCategory()))) {
                    mStep2CarTypeTxt.setText(getData(userInfoModel.getCategory()));
                }
                mStep2CarColorTxt.setText(userInfoModel.getColorStr());
                mStep2CarColorTxt.setTag(userInfoModel.getColor() + "");

                driving_image_f_s = userInfoModel.getCar_license_front();
                identify_image_f_s = userInfoModel.getCar_license_back();
                person_daolu_image_f_s = userInfoModel.getRoad_transport_pic();

                step2_car_num_ber_txt.setText(userInfoModel.getPlate_num());
                carNum = userInfoModel.getPlate_num();
                step2_car_syr_txt.setText(userInfoModel.getOwner());
                step2_car_zzl_txt.setText(userInfoModel.getGross_mass() + "");

                // When an image fails to load, the view is disabled, so tapping it opens neither
                // the preview nor the chooser.
                GlideHelper.displayImage3(context, driving_image_f_s, mCarXingshizheng, new GlideHelper.CallBack() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onException() {
                        mCarXingshizheng.setEnabled(false);
                    }
                });
                GlideHelper.displayImage3(context, identify_image_f_s, mCarXingshizheng_fu, new GlideHelper.CallBack() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onException() {
                        mCarXingshizheng_fu.setEnabled(false);
                    }
                });
                GlideHelper.displayImage3(context, person_daolu_image_f_s, mCarDaoluyunshuzheng2, new GlideHelper.CallBack() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onException() {
                        mCarDaoluyunshuzheng2.setEnabled(false);
                    }
                });
            }

            // The road transport permit section is needed only above 4500: a gross mass of 4500
            // hides it and 4501 shows it. The same rule is applied later by the TextWatcher and,
            // through the section's visibility, by submit validation.
            if (userInfoModel.getGross_mass() > 4500) {
                daoluyunshuzheng_ll.setVisibility(View.VISIBLE);
            } else {
                daoluyunshuzheng_ll.setVisibility(View.GONE);
            }
            remark_top.setVisibility(View.GONE);
            remark1.setVisibility(View.GONE);
            remark2.setVisibility(View.GONE);
            remark3.setVisibility(View.GONE);
            color_arrow.setVisibility(View.GONE);
            type_arrow.setVisibility(View.GONE);
            next.setVisibility(View.GONE);
        } else if (statue == 1) {
            getCenter_txt().setText("车辆证件信息-审核中");
            findViewById(R.id.tip).setVisibility(View.GONE);
            findViewById(R.id.t1).setVisibility(View.GONE);
            findViewById(R.id.t2).setVisibility(View.GONE);
            up_xsz_f_del.setVisibility(View.GONE);
            up_xsz_b_del.setVisibility(View.GONE);
            up_dlysz_del2.setVisibility(View.GONE);

            step2_car_num_ber_txt.setEnabled(false);
            mStep2CarType.setEnabled(false);
            mStep2CarColor.setEnabled(false);
            step2_car_syr_txt.setEnabled(false);
            step2_car_zzl_txt.setEnabled(false);

            step2_car_distinguish_num_txt.setEnabled(false);
            step2_car_use_type_txt.setEnabled(false);
            step2_car_send_place_txt.setEnabled(false);

            step2_car_register_date_txt.setEnabled(false);
            step2_car_send_date_txt.setEnabled(false);
            step2_car_energy_type_txt.setEnabled(false);
            step2_car_heding_txt.setEnabled(false);

            time_zhuce_arrow.setVisibility(View.GONE);
            time_fazheng_arrow.setVisibility(View.GONE);
            step2_car_energy_type_arrow.setVisibility(View.GONE);

            activity_lpv.setVisibility(View.GONE);

            activity_lpv.setboolean(true);

            step2_car_num_ber_txt.setVisibility(View.VISIBLE);

            if (userInfoModel != null && userInfoModel.getStatus() == 1) {
                step2_road_txt.setText(userInfoModel.getRoad_transport_num());
                step2_jyxkz_txt.setText(userInfoModel.getRoad_operating_permit_num());

                step2_car_use_type_txt.setText(userInfoModel.getUse_character());
                step2_car_distinguish_num_txt.setText(userInfoModel.getVin());
                step2_car_send_place_txt.setText(userInfoModel.getIssuing_authority());

                step2_car_register_date_txt.setText(Utils.stampToDate(userInfoModel.getRegister_date()));

                step2_car_send_date_txt.setText(Utils.stampToDate(userInfoModel.getIssue_date()));
                step2_car_energy_type_txt.setText(getTypeStr(userInfoModel.getVehicle_energy_type(), 3));

                step2_car_energy_type_txt.setTag(userInfoModel.getVehicle_energy_type());
                step2_car_heding_txt.setText(userInfoModel.getApproved_load());

                if (!StringUtils.isEmpty(getData(userInfoModel.getCategory()))) {
                    mStep2CarTypeTxt.setText(getData(userInfoModel.getCategory()));
                }
                mStep2CarColorTxt.setText(userInfoModel.getColorStr());
                mStep2CarColorTxt.setTag(userInfoModel.getColor() + "");

                driving_image_f_s = userInfoModel.getCar_license_front();
                identify_image_f_s = userInfoModel.getCar_license_back();
                person_daolu_image_f_s = userInfoModel.getRoad_transport_pic();

                step2_car_num_ber_txt.setText(userInfoModel.getPlate_num());
                carNum = userInfoModel.getPlate_num();
                step2_car_syr_txt.setText(userInfoModel.getOwner());
                step2_car_zzl_txt.setText(userInfoModel.getGross_mass() + "");

                GlideHelper.displayImage3(context, driving_image_f_s, mCarXingshizheng, new GlideHelper.CallBack() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onException() {
                        mCarXingshizheng.setEnabled(false);
                    }
                });
                GlideHelper.displayImage3(context, identify_image_f_s, mCarXingshizheng_fu, new GlideHelper.CallBack() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onException() {
                        mCarXingshizheng_fu.setEnabled(false);
                    }
                });
                GlideHelper.displayImage3(context, person_daolu_image_f_s, mCarDaoluyunshuzheng2, new GlideHelper.CallBack() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onException() {
                        mCarDaoluyunshuzheng2.setEnabled(false);
                    }
                });
            }
            if (userInfoModel.getGross_mass() > 4500) {
                daoluyunshuzheng_ll.setVisibility(View.VISIBLE);
            } else {
                daoluyunshuzheng_ll.setVisibility(View.GONE);
            }
            remark1.setVisibility(View.GONE);
            remark2.setVisibility(View.GONE);
            remark3.setVisibility(View.GONE);
            color_arrow.setVisibility(View.GONE);
            type_arrow.setVisibility(View.GONE);
            remark_top.setVisibility(View.GONE);
            next.setVisibility(View.GONE);

        } else if (statue == 2) {
            getCenter_txt().setText("车辆证件信息-审核拒绝");
            findViewById(R.id.tip).setVisibility(View.VISIBLE);
            findViewById(R.id.t1).setVisibility(View.VISIBLE);
            findViewById(R.id.t2).setVisibility(View.VISIBLE);

            // An 8-character plate shows the keyboard view's last box and any other length hides
            // it. The OCR callback applies the same rule.
            if (userInfoModel.getPlate_num().length() == 8) {
                activity_lpv.showLastView();
            } else {
                activity_lpv.hideLastView();
            }
            carNum = userInfoModel.getPlate_num();
            activity_lpv.setText(userInfoModel.getPlate_num());
            activity_lpv.setVisibility(View.VISIBLE);

            step2_road_txt.setText(userInfoModel.getRoad_transport_num());
            step2_jyxkz_txt.setText(userInfoModel.getRoad_operating_permit_num());

            step2_car_use_type_txt.setText(userInfoModel.getUse_character());
            step2_car_distinguish_num_txt.setText(userInfoModel.getVin());
            step2_car_send_place_txt.setText(userInfoModel.getIssuing_authority());

            step2_car_register_date_txt.setText(Utils.stampToDate(userInfoModel.getRegister_date()));
            // The raw stamps from the record are kept here so that a resubmit without touching the
            // date pickers still sends the original dates. Modes 1 and 3 skip this because they
            // cannot submit.
            register_date = userInfoModel.getRegister_date();
            send_date = userInfoModel.getIssue_date();
            step2_car_send_date_txt.setText(Utils.stampToDate(userInfoModel.getIssue_date()));
            step2_car_energy_type_txt.setText(getTypeStr(userInfoModel.getVehicle_energy_type(), 3));

            step2_car_energy_type_txt.setTag(userInfoModel.getVehicle_energy_type());
            step2_car_heding_txt.setText(userInfoModel.getApproved_load());

            step2_car_distinguish_num_txt.setEnabled(true);
            step2_car_use_type_txt.setEnabled(true);
            step2_car_send_place_txt.setEnabled(true);

            step2_car_register_date_txt.setEnabled(true);
            step2_car_send_date_txt.setEnabled(true);
            step2_car_energy_type_txt.setEnabled(true);
            step2_car_heding_txt.setEnabled(true);

            time_zhuce_arrow.setVisibility(View.VISIBLE);
            time_fazheng_arrow.setVisibility(View.VISIBLE);
            step2_car_energy_type_arrow.setVisibility(View.VISIBLE);

            step2_car_num_ber_txt.setVisibility(View.GONE);
            mStep2CarType.setEnabled(true);
            mStep2CarColor.setEnabled(true);
            step2_car_syr_txt.setEnabled(true);

            color_arrow.setVisibility(View.VISIBLE);
            type_arrow.setVisibility(View.VISIBLE);

            next.setVisibility(View.VISIBLE);

            remark1.setVisibility(View.GONE);
            remark2.setVisibility(View.GONE);
            remark3.setVisibility(View.GONE);

            if (!StringUtils.isEmpty(getData(userInfoModel.getCategory()))) {
                mStep2CarTypeTxt.setText(getData(userInfoModel.getCategory()));
            }
            mStep2CarColorTxt.setText(userInfoModel.getColorStr());
            mStep2CarColorTxt.setTag(userInfoModel.getColor() + "");

            step2_car_zzl_txt.setText(userInfoModel.getGross_mass() + "");

            driving_image_f_s = userInfoModel.getCar_license_front();
            identify_image_f_s = userInfoModel.getCar_license_back();
            person_daolu_image_f_s = userInfoModel.getRoad_transport_pic();

            step2_car_num_ber_txt.setText(userInfoModel.getPlate_num());
            step2_car_syr_txt.setText(userInfoModel.getOwner());
            // Each delete icon appears only when a stored URL exists for that image, so the user
            // can clear and replace it.
            if (StringUtils.isEmpty(person_daolu_image_f_s)) {
                up_dlysz_del2.setVisibility(View.GONE);
            } else {
                up_dlysz_del2.setVisibility(View.VISIBLE);
                GlideHelper.displayImage3(context, person_daolu_image_f_s, mCarDaoluyunshuzheng2, new GlideHelper.CallBack() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onException() {
                        mCarDaoluyunshuzheng2.setEnabled(false);
                    }
                });
            }
            if (StringUtils.isEmpty(driving_image_f_s)) {
                up_xsz_f_del.setVisibility(View.GONE);
            } else {
                up_xsz_f_del.setVisibility(View.VISIBLE);
                GlideHelper.displayImage3(context, driving_image_f_s, mCarXingshizheng, new GlideHelper.CallBack() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onException() {
                        mCarXingshizheng.setEnabled(false);
                    }
                });
            }
            if (StringUtils.isEmpty(identify_image_f_s)) {
                up_xsz_b_del.setVisibility(View.GONE);
            } else {
                up_xsz_b_del.setVisibility(View.VISIBLE);
                GlideHelper.displayImage3(context, identify_image_f_s, mCarXingshizheng_fu, new GlideHelper.CallBack() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onException() {
                        mCarXingshizheng_fu.setEnabled(false);
                    }
                });
            }

            // The server's remark is shown when present; otherwise a fixed message asks the user
            // to upload the certificates again.
            if (StringUtils.isEmpty(userInfoModel.getTruck_auth_remark())) {
                remark_top.setVisibility(View.VISIBLE);
                remark_top.setText("抱歉，车辆证件信息录入审核失败，请重新上传证件信息！");
            } else {
                remark_top.setVisibility(View.VISIBLE);
                remark_top.setText(userInfoModel.getTruck_auth_remark());
            }
            if (userInfoModel.getGross_mass() > 4500) {
                daoluyunshuzheng_ll.setVisibility(View.VISIBLE);
            } else {
                daoluyunshuzheng_ll.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getResId() {
        return R.layout.car_info_act_layout;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    /**
     * Plate keyboard callback fired with the finished plate. Submit uses carNum, not the text of
     * step2_car_num_ber_txt.
     */
    @Override
    public void inputComplete(String carNum) {
        this.carNum = carNum;
    }

    /**
     * Plate keyboard callback on deletion. Clearing carNum makes the "enter plate number" check in
     * submit fail until the plate is completed again.
     */
    @Override
    public void deleteContent() {
        this.carNum = null;
    }

    /**
     * Converts a "yyyy-MM-dd" string to a string of epoch seconds. A string that cannot be parsed
     * gives "0".
     */
    String getTime(String times) {
        return getTimeStamp(times).toString();
    }

    /**
     * Parses with the device's default time zone and divides the milliseconds by 1000 to get
     * seconds. On a ParseException it returns 0.
     */
    Long getTimeStamp(String times) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return sdf.parse(times).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0l;
    }

    @Override
    public void initView() {

        // Sets up the plate keyboard, date pickers, tip dialogs, analytics clicks, the contact
        // link and the picker launches. It then loads any existing record before wiring the image,
        // delete, submit and gross-mass listeners.
        title_divider.setVisibility(View.VISIBLE);
        //自定义键盘
        activity_lpv.setInputListener(this);
        activity_lpv.setKeyboardContainerLayout(out_layout, sv);
        activity_lpv.hideLastView();
        // The plate keyboard is attached to out_layout and the scroll view so that it can show
        // over the form. The last box starts hidden, as for a 7-character plate.
        activity_lpv.onSetTextColor(Color.parseColor("#333333"));
        step2_car_num_ber_txt.setVisibility(View.GONE);

        // Picked dates are shown as text and also converted into register_date through getTime, so
        // the displayed text and the submitted seconds stay in step.
        step2_car_register_date_txt.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                PickerDialog.Builder builder = new PickerDialog.Builder(context);
                builder.setIsStartTime(true);
                builder.setOnDateSelectedListener(new PickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(String[] str) {
                        // The picker returns year, month and day as separate strings, which are
                        // joined with dashes into the "yyyy-MM-dd" form that getTimeStamp expects.
                        String time = str[0] + "-" + str[1] + "-" + str[2];
                        register_date = getTime(time);
                        step2_car_register_date_txt.setText(time);

                    }
                });
                PickerDialog dialog = builder.create();
                dialog.show();
            }
        });

        step2_car_send_date_txt.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                PickerDialog.Builder builder = new PickerDialog.Builder(context);
                builder.setIsStartTime(true);
                builder.setOnDateSelectedListener(new PickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(String[] str) {
                        String time = str[0] + "-" + str[1] + "-" + str[2];
                        send_date = getTime(time);
                        step2_car_send_date_txt.setText(time);
                    }
                });
                PickerDialog dialog = builder.create();
                dialog.show();
            }
        });

        step2_car_use_type_tip.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                DiaUtils.showTipDia(context, "请对照示例图位置填写使用性质", R.drawable.plugin_certification_ic_tip_syxz);
            }
        });
        step2_cardistinguish_num_tip.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                DiaUtils.showTipDia(context, "请对照示例图位置填写车辆识别号码", R.drawable.plugin_certification_ic_tip_sbhm);
            }
        });
        step2_car_send_place_tip.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                DiaUtils.showTipDia(context, "请对照示例图位置填写发证机关", R.drawable.plugin_certification_ic_tip_fzjg_car);
            }
        });

        // AlphabetReplaceMethod changes how the plate text is displayed; the stored text is
        // unchanged, which is how Android transformation methods work.
        step2_car_num_ber_txt.setTransformationMethod(new AlphabetReplaceMethod());
        step2_car_num_ber_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "Licenseplatenumber_clickrate");
            }
        });
        step2_car_syr_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "Vehicleowner_clickrate");
            }
        });
        step2_car_zzl_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "Totalvehiclemass_clickrate");
            }
        });
        // The span range starts at index 12 of this 16-character string, so only the last four
        // characters, the "contact customer service" part, are coloured and clickable.
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("若认证过程中遇到问题请，联系客服");
        tvContactService.setMovementMethod(LinkMovementMethod.getInstance());
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF2B2B")), 12, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new TextClick(), 12, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContactService.setText(spannableStringBuilder);

        getCenter_txt().setText("新增车辆");
        bottom_ll.setVisibility(View.GONE);
        // Without a "data" extra the screen stays in add mode, with header "新增车辆" and bottom_ll
        // hidden. With a record, the header changes and setStatue applies the record's status.
        userInfoModel = (Vehicle_info) getIntent().getSerializableExtra("data");

        if (userInfoModel != null) {
            getCenter_txt().setText("车辆详情");
            bottom_ll.setVisibility(View.VISIBLE);
            setStatue(userInfoModel.getStatus());
        }

        // The three certificate images route to onClick in this activity, which chooses between
        // the picker dialog and a full-size preview.
        mCarXingshizheng.setOnClickListener(this);
        mCarXingshizheng_fu.setOnClickListener(this);
        mCarDaoluyunshuzheng2.setOnClickListener(this);


        // Type, colour and energy type all open SearchCarTypeActivity. Request codes 18, 22 and 25
        // tell them apart in onActivityResult, and the "color" and "energy_type" extras select
        // which list it shows.
        mStep2CarType.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                MobclickAgent.onEvent(context, "Vehicletype_clickrate");
                Intent intent = new Intent(context, SearchCarTypeActivity.class);
                startActivityForResult(intent, 18);
            }
        });

        mStep2CarColor.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                MobclickAgent.onEvent(context, "Thelicenseplatecolor_clickrate");
                Intent intent = new Intent(context, SearchCarTypeActivity.class);
                intent.putExtra("color", "color");
                startActivityForResult(intent, 22);
            }
        });

        step2_car_energy_type_txt.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                MobclickAgent.onEvent(context, "Thelicenseplatecolor_clickrate");
                Intent intent = new Intent(context, SearchCarTypeActivity.class);
                intent.putExtra("energy_type", "energy_type");
                startActivityForResult(intent, 25);
            }
        });

        // Deleting an image clears its local File and URL together, because onClick opens the
        // chooser again only when both are empty. The submit checks then fail until a new upload
        // succeeds.
        up_xsz_f_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drivingImageChanged = false;
                driving_image = null;
                driving_image_f_s = "";
                up_xsz_f_del.setVisibility(View.GONE);
                // The view is re-enabled because a failed load in setStatue disables it, and a
                // disabled view would block choosing a replacement.
                mCarXingshizheng.setEnabled(true);
                mCarXingshizheng.setImageResource(0);
                mCarXingshizheng.setBackgroundResource(R.drawable.plugin_certification_ic_xsz_new);
                GlideHelper.displayImage(context, R.drawable.plugin_certification_ic_xsz_new, mCarXingshizheng);
            }
        });
        up_xsz_b_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                identifyImageChanged = false;
                identify_image = null;
                identify_image_f_s = "";
                up_xsz_b_del.setVisibility(View.GONE);
                mCarXingshizheng_fu.setEnabled(true);
                mCarXingshizheng_fu.setImageResource(0);
                mCarXingshizheng_fu.setBackgroundResource(R.drawable.plugin_certification_ic_xsz_b_new);
                GlideHelper.displayImage(context, R.drawable.plugin_certification_ic_xsz_b_new, mCarXingshizheng_fu);
            }
        });
        up_dlysz_del2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "Roadtransportpermitphotograph_clickrate");
                roadImageChanged = false;
                person_daolu_image = null;
                person_daolu_image_f_s = "";
                up_dlysz_del2.setVisibility(View.GONE);
                mCarDaoluyunshuzheng2.setEnabled(true);
                mCarDaoluyunshuzheng2.setImageResource(0);
                mCarDaoluyunshuzheng2.setBackgroundResource(R.drawable.plugin_certification_ic_dlysz_new);
                GlideHelper.displayImage(context, R.drawable.plugin_certification_ic_dlysz_new, mCarDaoluyunshuzheng2);
            }
        });

        // Submit validates fields in a fixed order and shows a toast for the first missing one
        // only. It then sends the form to the pre-check endpoint and moves to comitInfo according
        // to the response status.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "submit_clickrate");
                LogUtils.e(step2_car_num_ber_txt.getText().toString() + "================");

                // The photo checks use the uploaded URLs, so a picked image whose upload or OCR
                // failed counts as missing.
                if (StringUtils.isEmpty(driving_image_f_s)) {
                    ToastUtils.showShort(context, "请上传行驶证主页");
                    return;
                }
                if (StringUtils.isEmpty(identify_image_f_s)) {
                    ToastUtils.showShort(context, "请上传行驶证副页");
                    return;
                }
                if (StringUtils.isEmpty(carNum)) {
                    ToastUtils.showShort(context, "请输入车牌号");
                    return;
                }
                if (StringUtils.isEmpty(mStep2CarColorTxt.getText().toString().toString())) {
                    ToastUtils.showShort(context, "请选择车牌颜色");
                    return;
                }
                if (StringUtils.isEmpty(mStep2CarTypeTxt.getText().toString().trim())) {
                    ToastUtils.showShort(context, "请选择车辆类型");
                    return;
                }
                if (StringUtils.isEmpty(step2_car_syr_txt.getText().toString().trim())) {
                    ToastUtils.showShort(context, "请输入车辆所有人");
                    return;
                }
                if (StringUtils.isEmpty(step2_car_use_type_txt.getText().toString().trim())) {
                    ToastUtils.showShort(context, "请输入使用性质");
                    return;
                }
                if (StringUtils.isEmpty(step2_car_distinguish_num_txt.getText().toString().trim())) {
                    ToastUtils.showShort(context, "请输入车辆识别号码");
                    return;
                }
                if (StringUtils.isEmpty(step2_car_send_place_txt.getText().toString().trim())) {
                    ToastUtils.showShort(context, "请输入发证机关");
                    return;
                }

                if (StringUtils.isEmpty(step2_car_register_date_txt.getText().toString().trim())) {
                    ToastUtils.showShort(context, "请输入注册日期");
                    return;
                }
                if (StringUtils.isEmpty(step2_car_send_date_txt.getText().toString().trim())) {
                    ToastUtils.showShort(context, "请输入发证日期");
                    return;
                }
                if (StringUtils.isEmpty(step2_car_energy_type_txt.getText().toString().trim())) {
                    ToastUtils.showShort(context, "请输入能源类型");
                    return;
                }
                if (StringUtils.isEmpty(step2_car_heding_txt.getText().toString().trim())) {
                    ToastUtils.showShort(context, "请输入核定载质量");
                    return;
                }
                if (StringUtils.isEmpty(step2_car_zzl_txt.getText().toString())) {
                    ToastUtils.showShort(context, "请输入总质量");
                    return;
                }
                // The road permit photo and the two permit numbers are required only while the
                // section is visible, which in turn depends on the gross mass being above 4500.
                if (daoluyunshuzheng_ll.getVisibility() == View.VISIBLE) {
                    if (StringUtils.isEmpty(person_daolu_image_f_s)) {
                        ToastUtils.showShort(context, "请上传道路运输证照片");
                        return;
                    }
                    if (StringUtils.isEmpty(step2_road_txt.getText().toString().trim())) {
                        ToastUtils.showShort(context, "请输入道路运输证号");
                        return;
                    }
                    if (StringUtils.isEmpty(step2_jyxkz_txt.getText().toString().trim())) {
                        ToastUtils.showShort(context, "请输入经营许可证号");
                        return;
                    }
                }

                // Plate color is the id stored in the tag, set either from the existing record in
                // setStatue or by the color picker.
                PostRequest<OutAuthoResponseInfo> params = OkGo.<OutAuthoResponseInfo>post(CertificationApi.checkTruck)
                        .params("plate_num", carNum)
                        .params("color", (String) mStep2CarColorTxt.getTag());
                // The category id is looked up from the displayed type name by getCarIdByName, not
                // taken from the text view's tag. vehicle_energy_type reads the energy tag, which
                // the picker and setStatue always set together with the text checked above.
                params.params("category", getCarIdByName(mStep2CarTypeTxt.getText().toString().trim()))
                        .params("car_license_front", driving_image_f_s)
                        .params("car_license_back", identify_image_f_s)
                        .params("road_transport_pic", person_daolu_image_f_s)
                        .params("owner", step2_car_syr_txt.getText().toString().trim())
                        .params("gross_mass", step2_car_zzl_txt.getText().toString())
                        .params("road_transport_num", step2_road_txt.getText().toString())
                        .params("road_operating_permit_num", step2_jyxkz_txt.getText().toString())
                        .params("use_character", step2_car_use_type_txt.getText().toString())
                        .params("vin", step2_car_distinguish_num_txt.getText().toString())
                        .params("issuing_authority", step2_car_send_place_txt.getText().toString())
                        .params("register_date", register_date)
                        .params("issue_date", send_date)
                        .params("vehicle_energy_type", step2_car_energy_type_txt.getTag().toString())
                        .params("approved_load", step2_car_heding_txt.getText().toString())
                        .execute(new AesCallBack<OutAuthoResponseInfo>(context, false) {
                            @Override
                            public void onStart(Request<OutAuthoResponseInfo, ? extends Request> request) {
                                super.onStart(request);
                                onProgressStart();
                            }

                            @Override
                            public void onSuccess(final Response<OutAuthoResponseInfo> response) {

                                // comitInfo reads responseInfo, so it must only run after this
                                // assignment. The other_data from the pre-check replaces anything
                                // the main-page OCR stored there.
                                responseInfo = response.body().getOther_data();
                                // Status "2" means the server wants confirmation: the dialog shows
                                // its message. "继续修改" only records an analytics event and leaves
                                // the form open; "确认提交" proceeds to comitInfo. Any other status
                                // submits at once.
                                if (response.body().getStatus().equals("2")) {
                                    remark_top.setVisibility(View.GONE);
                                    DiaUtils.showDia(context, "温馨提示", response.body().getMsg(),
                                            "继续修改",
                                            "确认提交",
                                            new DiaUtils.CallBack() {
                                                @Override
                                                public void ok() {
                                                    comitInfo();

                                                    MobclickAgent.onEvent(context, "Submitformanualreview_clickrate");
                                                }

                                                @Override
                                                public void cancel() {
                                                    MobclickAgent.onEvent(context, "Continuetomodify_clickrate");

                                                }
                                            });
                                } else {
                                    comitInfo();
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

        // Keeps the road-permit section in step with the gross mass as it is typed or set by OCR.
        // An empty field hides the section, and a value parsed as above 4500 shows it.
        step2_car_zzl_txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    if (Float.parseFloat(step2_car_zzl_txt.getText().toString().trim()) > 4500) {
                        daoluyunshuzheng_ll.setVisibility(View.VISIBLE);
                    } else {
                        daoluyunshuzheng_ll.setVisibility(View.GONE);
                    }
                } else {
                    daoluyunshuzheng_ll.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Holds the OCR or pre-check result whose extra vehicle fields comitInfo forwards, such as
     * engine number, dimensions and business scope.
     */
    private AuthoResponseInfo responseInfo;

    /**
     * Final submit. It sends the same form values as the pre-check, plus the user's mobile from
     * shared preferences, truck_id, is_update and the extra fields from responseInfo. It relies on
     * the pre-check having already set responseInfo.
     */
    void comitInfo() {
        // For a new vehicle truck_id is "" and is_update is "0". When editing a record it sends
        // the record's id and "1".
        String val = userInfoModel != null ? userInfoModel.getTruck_id() + "" : "";

        PostRequest<List<String>> params = OkGo.<List<String>>post(CertificationApi.truckAuth)
                .params("mobile", (String) SharedPreferencesUtil.getData(context, "mobile", ""))
                .params("truck_id", val + "")
                .params("owner", step2_car_syr_txt.getText().toString().trim())
                .params("plate_num", carNum)
                .params("color", (String) mStep2CarColorTxt.getTag())
                .params("gross_mass", step2_car_zzl_txt.getText().toString())
                .params("category", getCarIdByName(mStep2CarTypeTxt.getText().toString().trim()))
                .params("road_transport_num", step2_road_txt.getText().toString())
                .params("road_operating_permit_num", step2_jyxkz_txt.getText().toString())

                .params("car_license_front", driving_image_f_s)
                .params("car_license_back", identify_image_f_s)
                .params("road_transport_pic", person_daolu_image_f_s)

                .params("use_character", step2_car_use_type_txt.getText().toString())
                .params("vin", step2_car_distinguish_num_txt.getText().toString())
                .params("issuing_authority", step2_car_send_place_txt.getText().toString())
                .params("register_date", register_date)
                .params("issue_date", send_date)
                .params("vehicle_energy_type", step2_car_energy_type_txt.getTag().toString())
                .params("approved_load", step2_car_heding_txt.getText().toString())
                .params("is_update", userInfoModel == null ? "0" : "1")
                .params("check_status", responseInfo.getCheck_status())
                .params("address", responseInfo.getAddress())
                .params("model", responseInfo.getModel())
                .params("engine_no", responseInfo.getEngine_no())
                .params("file_no", responseInfo.getFile_no())
                .params("approved_passengers", responseInfo.getApproved_passengers())
                .params("unladen_mass", responseInfo.getUnladen_mass())
                .params("dimension", responseInfo.getDimension())
                .params("traction_mass", responseInfo.getTraction_mass())
                .params("remarks", responseInfo.getRemarks())
                .params("inspection_record", responseInfo.getInspection_record())
                .params("code_number", responseInfo.getCode_number())
                .params("business_scope", responseInfo.getBusiness_scope())
                .params("owner_name", responseInfo.getOwner_name())
                .params("maximum_capacity", responseInfo.getMaximum_capacity())
                .params("vehicle_size", responseInfo.getVehicle_size())
                .params("load_issue_date", responseInfo.getLoad_issue_date())
                .params("owner_address", responseInfo.getOwner_address())
                .params("economic_type", responseInfo.getEconomic_type());
        params.execute(new AesCallBack<List<String>>(context) {
            @Override
            public void onStart(Request<List<String>, ? extends Request> request) {
                super.onStart(request);
                onProgressStart();
            }

            @Override
            public void onSuccess(Response<List<String>> response) {
                // finish is overridden to set result -1, which equals RESULT_OK, so the caller
                // sees RESULT_OK here and also on any other exit that goes through finish.
                setResult(RESULT_OK);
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
     * Reverse lookup from type name to type id, by exact name match in the shared list. Returns
     * null when no name matches or the asset cannot be read, and that null is then sent as the
     * category.
     */
    private String getCarIdByName(String id) {
        try {
            if (sourceList == null) {
                sourceList = new Gson().fromJson(getFromAssets(context, 0), new TypeToken<List<CartypeModel>>() {
                }.getType());
            }
            for (CartypeModel x : sourceList) {
                if (x.name.equals(id)) {
                    return x.id;
                }
            }
            LogUtils.e("sourceList==" + sourceList.size());

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getCategory() {

        return category;
    }

    /**
     * Handles two kinds of result: picker selections (18 type, 22 colour, 25 energy), which set
     * text and tag together, and image paths from the camera (19) or the cropper (2028, 2029).
     * Image paths are uploaded and sent to OCR according to chooseIndex.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, successful or cancelled, means the camera flow is over. The flag is reset so
        // that a later recreation does not show the low-memory toast.
        isCamera = false;
        if (resultCode == RESULT_OK && requestCode == 18) {
            CartypeModel model = (CartypeModel) data.getSerializableExtra("CartypeModel");
            mStep2CarTypeTxt.setText(model.name);
            mStep2CarTypeTxt.setTag(model.id);
        } else if (resultCode == RESULT_OK && requestCode == 22) {
            CartypeModel model = (CartypeModel) data.getSerializableExtra("CartypeModel");
            mStep2CarColorTxt.setText(model.name);
            mStep2CarColorTxt.setTag(model.id);
        } else if (resultCode == RESULT_OK && requestCode == 25) {
            CartypeModel model = (CartypeModel) data.getSerializableExtra("CartypeModel");
            step2_car_energy_type_txt.setText(model.name);
            step2_car_energy_type_txt.setTag(model.id);
        }
        // Cancelled or failed results end here, after the picker branches, which check RESULT_OK
        // themselves.
        if (resultCode != RESULT_OK) return;

        // 相机拍照或裁剪后的图片
        if (requestCode == 19
                || requestCode == 2028
                || requestCode == 2029) {
            // The camera and crop screens return the image path in the "result" extra. A missing
            // intent or an empty path is ignored without starting progress.
            if (data != null) {
                String path = data.getStringExtra("result");
                if (!TextUtils.isEmpty(path)) {
                    final File file = new File(path);

                    onProgressStart();

                    // chooseIndex still holds the value set by showChooseDialog when the result
                    // arrives: 0 is the main licence page and 1 the second page. Index 4 never
                    // reaches this code because it goes through chooseSuccess.
                    if (chooseIndex == 0) {
                        OkGo.<UploadFileUtil.UploadParam>post(Api.BaseUrl + "getStsToken").execute(new AesCallBack<UploadFileUtil.UploadParam>(context, false) {
                            @Override
                            public void onSuccess(Response<UploadFileUtil.UploadParam> response) {
                                super.onSuccess(response);
                                new UploadFileUtil(context).upload(file, response.body(), new UploadFileUtil.CallBack() {
                                    @Override
                                    public void success(final String url) {
                                        // Type 5 is the OCR type sent for the main-page image. Its
                                        // result fills most of the form, including owner, type,
                                        // gross mass, plate, use, VIN, issuing authority and both
                                        // dates.
                                        PostRequest<AuthoResponseInfo> post1 = OkGo.<AuthoResponseInfo>post(CertificationApi.URL_ORC_IDENTITY).params("type", 5).params("image", url);
                                        post1.execute(new AesCallBack<AuthoResponseInfo>(context, false) {
                                            @Override
                                            public void onStart(Request<AuthoResponseInfo, ? extends Request> request) {
                                                super.onStart(request);
                                                onProgressStart();
                                            }

                                            @Override
                                            public void onSuccess(Response<AuthoResponseInfo> response) {
                                                // The background placeholder is cleared so that the
                                                // loaded photo shows, and bottom_ll is made visible
                                                // after the first successful main-page OCR.
                                                mCarXingshizheng.setBackgroundResource(0);
                                                driving_image = file;
                                                up_xsz_f_del.setVisibility(View.VISIBLE);
                                                Glide.with((Context) context).load(file).into(mCarXingshizheng);
                                                driving_image_f_s = url;
                                                drivingImageChanged = true;
                                                bottom_ll.setVisibility(View.VISIBLE);
                                                //车主 车牌类型

                                                responseInfo = response.body();
                                                step2_car_syr_txt.setText(responseInfo.getOwner());
                                                // The OCR vehicle type is kept only if it matches a
                                                // name in the type list; otherwise the text becomes
                                                // the fallback "其他". getCarIdByName later turns this
                                                // text back into an id.
                                                mStep2CarTypeTxt.setText(getCarNameByName(responseInfo.getVehicle_type()));
                                                step2_car_zzl_txt.setText(responseInfo.getGross_mass() + "");
                                                step2_car_num_ber_txt.setText(responseInfo.getNumber() + "");
                                                if (responseInfo.getNumber().length() == 8) {
                                                    activity_lpv.showLastView();
                                                } else {
                                                    activity_lpv.hideLastView();
                                                }
                                                carNum = responseInfo.getNumber();
                                                activity_lpv.setText(responseInfo.getNumber());
                                                step2_car_use_type_txt.setText(responseInfo.getUse_character());
                                                step2_car_distinguish_num_txt.setText(responseInfo.getVin());
                                                step2_car_send_place_txt.setText(responseInfo.getIssuing_authority());

                                                step2_car_register_date_txt.setText(Utils.stampToDate(responseInfo.getRegister_date()));
                                                step2_car_send_date_txt.setText(Utils.stampToDate(responseInfo.getIssue_date()));

                                                // The OCR stamps are stored directly as the submit
                                                // values, while the text views show them converted
                                                // by Utils.stampToDate.
                                                register_date = responseInfo.getRegister_date();
                                                send_date = responseInfo.getIssue_date();

                                            }

                                            @Override
                                            public void onFinish() {
                                                super.onFinish();
                                                onProgressEnd();
                                            }
                                        });
                                    }

                                    @Override
                                    public void fail(final String message) {
                                        onProgressEnd();
                                        LogUtils.e("UPLOAD-FAIL" + message);

                                    }

                                    @Override
                                    public void progress(int i) {

                                    }
                                });
                            }

                            @Override
                            public void onError(Response<UploadFileUtil.UploadParam> response) {
                                super.onError(response);
                                onProgressEnd();

                            }
                        });
                    } else if (chooseIndex == 1) {
                        // Type 6 is the OCR type for the second licence page. Only gross mass and
                        // approved load are taken from its result, and setting the gross mass also
                        // triggers the road-permit visibility watcher.
                        OkGo.<UploadFileUtil.UploadParam>post(Api.BaseUrl + "getStsToken").execute(new AesCallBack<UploadFileUtil.UploadParam>(context, false) {
                            @Override
                            public void onSuccess(Response<UploadFileUtil.UploadParam> response) {
                                super.onSuccess(response);
                                new UploadFileUtil(context).upload(file, response.body(), new UploadFileUtil.CallBack() {
                                    @Override
                                    public void success(final String url) {
                                        PostRequest<AuthoResponseInfo> post1 = OkGo.<AuthoResponseInfo>post(CertificationApi.URL_ORC_IDENTITY).params("type", 6).params("image", url);
                                        post1.execute(new AesCallBack<AuthoResponseInfo>(context, false) {
                                            @Override
                                            public void onStart(Request<AuthoResponseInfo, ? extends Request> request) {
                                                super.onStart(request);
                                                onProgressStart();
                                            }

                                            @Override
                                            public void onSuccess(Response<AuthoResponseInfo> response) {
                                                identify_image = file;
                                                up_xsz_b_del.setVisibility(View.VISIBLE);
                                                mCarXingshizheng_fu.setBackgroundResource(0);
                                                Glide.with((Context) context).load(file).into(mCarXingshizheng_fu);
                                                identify_image_f_s = url;
                                                identifyImageChanged = true;
                                                step2_car_zzl_txt.setText(response.body().getGross_mass());
                                                step2_car_heding_txt.setText(response.body().getApproved_load());
                                            }

                                            @Override
                                            public void onFinish() {
                                                super.onFinish();
                                                onProgressEnd();
                                            }


                                        });
                                    }

                                    @Override
                                    public void fail(final String message) {
                                        onProgressEnd();

                                        LogUtils.e("UPLOAD-FAIL" + message);

                                    }

                                    @Override
                                    public void progress(int i) {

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
                }
            }
        }
    }

    /**
     * Checks whether an OCR type name appears in the shared type list. It returns the same name on
     * a match, the fixed "其他" when nothing matches, and null if the asset cannot be read.
     */
    private String getCarNameByName(String id) {
        try {
            if (sourceList == null) {
                sourceList = new Gson().fromJson(getFromAssets(context, 0), new TypeToken<List<CartypeModel>>() {
                }.getType());
            }
            for (CartypeModel x : sourceList) {
                if (x.name.equals(id)) {
                    return x.name;
                }
            }
            return "其他";
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Which certificate the current photo is for: 0 main licence page, 1 second page, 4 road
     * transport permit. It is set by showChooseDialog and read later by the asynchronous result
     * handlers.
     */
    int chooseIndex = 0;

    /**
     * AntiShake drops repeated taps. Each image opens the chooser when it has neither a local file
     * nor a URL; otherwise it opens BigPicActivity, passing the URL when there is one and the
     * local file path when not.
     */
    @Override
    public void onClick(final View v) {
        if (AntiShake.check(v)) return; // 判断是否多次点击
        switch (v.getId()) {

            case R.id.car_xsz:
                if (driving_image == null && StringUtils.isEmpty(driving_image_f_s)) {
                    showChooseDialog(0);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, BigPicActivity.class);

                    if (StringUtils.isEmpty(driving_image_f_s)) {
                        intent.putExtra("pic", driving_image.getAbsolutePath());
                    } else {
                        intent.putExtra("pic", driving_image_f_s);
                    }

                    startActivity(intent);
                }
                break;
            case R.id.car_xsz_b:
                // The second page cannot be chosen until the main page has an uploaded URL. This
                // keeps the main-page OCR first, since that is what fills most of the form.
                if (StringUtils.isEmpty(driving_image_f_s)) {
                    ToastUtils.showShort(context, "请先上传行驶证主页");
                    return;
                }

                if (identify_image == null && StringUtils.isEmpty(identify_image_f_s)) {
                    showChooseDialog(1);
                } else {

                    Intent intent = new Intent();
                    intent.setClass(context, BigPicActivity.class);
                    if (StringUtils.isEmpty(identify_image_f_s)) {
                        intent.putExtra("pic", identify_image.getAbsolutePath());
                    } else {
                        intent.putExtra("pic", identify_image_f_s);
                    }

                    startActivity(intent);
                }
                break;
            case R.id.car_daoluyunshuzheng:
                if (person_daolu_image == null && StringUtils.isEmpty(person_daolu_image_f_s)) {
                    showChooseDialog(4);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, BigPicActivity.class);
                    if (StringUtils.isEmpty(person_daolu_image_f_s)) {
                        intent.putExtra("pic", person_daolu_image.getAbsolutePath());
                    } else {
                        intent.putExtra("pic", person_daolu_image_f_s);
                    }

                    startActivity(intent);
                }
                break;
        }
    }


    private void showChooseDialog2(int index) {
        chooseIndex = index;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String[] items = new String[]{"相册", "相机"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();

    }

    /**
     * Shows a bottom sheet with camera, album and cancel. chooseIndex is stored first so that
     * whichever result path follows knows which certificate it is for.
     */
    private void showChooseDialog(int index) {
        chooseIndex = index;

        final BottomSheetDialogCircle dialog = new BottomSheetDialogCircle(context);
        View dialogview = View.inflate(context, R.layout.plugin_certification_upload_layout, null);
        dialog.setContentView(dialogview);
        dialog.show();

        TextView camera = dialogview.findViewById(R.id.up_camera);
        camera.setText("拍照");
        TextView xiangce = dialogview.findViewById(R.id.up_xiangce);
        xiangce.setText("从手机相册选择");

        //相机
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                isChooseFromphoto = false;
                // The road permit uses the base class camera flow after a storage and camera
                // permission request, so its image arrives through chooseSuccess. The licence
                // pages use CameraActivity with request code 19 instead.
                if (chooseIndex == 4) {
                    RxPermissions.getInstance(context)
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (granted) {
                                ChoosePicFromCamera(false);
                            } else {
                                ToastUtils.showShort(context, "请打开存储和相机权限");
                                AppUtils.openSettingsScreen(context);
                            }
                        }
                    });
                } else {
                    // isCamera is set before launching, so that if the system kills and recreates
                    // the activity while the camera is open, onRestoreInstanceState can tell the
                    // user.
                    isCamera = true;
                    Intent intent = new Intent(context, CameraActivity.class);
                    startActivityForResult(intent, 19);
                }
            }
        });
        //相册
        xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // For the album, only a storage permission is requested. The road permit picks
                // without cropping, while the licence pages pick with the flag set to true and are
                // then sent to the 3:2 cropper from chooseSuccess.
                isChooseFromphoto = true;
                if (chooseIndex == 4) {
                    RxPermissions.getInstance(context)
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean granted) {
                                    if (granted) {
                                        ChoosePicFromLocal(false, 1);//不裁剪
                                    } else {
                                        ToastUtils.showShort(context, "请打开存储权限");
                                        AppUtils.openSettingsScreen(context);
                                    }
                                }
                            });
                } else {
                    RxPermissions.getInstance(context)
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean granted) {
                                    if (granted) {
                                        ChoosePicFromLocal(true, 2);//相册裁剪
                                    } else {
                                        ToastUtils.showShort(context, "请打开存储权限");
                                        AppUtils.openSettingsScreen(context);
                                    }
                                }
                            });
                }

            }
        });
        //取消
        dialogview.findViewById(R.id.up_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }

    /**
     * Marks that a camera screen is in front. It is saved across recreation and cleared in
     * onActivityResult.
     */
    boolean isCamera = false;

    @Override
    public void ChoosePicFromCamera(boolean isCrop) {
        isCamera = true;
        super.ChoosePicFromCamera(isCrop);
    }

    /**
     * Stores the camera flag in the saved state so that it survives process death while the camera
     * is open.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("isCamera", isCamera);
    }

    /**
     * The flag is true here only when the activity was recreated while a camera screen was open,
     * so the toast tells the user that memory ran short and asks them to close other apps and
     * retry.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        boolean i = savedInstanceState.getBoolean("isCamera");
        if (i) {
            ToastUtils.showShort(context, "手机内存不足,请关闭其他应用后重试");
        }
    }

    public void openSettingsScreen(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + context.getPackageName());
        intent.setData(uri);
        context.startActivity(intent);
    }

    public TextView getmStep2CarColorTxt() {
        return mStep2CarColorTxt;
    }

    public TextView getmStep2CarTypeTxt() {
        return mStep2CarTypeTxt;
    }

    /**
     * Every finish, including the system's back handling, which calls finish, reports result -1
     * (RESULT_OK) to the caller.
     */
    @Override
    public void finish() {
        setResult(-1);
        super.finish();
    }

    /**
     * Click handler for the "contact customer service" span set up in initView; a tap starts a
     * call through StringUtils.call.
     */
    private class TextClick extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            StringUtils.call(context, "400-0000000");
        }

        /**
         * super.updateDrawState is not called, so the span gets this orange colour without the
         * default link underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#ED731B"));
        }
    }

}
