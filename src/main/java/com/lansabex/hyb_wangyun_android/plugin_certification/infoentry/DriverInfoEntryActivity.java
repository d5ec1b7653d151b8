/*
 * Collects a driver's identity card and driver's licence photos and details, either as a new entry
 * keyed by the mobile number or as an edit of a record passed in under the "data" extra. Each
 * photo slot is picked by tapping an image; the camera or the gallery-plus-crop flow returns a
 * file path to onActivityResult. That result is uploaded with a token from the server, and the
 * matching OCR call fills the form fields. The status codes in userInfoModel, applied through
 * checkPersonStatus and checkDriverStatus, decide which sections are locked. Submitting validates
 * the form and posts to checkDriver; depending on the returned status, comitInfo may then post
 * everything to driverAuth and finish with RESULT_OK.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification.infoentry;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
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
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.BigPicActivity;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.net.Api;
import com.lansabex.hyb_wangyun_android.core.utils.NoDoubleClickListener;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.core.view.BottomSheetDialogCircle;
import com.lansabex.hyb_wangyun_android.plugin_certification.CertificationApi;
import com.lansabex.hyb_wangyun_android.plugin_certification.GlideHelper;
import com.lansabex.hyb_wangyun_android.plugin_certification.Utils;
import com.lansabex.hyb_wangyun_android.plugin_certification.infoentry.model.CheckDriverModel;
import com.lansabex.hyb_wangyun_android.plugin_certification.infoentry.model.DriverInfoModel;
import com.lansabex.hyb_wangyun_android.plugin_certification.model.AuthoResponseInfo;
import com.lansabex.hyb_wangyun_android.plugin_certification.model.OutPersonInfoModel;
import com.lansabex.hyb_wangyun_android.plugin_certification.model.PersonInfoModel;
import com.lansabex.hyb_wangyun_android.plugin_certification.view.DiaUtils;
import com.lansabex.hyb_wangyun_android.me.UploadFileUtil;
import com.lansabex.hyb_wangyun_android.plugin_driver.AddDriverActivity;
import com.lansabex.hyb_wangyun_android.view.TimePicker.PickerDialog;
import com.lansabex.hyb_wangyun_android.view.clipimage.ClipImageActivity;
import com.lansabex.hyb_wangyun_android.view.customcamera.camera.CameraActivity;
import com.hedan.textdrawablelibrary.TextViewDrawable;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import rx.functions.Action1;

public class DriverInfoEntryActivity extends BaseActivity {
    @BindView(R.id.t1)
    TextView t1;

    @BindView(R.id.t2)
    TextView t2;
    @BindView(R.id.t3)
    TextView t3;
    @BindView(R.id.t4)
    TextView t4;
    /**
     * The submit button. Its label becomes the submit text and its visibility follows the record's
     * status: setPersionalStatue hides it for statuses 1, 3 and 4, and the status branch in
     * initView may show it again. Its click listener, set at the end of initView, runs every
     * validation step before calling checkDriver.
     */
    @BindView(R.id.btn_commit)
    Button next;

    /**
     * The driver's mobile number. In new-entry mode the TextWatcher added in initView starts a
     * server lookup each time the text reaches exactly 11 characters. In edit mode the field is
     * disabled, and its text is set before the watcher is attached, so no lookup fires there.
     */
    @BindView(R.id.et_driver_mobile)
    EditText etDriverMobile;

    @BindView(R.id.tip1)
    TextView tip1;
    @BindView(R.id.tip2)
    TextView tip2;

    @BindView(R.id.zhunjia_tip)
    ImageView zhunjia_tip;
    @BindView(R.id.tip_fzjg)
    ImageView tip_fzjg;
    @BindView(R.id.tip_yxqd)
    ImageView tip_yxqd;
    @BindView(R.id.tip_yxqz)
    ImageView tip_yxqz;

    /**
     * Slot 1, the front of the identity card. Tapping it while it holds no photo opens the
     * chooser; once id_f_file or id_f_f_s is set, tapping opens BigPicActivity instead. It is
     * disabled when a remote image fails to load, and a disabled view gets no clicks.
     */
    @BindView(R.id.up_id_f_iv)
    ImageView id_f_iv;

    @BindView(R.id.rg_pay_pre_status)
    LinearLayout rg_pay_pre_status;

    /**
     * A delete icon is visible exactly while its slot holds a photo. The mobile lookup treats a
     * visible delete icon as user input that an overwrite would discard, so keep these
     * visibilities in step with the *_f_s fields.
     */
    @BindView(R.id.up_id_f_del)
    ImageView id_f_del;

    @BindView(R.id.up_id_b_iv)
    ImageView up_id_b_iv;
    @BindView(R.id.up_id_b_del)
    ImageView up_id_b_del;
    @BindView(R.id.remark1)
    TextViewDrawable remark1;

    @BindView(R.id.remark2)
    TextViewDrawable remark2;
    @BindView(R.id.remark3)
    TextViewDrawable remark3;
    @BindView(R.id.remark4)
    TextViewDrawable remark4;

    @BindView(R.id.up_jsz_f_iv)
    ImageView jsz_f_iv;
    @BindView(R.id.up_jsz_f_del)
    ImageView jsz_f_del;
    @BindView(R.id.up_jsz_b_iv)
    ImageView up_jsz_b_iv;
    @BindView(R.id.up_jsz_b_del)
    ImageView up_jsz_b_del;

    /**
     * The name and identity-number fields are filled by the slot 1 OCR result or copied from
     * userInfoModel. Whether they are enabled doubles as the "is this editable" signal in the
     * dirty check of the mobile lookup.
     */
    @BindView(R.id.step1_persion_name)
    EditText step1_persion_name;

    @BindView(R.id.jujue_ll)
    LinearLayout jujue_ll;
    @BindView(R.id.step1_persion_id_num)
    EditText step1_persion_id_num;
    @BindView(R.id.step1_card_address)
    EditText step1_card_address;

    @BindView(R.id.license_authority)
    EditText license_authority;


    @BindView(R.id.step1_card_organ)
    EditText step1_card_organ;


    //准驾车型 来源于服务器返回
    @BindView(R.id.can_drive_car_type)
    EditText can_drive_car_type;

    /**
     * These show the identity card validity dates as text. A long-term card shows the long-term
     * label in the end field, and that label is what the end picker and the fixed-term toggle
     * compare against.
     */
    @BindView(R.id.step1_card_date_start)
    TextView step1_card_date_start;
    @BindView(R.id.step1_card_date_end)
    TextView step1_card_date_end;
    /**
     * One-element holders for the licence validity start and end, as seconds-since-epoch strings.
     * Index 0 is written by the date pickers, by the slot 3 OCR result and by setDriverStatue, and
     * read when building the checkDriver and driverAuth requests. The start defaults to a fixed
     * seconds string and the end to the current time in seconds.
     */
    final String[] startTimestamp = {"1546272000"};  //选择驾驶证有效期起始时间
    final String[] endTimestamp = {System.currentTimeMillis() / 1000 + ""};//选择驾驶证有效期结束时间

    /**
     * Identity card validity start and end as seconds strings, sent as id_card_valid_from and
     * id_card_valid_to. The end is set to an empty string whenever the card is marked long-term or
     * a new start date is picked. The submit check only demands an end when card_valid_is_long is
     * "2".
     */
    String start_card_times_stamp = "1546272000";   //选择身份证有效期起始时间
    String end_card_times_stamp = System.currentTimeMillis() / 1000 + "";  //选择身份证有效期结束时间
    String filePath_idcard_font = "";
    String filePath_idcard_back = "";
    String filePath_driver_back = "";

    String f_s_driver_back = "";

    String filePath_driver_font = "";


    @BindView(R.id.card_selectt_ll)
    LinearLayout card_selectt_ll;
    @BindView(R.id.card_selectt_iv)
    ImageView card_selectt_iv;


    @BindView(R.id.card_unsel_ll)
    LinearLayout card_unsel_ll;
    @BindView(R.id.card_unsel_iv)
    ImageView card_unsel_iv;

    @BindView(R.id.time_start)
    TextView time_start;

    @BindView(R.id.tv_contact_service)
    TextView tvContactService;

    @BindView(R.id.time_end)
    TextView time_end;

    @BindView(R.id.time_card_start_arrow)
    ImageView time_card_start_arrow;
    @BindView(R.id.time_card_end_arrow)
    ImageView time_card_end_arrow;

    @BindView(R.id.time_start_arrow)
    ImageView time_start_arrow;
    @BindView(R.id.time_end_arrow)
    ImageView time_end_arrow;

    @BindView(R.id.selectt_iv)
    ImageView selectt_iv;
    @BindView(R.id.unsel_iv)
    ImageView unsel_iv;

    @BindView(R.id.selectt_ll)
    LinearLayout selectt_ll;
    @BindView(R.id.unsel_ll)
    LinearLayout unsel_ll;

    /**
     * True after the user picks the gallery option and false after the camera option.
     * chooseSuccess acts only when it is true, so a camera result is not routed into the crop
     * screen.
     */
    boolean isChooseFromphoto;
    /**
     * 是否选择的是拍照
     * 由于相机启动需要资源可能导致该activity被销毁
     * 恢复时据此提示内存不足
     */
    boolean isCamera = false;
    /**
     * The local File of the last photo uploaded into each slot, set only when that slot's OCR call
     * succeeds. BigPicActivity falls back to this path when the slot's object name is empty; the
     * delete icons reset it to null.
     */
    File id_f_file, id_b_file, jsz_f_file, jsz_b_file;
    File file_idcard_font, file_idcard_back, file_driver_font, file_driver_back;
    /**
     * The value stored for each of the four photos: either the object name returned by the upload,
     * or the value copied from userInfoModel. These strings, not the local files, are sent as
     * personal_front, personal_back, driver_front and driver_back. An empty string means the slot
     * has no photo.
     */
    private String id_f_f_s = "";
    private String id_b_f_s = "";
    private String jsz_f_f_s = "";
    private String jsz_b_f_s = "";
    /**
     * Which photo slot the next camera or gallery result belongs to: 1 is the card front, 2 the
     * card back, 3 the licence main page and 4 the licence second page. Each slot's tap handler
     * sets it before showChoose. onActivityResult reads it to pick the slot and the OCR type, so a
     * tap must always precede the chooser.
     */
    private int ivClickId = 1;
    private int flag = 0;
    /**
     * Sent as the "kind" parameter of driverAuth. It stays 1 for a new entry and is set to 2 when
     * the screen opens with an existing record in the "data" extra.
     */
    private int kind = 1;
    private PopupWindow popupWindow;
    private View upView;


    //裁剪后图片的输出路径
    private String mOutputPath;

    /**
     * The other_data part of the checkDriver response. It is assigned before any branch in that
     * callback, so comitInfo, which reads it for the check statuses and the recognised licence
     * fields, always sees the latest check.
     */
    private PersonInfoModel responseInfo;
    /**
     * Long-term flags for the licence (valid_is_long) and the identity card (card_valid_is_long).
     * "1" means long-term, shown with the long-term label and no end date; "2" means a fixed end
     * date is required. Both are sent as they are with checkDriver and driverAuth.
     */
    private String valid_is_long = "2";
    private String card_valid_is_long = "2";

    @BindView(R.id.title_divider)
    View title_divider;

    @BindView(R.id.id_ll)
    LinearLayout id_ll;
    @BindView(R.id.license_ll)
    LinearLayout license_ll;

    @Override
    public int getResId() {
        return R.layout.activity_driver_info_entry;
    }

    /**
     * Set from the is_have field of the mobile lookup. Submit reads it to decide whether identity
     * card photos may be skipped; it stays "2" when no lookup has run, which includes edit mode.
     */
    private String is_have = "2";         //1存在 2.不存在

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field from the layout; no bound view can be touched before this
        // call.
        ButterKnife.bind(this);
    }

    /**
     * Wires the whole screen. It first sets up the mode (edit with a record, or a new entry), then
     * registers every toggle, tip, photo, picker, lookup and submit handler. Handlers registered
     * here run later and read the shared fields, so they see whatever state the lookup or the OCR
     * callbacks have left.
     */
    @Override
    public void initView() {
        getCenter_txt().setText("司机证件信息录入");
        jujue_ll.setVisibility(View.GONE);
        title_divider.setVisibility(View.VISIBLE);
        remark_top.setVisibility(View.GONE);
        getRight_txt().setText("批量添加");
        // The right title action opens AddDriverActivity; it is hidden again in edit mode.
        getRight_txt().setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                Intent intent = new Intent(context, AddDriverActivity.class);
                startActivity(intent);
            }
        });
        // Edit mode: the caller passed an existing DriverInfoModel. Both photo rows are shown,
        // kind becomes 2, and the record is applied before the overall status decides the title,
        // the banner and the submit button.
        if (getIntent().hasExtra("data")) {
            //已申请成功后修改信息 需要取消手机号的可编辑状态
            getRight_txt().setVisibility(View.GONE);
            findViewById(R.id.ll_front).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_back).setVisibility(View.VISIBLE);
            kind = 2;
            userInfoModel = (DriverInfoModel) getIntent().getSerializableExtra("data");
            // This runs before the TextWatcher is attached further down, so filling in the stored
            // mobile number does not start the lookup request.
            etDriverMobile.setText(userInfoModel.getMobile());
            // Both checks call the status setters, and some of those hide the submit button. The
            // status branch below runs afterwards, so its own visibility choice for next wins.
            // Reordering these lines would change whether the button shows.
            checkPersonStatus();
            checkDriverStatus();
            //认证中等待
            if (userInfoModel.getStatus() == 1 || userInfoModel.getStatus() == 3) {
                next.setVisibility(View.GONE);
                getCenter_txt().setText("司机证件信息-审核通过");
                if (userInfoModel.getStatus() == 1) {
                    getCenter_txt().setText("司机证件信息-审核中");
                    remark_top.setVisibility(View.VISIBLE);
                    remark_top.setText("司机证件信息录入正在认证中，请耐心等待或联系平台客服！");
                }
            } else if (userInfoModel.getStatus() == 2) {
                jujue_ll.setVisibility(View.VISIBLE);
                remark_top.setVisibility(View.VISIBLE);
                getCenter_txt().setText("司机证件信息-审核拒绝");
                // Builds the rejection text from the two part statuses. If only the personal part
                // is 2, only its reason is shown; if only the licence part is 2, only its reason;
                // if both are 2, the third test overwrites the text with both reasons joined by a
                // semicolon. With neither, the text stays empty.
                String remarks = "";
                if (userInfoModel.getPersonal_status() == 2) {
                    remarks = "实名认证拒绝原因：" + userInfoModel.getPersonal_auth_remark();
                }
                if (userInfoModel.getDriver_license_status() == 2) {
                    remarks = "驾驶证拒绝原因：" + userInfoModel.getDriver_license_auth_remark();
                }
                if (userInfoModel.getPersonal_status() == 2 && userInfoModel.getDriver_license_status() == 2) {
                    remarks = "实名认证拒绝原因：" + userInfoModel.getPersonal_auth_remark() + ";驾驶证拒绝原因：" + userInfoModel.getDriver_license_auth_remark();
                }
                remark_top.setText(remarks);
                // Tapping the rejection row rebuilds the same text from userInfoModel and shows it
                // in a dialog whose callbacks do nothing. The click is skipped whenever
                // AntiShake.check returns true for the view.
                jujue_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (AntiShake.check(view)) {
                            return;
                        }
                        String remarks = "";
                        if (userInfoModel.getPersonal_status() == 2) {
                            remarks = "实名认证拒绝原因：" + userInfoModel.getPersonal_auth_remark();
                        }
                        if (userInfoModel.getDriver_license_status() == 2) {
                            remarks = "驾驶证拒绝原因：" + userInfoModel.getDriver_license_auth_remark();
                        }
                        if (userInfoModel.getPersonal_status() == 2 && userInfoModel.getDriver_license_status() == 2) {
                            remarks = "实名认证拒绝原因：" + userInfoModel.getPersonal_auth_remark() + ";驾驶证拒绝原因：" + userInfoModel.getDriver_license_auth_remark();
                        }
                        DiaUtils.showDia2(context, "审核拒绝原因", remarks, "", "我知道了", new DiaUtils.CallBack() {
                            @Override
                            public void ok() {
                            }

                            @Override
                            public void cancel() {
                            }

                        });
                    }
                });
                next.setVisibility(View.VISIBLE);
            } else if (userInfoModel.getStatus() == 4) {
                getCenter_txt().setText("司机证件信息-待激活");
                next.setVisibility(View.GONE);
            } else {
                next.setVisibility(View.VISIBLE);
            }
            etDriverMobile.setEnabled(false);
        } else {
            // New-entry mode: the identity and licence sections stay hidden until the mobile
            // lookup finds a record or an OCR result reveals them. The mobile field remains
            // editable so the lookup can fire.
            id_ll.setVisibility(View.GONE);
            license_ll.setVisibility(View.GONE);
            etDriverMobile.setEnabled(true);
        }
        // Marks the licence as long-term by setting the flag to "1", showing the long-term label
        // and hiding the end arrow. It does not touch endTimestamp[0]; the submit check skips the
        // end date only because the flag is no longer "2".
        selectt_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valid_is_long = "1";
                time_end.setText("长期");
                time_end_arrow.setVisibility(View.GONE);
                selectt_iv.setImageResource(R.drawable.ic_radio_c);
                unsel_iv.setImageResource(R.drawable.ic_radio_un);
            }
        });
        // Each tip icon opens a dialog with an example picture showing where the matching value
        // appears on the licence.
        zhunjia_tip.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                DiaUtils.showTipDia(context, "请对照示例图位置填写准驾车型", R.drawable.plugin_certification_ic_tip_zj);
            }
        });
        tip_fzjg.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                DiaUtils.showTipDia(context, "请对照示例图位置填写发证机关", R.drawable.plugin_certification_ic_tip_fzjg);
            }
        });
        tip_yxqz.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                DiaUtils.showTipDia(context, "请对照示例图位置填写有效日期", R.drawable.plugin_certification_ic_tip_yxqz);
            }
        });
        tip_yxqd.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                DiaUtils.showTipDia(context, "请对照示例图位置填写有效日期", R.drawable.plugin_certification_ic_tip_yxqd);
            }
        });
        // Switches the licence back to a fixed end date. The end text is cleared only if it held
        // the long-term label, so a date already picked survives toggling.
        unsel_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (time_end.getText().toString().equals("长期")) {
                    time_end.setText("");
                }
                time_end_arrow.setVisibility(View.VISIBLE);
                valid_is_long = "2";
                selectt_iv.setImageResource(R.drawable.ic_radio_un);
                unsel_iv.setImageResource(R.drawable.ic_radio_c);
            }
        });
        // Marks the identity card as long-term. Clearing end_card_times_stamp here means a
        // long-term card sends an empty id_card_valid_to.
        card_selectt_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end_card_times_stamp = "";
                card_valid_is_long = "1";
                step1_card_date_end.setText("长期");
                time_card_end_arrow.setVisibility(View.INVISIBLE);
                card_selectt_iv.setImageResource(R.drawable.ic_radio_c);
                card_unsel_iv.setImageResource(R.drawable.ic_radio_un);
            }
        });
        // Switches the card back to a fixed term. The end text and its stamp are cleared only when
        // the long-term label was showing, so the user must then pick an end date to pass the
        // submit check.
        card_unsel_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (step1_card_date_end.getText().toString().equals("长期")) {
                    step1_card_date_end.setText("");
                    end_card_times_stamp = "";
                }
                time_card_end_arrow.setVisibility(View.VISIBLE);
                card_valid_is_long = "2";
                card_selectt_iv.setImageResource(R.drawable.ic_radio_un);
                card_unsel_iv.setImageResource(R.drawable.ic_radio_c);
            }
        });
        // The prompt string is 16 characters long, so the colour and click spans cover indices 12
        // to 16, its last four characters. LinkMovementMethod is needed for the ClickableSpan to
        // receive taps inside the TextView.
        SpannableStringBuilder builder = new SpannableStringBuilder("若认证过程中遇到问题请，联系客服");
        tvContactService.setMovementMethod(LinkMovementMethod.getInstance());
        TextClick textClick = new TextClick();
        //设置文本的颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF2B2B"));
        builder.setSpan(foregroundColorSpan, 12, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色
        //设置文本被点击之后的事件
        builder.setSpan(textClick, 12, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置被点击
        tvContactService.setText(builder);
        // Slot 1 tap. With neither a local file nor an object name, it opens the chooser.
        // Otherwise it previews the object name if present, falling back to the local file path;
        // the fallback only runs when id_f_file is non-null, which the outer test guarantees.
        id_f_iv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                MobclickAgent.onEvent(context, "FrontphotoofIDcard_clickrate");//身份证正面照片
                ivClickId = 1;
                if (id_f_file == null && StringUtils.isEmpty(id_f_f_s)) {
                    showChoose();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, BigPicActivity.class);
                    if (StringUtils.isEmpty(id_f_f_s)) {
                        intent.putExtra("pic", id_f_file.getAbsolutePath());
                    } else {
                        intent.putExtra("pic", id_f_f_s);
                    }
                    startActivity(intent);
                }
            }
        });
        // Removes the slot 1 photo. It clears both the local file and the object name so submit
        // sees no photo, restores the placeholder background and re-enables the slot in case a
        // failed load had disabled it.
        id_f_del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                id_f_file = null;
                id_f_f_s = "";
                id_f_del.setVisibility(View.GONE);
                remark1.setVisibility(View.GONE);
                id_f_iv.setEnabled(true);
                id_f_iv.setImageResource(0);
                id_f_iv.setBackgroundResource(R.drawable.plugin_certification_idcard_font);
            }

        });
        up_id_b_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "PhotoonthebackofIDcard_clickrate");//身份证反面照片
                ivClickId = 2;
                if (id_b_file == null && StringUtils.isEmpty(id_b_f_s)) {
                    showChoose();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, BigPicActivity.class);
                    if (StringUtils.isEmpty(id_b_f_s)) {
                        intent.putExtra("pic", id_b_file.getAbsolutePath());
                    } else {
                        intent.putExtra("pic", id_b_f_s);
                    }
                    startActivity(intent);
                }

            }
        });
        up_id_b_del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                id_b_file = null;
                id_b_f_s = "";
                up_id_b_del.setVisibility(View.GONE);
                remark2.setVisibility(View.GONE);
                up_id_b_iv.setEnabled(true);
                up_id_b_iv.setImageResource(0);
                up_id_b_iv.setBackgroundResource(R.drawable.plugin_certification_idcard_back);


            }
        });
        // Slot 3 tap. Unlike the identity slots, the chooser decision looks only at jsz_f_f_s, so
        // a non-empty object name is what opens the preview.
        jsz_f_iv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                MobclickAgent.onEvent(context, "Photoofdriverslicensefrontpage_clickrate");//驾驶证主页照片
                ivClickId = 3;
                if (StringUtils.isEmpty(jsz_f_f_s)) {
                    showChoose();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, BigPicActivity.class);
                    if (StringUtils.isEmpty(jsz_f_f_s)) {
                        intent.putExtra("pic", jsz_f_file.getAbsolutePath());
                    } else {
                        intent.putExtra("pic", jsz_f_f_s);
                    }
                    startActivity(intent);
                }

            }
        });
        jsz_f_del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                jsz_f_file = null;
                jsz_f_f_s = "";
                jsz_f_del.setVisibility(View.GONE);
                remark3.setVisibility(View.GONE);
                jsz_f_iv.setEnabled(true);
                jsz_f_iv.setImageResource(0);
                jsz_f_iv.setBackgroundResource(R.drawable.plugin_certification_ic_jsz_zhuye_new);
            }

        });
        // The licence second page can only be picked once the main page has an object name;
        // otherwise a toast asks for the main page first. ivClickId is set to 4 only on the
        // allowed path.
        up_jsz_b_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(jsz_f_f_s)) {
                    ToastUtils.showShort(context, "请先上传驾驶证主页");
                } else {
                    MobclickAgent.onEvent(context, "Driverslicensephoto_clickrate");//驾驶证副页照片
                    ivClickId = 4;
                    if (StringUtils.isEmpty(jsz_b_f_s)) {
                        showChoose();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(context, BigPicActivity.class);
                        if (StringUtils.isEmpty(jsz_b_f_s)) {
                            intent.putExtra("pic", jsz_b_file.getAbsolutePath());
                        } else {
                            intent.putExtra("pic", jsz_b_f_s);
                        }
                        startActivity(intent);
                    }
                }
            }
        });
        up_jsz_b_del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                jsz_b_file = null;
                jsz_b_f_s = "";
                up_jsz_b_del.setVisibility(View.GONE);
                remark4.setVisibility(View.GONE);
                up_jsz_b_iv.setEnabled(true);
                up_jsz_b_iv.setImageResource(0);
                up_jsz_b_iv.setBackgroundResource(R.drawable.plugin_certification_ic_jsz_fuye_new);
            }

        });
        // These listeners on the mobile, name and identity-number fields only log analytics events
        // when the fields are tapped.
        etDriverMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "Driversmobilephonenumber_clickrate");//司机的手机号码
            }
        });
        step1_persion_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "Thedriversname_clickrate");//司机的姓名
            }
        });
        step1_persion_id_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "DriverIDNumber_clickrate");//司机身份证号

            }
        });
        etDriverMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The request fires each time an edit leaves exactly 11 characters, including when
                // a twelfth character is deleted back to eleven. Any other length does nothing,
                // and clearing the field is harmless.
                if (etDriverMobile.getText().toString().length() == 11) {
                    OkGo.<DriverInfoModel>post(CertificationApi.myDriverInfo)
                            .params("mobile", etDriverMobile.getText().toString())
                            .execute(new AesCallBack<DriverInfoModel>(context, false) {
                                @Override
                                public void onStart(Request<DriverInfoModel, ? extends Request> request) {
                                    super.onStart(request);
                                    onProgressStart();
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    onProgressEnd();
                                }

                                @Override
                                public void onSuccess(final Response<DriverInfoModel> response) {
                                    // is_have is stored before branching, so submit later knows
                                    // whether this mobile number already has a record.
                                    is_have = response.body().getIs_have();
                                    if (response.body().getIs_have().equals("1")) {
                                        id_ll.setVisibility(View.VISIBLE);
                                        findViewById(R.id.ll_front).setVisibility(View.VISIBLE);
                                        findViewById(R.id.ll_back).setVisibility(View.VISIBLE);
                                        license_ll.setVisibility(View.VISIBLE);

                                        // Detects input the user has already made: any visible
                                        // delete icon, or any enabled text field with content.
                                        // Disabled fields were filled from a record rather than
                                        // typed, so they are ignored. If anything counts, the user
                                        // must choose between keeping their input and loading the
                                        // server's record.
                                        if (id_f_del.getVisibility() == View.VISIBLE ||
                                                up_id_b_del.getVisibility() == View.VISIBLE ||
                                                jsz_f_del.getVisibility() == View.VISIBLE ||
                                                up_jsz_b_del.getVisibility() == View.VISIBLE ||
                                                (step1_persion_name.isEnabled() && ((step1_persion_name.length() > 0))) ||
                                                (step1_persion_id_num.isEnabled() && ((step1_persion_id_num.length() > 0))) ||
                                                (step1_card_address.isEnabled() && ((step1_card_address.length() > 0))) ||
                                                (step1_card_organ.isEnabled() && ((step1_card_organ.length() > 0))) ||
                                                (step1_card_date_start.isEnabled() && ((step1_card_date_start.length() > 0))) ||
                                                (step1_card_date_end.isEnabled() && ((step1_card_date_end.length() > 0)))) {

                                            // A non-cancellable dialog with two choices: change
                                            // the mobile number, or overwrite the screen with the
                                            // record found for it.
                                            final AlertDialog alertDialog = new AlertDialog.Builder(context).setCancelable(false).setMessage("覆盖当前信息或修改手机号?").setPositiveButton("更换手机号", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    // Clearing the number runs the watcher again with
                                                    // length 0, which sends no request. The lookup
                                                    // result is then simply dropped.
                                                    etDriverMobile.setText("");
                                                }
                                            }).setNegativeButton("覆盖当前信息", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    // Adopts the found record as userInfoModel and
                                                    // applies both status checks, exactly as in edit
                                                    // mode. Submit is shown in both branches; for
                                                    // statuses 1 and 3 its label is also changed to the
                                                    // submit text.
                                                    userInfoModel = response.body();
                                                    checkPersonStatus();
                                                    checkDriverStatus();
                                                    if (userInfoModel.getStatus() == 1 || userInfoModel.getStatus() == 3) {
                                                        next.setVisibility(View.VISIBLE);
                                                        next.setText("提交");
                                                    } else {
                                                        next.setVisibility(View.VISIBLE);
                                                    }

                                                }
                                            }).create();
                                            alertDialog.show();
                                            // AlertDialog only creates its buttons during show, so
                                            // the button colours can only be set after the call
                                            // above.
                                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#EC6700"));
                                            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#999999"));
                                        } else {
                                            // Nothing has been entered, so the found record is
                                            // applied directly without asking.
                                            userInfoModel = response.body();
                                            checkPersonStatus();
                                            checkDriverStatus();
                                            if (userInfoModel.getStatus() == 1 || userInfoModel.getStatus() == 3) {
                                                next.setVisibility(View.VISIBLE);
                                                next.setText("提交");
                                            } else {
                                                next.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    } else {
                                        // No existing record: every identity and licence control
                                        // is unlocked for fresh entry, undoing any locking left by
                                        // an earlier lookup. Delete icons and the image views are
                                        // then rebuilt from the object names already held.
                                        step1_persion_name.setEnabled(true);
                                        step1_persion_id_num.setEnabled(true);
                                        id_f_iv.setEnabled(true);
                                        up_id_b_iv.setEnabled(true);
                                        step1_card_address.setEnabled(true);
                                        step1_card_organ.setEnabled(true);
                                        step1_card_date_start.setEnabled(true);
                                        step1_card_date_end.setEnabled(true);
                                        time_end.setEnabled(true);
                                        time_start.setEnabled(true);
                                        can_drive_car_type.setEnabled(true);
                                        license_authority.setEnabled(true);
                                        selectt_ll.setEnabled(true);
                                        unsel_ll.setEnabled(true);

                                        card_selectt_ll.setEnabled(true);
                                        card_unsel_ll.setEnabled(true);
                                        if (StringUtils.isEmpty(jsz_f_f_s)) {
                                            jsz_f_del.setVisibility(View.GONE);
                                        } else {
                                            jsz_f_del.setVisibility(View.VISIBLE);
                                        }
                                        if (StringUtils.isEmpty(jsz_b_f_s)) {
                                            up_jsz_b_del.setVisibility(View.GONE);
                                        } else {
                                            up_jsz_b_del.setVisibility(View.VISIBLE);
                                        }
                                        if (StringUtils.isEmpty(id_b_f_s)) {
                                            up_id_b_iv.setImageResource(R.drawable.plugin_certification_idcard_back);
                                            up_id_b_del.setVisibility(View.GONE);
                                        } else {
                                            up_id_b_del.setVisibility(View.VISIBLE);
                                            // If the remote image fails to load, the slot is
                                            // disabled, so tapping it no longer opens a preview of
                                            // a missing picture.
                                            GlideHelper.displayImage3(context, id_b_f_s, up_id_b_iv, new GlideHelper.CallBack() {
                                                @Override
                                                public void onSuccess() {

                                                }

                                                @Override
                                                public void onException() {
                                                    up_id_b_iv.setEnabled(false);
                                                }
                                            });
                                        }
                                        if (StringUtils.isEmpty(id_f_f_s)) {
                                            id_f_del.setVisibility(View.GONE);
                                            id_f_iv.setImageResource(R.drawable.plugin_certification_idcard_font);
                                        } else {
                                            id_f_del.setVisibility(View.VISIBLE);
                                            GlideHelper.displayImage3(context, id_f_f_s, id_f_iv, new GlideHelper.CallBack() {
                                                @Override
                                                public void onSuccess() {

                                                }

                                                @Override
                                                public void onException() {
                                                    id_f_iv.setEnabled(false);
                                                }
                                            });
                                        }
                                        // The licence end arrow is hidden only while the end field
                                        // shows the long-term label; the start arrow is always
                                        // shown in this unlocked state.
                                        if (time_end.getText().equals("长期")) {
                                            time_end_arrow.setVisibility(View.GONE);
                                        } else {
                                            time_end_arrow.setVisibility(View.VISIBLE);
                                        }
                                        time_start_arrow.setVisibility(View.VISIBLE);
                                        next.setText("提交");
                                        next.setVisibility(View.VISIBLE);
                                    }
                                    LogUtils.e("response===" + response.body().toString());
                                }
                            });

                }
            }
        });
        // Identity card start-date picker. The chosen date becomes start_card_times_stamp through
        // getTime.
        step1_card_date_start.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                PickerDialog.Builder builder = new PickerDialog.Builder(context);
                builder.setIsStartTime(true);
                builder.setOnDateSelectedListener(new PickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(String[] selected) {
                        // The picker's three parts are joined with dashes to match getTimeStamp's
                        // yyyy-MM-dd pattern; for example {"2020","01","05"} becomes "2020-01-05".
                        String startTime = selected[0] + "-" + selected[1] + "-" + selected[2];
                        start_card_times_stamp = getTime(startTime);
                        step1_card_date_start.setText(startTime);
                        //手动选择开始日期后若结束日期不是长期则清空
                        if (!step1_card_date_end.getText().equals("长期")) {
                            step1_card_date_end.setText("");
                            end_card_times_stamp = "";
                        }
                    }
                });
                PickerDialog dialog = builder.create();
                dialog.show();
            }
        });
        // Identity card end-date picker. It does nothing while the card is long-term, and it
        // requires a start date first, because the chosen end is compared against
        // start_card_times_stamp.
        step1_card_date_end.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (step1_card_date_end.getText().toString().equals("长期")) {
                    return;
                }
                if (step1_card_date_start.getText().length() == 0) {
                    ToastUtils.showShort(context, "请先选择开始时间");
                    return;
                }
                PickerDialog.Builder builder = new PickerDialog.Builder(context);
                builder.setIsStartTime(false);
                builder.setOnDateSelectedListener(new PickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(String[] selected) {
                        String endTime = selected[0] + "-" + selected[1] + "-" + selected[2];
                        String timeStamp = getTime(endTime);
                        //判断结束时间是否在开始时间之后
                        if (!TextUtils.isEmpty(step1_card_date_start.getText().toString()) && compareTime(Long.parseLong(start_card_times_stamp), Long.parseLong(timeStamp))) {
                            ToastUtils.showShort(context, "结束时间不可早于开始时间");
                            return;
                        }
                        end_card_times_stamp = timeStamp;
                        step1_card_date_end.setText(endTime);

                    }
                });
                PickerDialog dialog = builder.create();
                dialog.show();
            }
        });
        // Licence start-date picker. It mirrors the identity card one but writes
        // startTimestamp[0], and it clears endTimestamp[0] when the end was a fixed date.
        time_start.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                PickerDialog.Builder builder = new PickerDialog.Builder(context);
                builder.setIsStartTime(true);
                builder.setOnDateSelectedListener(new PickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(String[] selected) {
                        String startTime = selected[0] + "-" + selected[1] + "-" + selected[2];
                        startTimestamp[0] = getTime(startTime);
                        time_start.setText(startTime);
                        //手动选择开始日期后若结束日期不是长期则清空
                        if (!time_end.getText().equals("长期")) {
                            time_end.setText("");
                            endTimestamp[0] = "";
                        }
                    }
                });
                PickerDialog dialog = builder.create();
                dialog.show();
            }
        });
        // Licence end-date picker. It is blocked while the licence is long-term or before a start
        // is chosen, since the chosen end is checked against startTimestamp[0].
        time_end.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (time_end.getText().toString().equals("长期")) {
                    return;
                }
                if (time_start.getText().length() == 0) {
                    ToastUtils.showShort(context, "请先选择开始时间");
                    return;
                }
                PickerDialog.Builder builder = new PickerDialog.Builder(context);
                builder.setIsStartTime(false);
                builder.setOnDateSelectedListener(new PickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(String[] selected) {
                        String endTime = selected[0] + "-" + selected[1] + "-" + selected[2];
                        // The end timestamp is stored only after the comparison below passes.
                        String timeStamp = getTime(endTime);
                        //判断结束时间是否在开始时间之后
                        if (!TextUtils.isEmpty(time_start.getText().toString()) && compareTime(Long.parseLong(startTimestamp[0]), Long.parseLong(timeStamp))) {
                            ToastUtils.showShort(context, "结束时间不可早于开始时间");
                            return;
                        }
                        endTimestamp[0] = timeStamp;
                        time_end.setText(endTime);

                    }
                });
                PickerDialog dialog = builder.create();
                dialog.show();
            }
        });
        // Submit. The checks run in a fixed order and stop at the first failure with its own
        // toast: mobile, photos, identity fields, card dates, then licence fields and dates. Only
        // after all of them pass does the form go to checkDriver.
        next.setOnClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
                if (TextUtils.isEmpty(etDriverMobile.getText().toString())) {
                    ToastUtils.showShort(context, "请输入司机的手机号");
                    return;
                }
                // Besides being non-empty, the number must pass StringUtils.isMobileNumber.
                if (!StringUtils.isMobileNumber(etDriverMobile.getText().toString())) {
                    ToastUtils.showShort(context, "请输入正确的手机号");
                    return;
                }
                // Identity card photos are required unless the lookup found a record (is_have "1")
                // whose personal status is 1 or 3. When is_have is not "1", the || short-circuits
                // and userInfoModel is never read, so this line also works when no record was
                // loaded.
                if (!is_have.equals("1") || (userInfoModel.getPersonal_status() != 1 && userInfoModel.getPersonal_status() != 3)) {
                    if (file_idcard_font == null && TextUtils.isEmpty(id_f_f_s)) {
                        ToastUtils.showShort(context, "请上传身份证正面照片");
                        return;
                    }
                    if (file_idcard_back == null && TextUtils.isEmpty(id_b_f_s)) {
                        ToastUtils.showShort(context, "请上传身份证反面照片");
                        return;
                    }
                }
                // Both licence photos are required in every case; each check passes if either the
                // File field or the object name is set.
                if (file_driver_font == null &&
                        TextUtils.isEmpty(jsz_f_f_s)) {
                    ToastUtils.showShort(context, "请上传驾驶证主页照片");
                    return;

                }
                if (file_driver_back == null && TextUtils.isEmpty(jsz_b_f_s)) {
                    ToastUtils.showShort(context, "请上传驾驶证副页照片");
                    return;
                }

                //判断信息是否正确
                if (TextUtils.isEmpty(step1_persion_name.getText().toString())) {
                    ToastUtils.showShort(context, "请输入司机姓名");
                    return;
                }
                if (TextUtils.isEmpty(step1_persion_id_num.getText().toString())) {
                    ToastUtils.showShort(context, "请输入司机的身份证号码");
                    return;
                }
                if (TextUtils.isEmpty(step1_card_address.getText().toString())) {
                    ToastUtils.showShort(context, "请输入身份证地址");
                    return;
                }
                if (TextUtils.isEmpty(step1_card_address.getText().toString())) {
                    ToastUtils.showShort(context, "请输入身份证地址");
                    return;
                }

                if (TextUtils.isEmpty(step1_card_organ.getText().toString())) {
                    ToastUtils.showShort(context, "请输入签发机关");
                    return;
                }

                // This stamp starts as a non-empty default and is then replaced by the picker, OCR
                // or the record, so this check only trips when one of those produced an empty
                // value.
                if (TextUtils.isEmpty(start_card_times_stamp)) {
                    ToastUtils.showShort(context, "请选择有效期起");
                    return;
                }

                // A missing card end date is allowed only for a long-term card, that is, when
                // card_valid_is_long is not "2".
                if (TextUtils.isEmpty(end_card_times_stamp) && card_valid_is_long.equals("2")) {
                    ToastUtils.showShort(context, "请选择有效至");
                    return;
                }
                if (TextUtils.isEmpty(can_drive_car_type.getText().toString())) {
                    ToastUtils.showShort(context, "请输入准驾车型");
                    return;
                }
                if (TextUtils.isEmpty(license_authority.getText().toString())) {
                    ToastUtils.showShort(context, "请输入发证机关");
                    return;
                }
                if (TextUtils.isEmpty(time_start.getText().toString())) {
                    ToastUtils.showShort(context, "请选择有效期");
                    return;
                }
                // The licence end text may be empty only when the licence is long-term; the start
                // text must always be present.
                if (TextUtils.isEmpty(time_end.getText().toString()) && valid_is_long.equals("2")) {
                    ToastUtils.showShort(context, "请选择有效期");
                    return;
                }
                // Sends the whole form to checkDriver for verification. The photos go as the
                // stored object names, and the licence dates go as index 0 of the timestamp
                // holders.
                OkGo.<OutPersonInfoModel>post(CertificationApi.checkDriver)
                        .params("address", step1_card_address.getText().toString())
                        .params("issue", step1_card_organ.getText().toString())
                        .params("id_card_valid_from", start_card_times_stamp)
                        .params("id_card_valid_to", end_card_times_stamp)
                        .params("id_card_valid_is_long", card_valid_is_long)
                        .params("mobile", etDriverMobile.getText().toString())
                        .params("name", step1_persion_name.getText().toString())
                        .params("identity", step1_persion_id_num.getText().toString())
                        .params("personal_front", id_f_f_s)
                        .params("personal_back", id_b_f_s)
                        .params("driver_front", jsz_f_f_s)
                        .params("driver_back", jsz_b_f_s)
                        .params("vehicle_class", can_drive_car_type.getText().toString())
                        .params("driver_license_issuing_organizations", license_authority.getText().toString())
                        .params("driver_license_valid_from", startTimestamp[0])
                        .params("driver_license_valid_to", endTimestamp[0])
                        .params("valid_is_long", valid_is_long)
                        .execute(new AesCallBack<OutPersonInfoModel>(context, false) {
                            @Override
                            public void onStart(Request<OutPersonInfoModel, ? extends Request> request) {
                                super.onStart(request);
                                onProgressStart();

                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                onProgressEnd();
                            }

                            @Override
                            public void onSuccess(final Response<OutPersonInfoModel> response) {
                                // The verification result is saved before branching because
                                // comitInfo reads it, both when called directly here and when
                                // called later from the manual-review dialog.
                                responseInfo = response.body().getOther_data();
                                // Status "1" submits at once. "2" lets the user keep editing or
                                // submit for manual review, which runs comitInfo. "3" offers only
                                // further editing or a call to customer service. Any other status
                                // does nothing.
                                if (response.body().getStatus().equals("1")) {
                                    comitInfo();
                                } else if (response.body().getStatus().equals("2")) {
                                    DiaUtils.showDia(context, "温馨提示", response.body().getMsg(), "继续修改", "提交人工审核", new DiaUtils.CallBack() {
                                        @Override
                                        public void ok() {
                                            comitInfo();
                                            MobclickAgent.onEvent(context, "Submitformanualreview_clickrate");//提交人工审核
                                        }

                                        @Override
                                        public void cancel() {
                                            MobclickAgent.onEvent(context, "Continuetomodify_clickrate");//继续修改
                                        }
                                    });
                                } else if (response.body().getStatus().equals("3")) {
                                    DiaUtils.showDia(context, "温馨提示", response.body().getMsg(), "继续修改", "联系客服", new DiaUtils.CallBack() {
                                        @Override
                                        public void ok() {
                                            // ACTION_DIAL only opens the dialer with the number
                                            // filled in; the user places the call.
                                            Intent intent = new Intent(Intent.ACTION_DIAL);
                                            Uri data = Uri.parse("tel:400-000-0000");
                                            intent.setData(data);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void cancel() {
                                            MobclickAgent.onEvent(context, "Continuetomodify_clickrate");//继续修改
                                        }
                                    });
                                }
                            }
                        });

            }

        });
    }

    /**
     * 比较时间
     *
     * @return 如果结束时间早于开始时间,返回true.
     */
    boolean compareTime(Long start, Long end) {
        // Returns true when end is strictly before start. For example, start 100 and end 50 give
        // -50, so true and the end is rejected; equal values give 0, so false.
        long between = end - start;
        long a = between;
        return a < 0;
    }

    /**
     * 将日期转换成时间戳
     */
    String getTime(String time) {
        // Returns the seconds value as a decimal string. getTimeStamp always returns a number, so
        // the result is never null.
        Long timeStamp = getTimeStamp(time);
        return timeStamp.toString();
    }

    /**
     * Parses a yyyy-MM-dd date at midnight in the device's default time zone and returns seconds
     * since the epoch. The milliseconds from getTime are divided by 1000. A string that fails to
     * parse is logged and yields 0.
     */
    Long getTimeStamp(String time) {
        String cqr = time;     // 选择时间
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");  // 格式化时间
        long Time = 0;
        try {
            // Example: in a UTC zone, "1970-01-02" parses to 86400000 ms, which is returned as
            // 86400.
            Time = df.parse(cqr).getTime() / 1000;  // 选择时间所对应的时间戳
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return Time;
    }

    /**
     * Posts the final record to driverAuth. It combines the form's fields and photo object names
     * with the check statuses and recognised details that the preceding checkDriver call placed in
     * responseInfo. That call must therefore have succeeded first, or responseInfo would be null
     * here.
     */
    void comitInfo() {
        OkGo.<List<String>>post(CertificationApi.driverAuth)
                .params("kind", kind)
                .params("identity", step1_persion_id_num.getText().toString())
                .params("personal_front", id_f_f_s)
                .params("personal_back", id_b_f_s)
                .params("driver_front", jsz_f_f_s)
                .params("driver_back", jsz_b_f_s)
                .params("mobile", etDriverMobile.getText().toString())
                .params("name", step1_persion_name.getText().toString())
                .params("personal_check_status", responseInfo.getPersonal_check_status())
                .params("driver_check_status", responseInfo.getDriver_check_status())
                .params("address", step1_card_address.getText().toString())
                .params("issue", step1_card_organ.getText().toString())
                .params("id_card_valid_from", start_card_times_stamp)
                .params("id_card_valid_to", end_card_times_stamp)
                .params("id_card_valid_is_long", card_valid_is_long)
                .params("vehicle_class", can_drive_car_type.getText().toString())
                .params("driver_license_issuing_organizations", license_authority.getText().toString())
                .params("driver_license_valid_from", startTimestamp[0])
                .params("driver_license_valid_to", endTimestamp[0])
                .params("valid_is_long", valid_is_long)
                .params("birth", responseInfo.getBirth())
                .params("ethnicity", responseInfo.getEthnicity())
                .params("record", responseInfo.getRecord())
                .params("file_number", responseInfo.getFile_number())
                .params("driver_license_valid_from", responseInfo.getDriver_license_valid_from())
                .params("vehicle_class", responseInfo.getVehicle_class())
                .params("issue_date", responseInfo.getIssue_date())
                .params("driver_license_valid_to", responseInfo.getDriver_license_valid_to())
                .params("nationality", responseInfo.getNationality())
                .execute(new AesCallBack<List<String>>(context) {
                    @Override
                    public void onStart(Request<List<String>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        onProgressEnd();
                    }

                    @Override
                    public void onSuccess(final Response<List<String>> response) {
                        // On success the caller gets RESULT_OK and this screen closes. onFinish
                        // ends the progress indicator, although onStart here does not start one.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * The record being shown. It comes from the "data" extra in edit mode or from the mobile
     * lookup, and stays null for a fresh entry. The status methods below read it without checking,
     * so they may only run after one of those assignments.
     */
    DriverInfoModel userInfoModel;
    private CheckDriverModel data;

    /**
     * A personal status of 0 with at least one stored card photo is shown as the editable status
     * 2, so the user can fix an unfinished entry instead of starting over. The hints are then
     * hidden and the submit label is set. Any other value is passed to setPersionalStatue as it
     * is.
     */
    private void checkPersonStatus() {
        if (userInfoModel.getPersonal_status() == 0 && (!StringUtils.isEmpty(userInfoModel.getPersonal_back()) || !StringUtils.isEmpty(userInfoModel.getPersonal_front()))) {
            setPersionalStatue(2);
            tip1.setVisibility(View.GONE);
            t1.setVisibility(View.GONE);
            t2.setVisibility(View.GONE);
            next.setText("提交");
        } else {
            setPersionalStatue(userInfoModel.getPersonal_status());
        }

    }

    /**
     * The same rule for the licence: status 0 with a stored licence photo is shown as 2. Otherwise
     * the licence status is passed through unchanged.
     */
    private void checkDriverStatus() {
        if (userInfoModel.getDriver_license_status() == 0 && (!StringUtils.isEmpty(userInfoModel.getDriver_front()) || !StringUtils.isEmpty(userInfoModel.getDriver_back()))) {
            setDriverStatue(2);
            tip2.setVisibility(View.GONE);
            t3.setVisibility(View.GONE);
            t4.setVisibility(View.GONE);
        } else {
            setDriverStatue(userInfoModel.getDriver_license_status());
        }

    }

    /**
     * Applies a licence status to the licence section. 3, or an overall record status of 4, and 1
     * show the stored licence read-only; 2 shows it prefilled and editable; 0 resets the section
     * to empty placeholders. Any other value changes only valid_is_long.
     */
    public void setDriverStatue(int statue) {
        // The long-term flag is always copied from the record first, whichever branch follows.
        valid_is_long = userInfoModel.getValid_is_long();
        if (statue == 3 || userInfoModel.getStatus() == 4) {

            tip2.setVisibility(View.GONE);
            t3.setVisibility(View.GONE);
            t4.setVisibility(View.GONE);
            jsz_f_del.setVisibility(View.GONE);
            up_jsz_b_del.setVisibility(View.GONE);
            if (userInfoModel != null) {
                jsz_f_f_s = userInfoModel.getDriver_front();
                jsz_b_f_s = userInfoModel.getDriver_back();
                GlideHelper.displayImage3(context, jsz_f_f_s, jsz_f_iv, new GlideHelper.CallBack() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onException() {
                        jsz_f_iv.setEnabled(false);
                    }
                });
                GlideHelper.displayImage3(context, jsz_b_f_s, up_jsz_b_iv, new GlideHelper.CallBack() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onException() {
                        up_jsz_b_iv.setEnabled(false);
                    }
                });
                can_drive_car_type.setText(userInfoModel.getVehicle_class());
                license_authority.setText(userInfoModel.getDriver_license_issuing_organizations());
                time_start.setText(Utils.stampToDate(userInfoModel.getDriver_license_valid_from()));
                startTimestamp[0] = userInfoModel.getDriver_license_valid_from();
                endTimestamp[0] = userInfoModel.getDriver_license_valid_to();
                // Only this branch tolerates a null long-term flag; with null or any value other
                // than "1", the stored end date is shown.
                if (userInfoModel.getValid_is_long() != null && userInfoModel.getValid_is_long().equals("1")) {
                    time_end.setText("长期");
                    time_end_arrow.setVisibility(View.GONE);
                    selectt_iv.setImageResource(R.drawable.ic_radio_c);
                    unsel_iv.setImageResource(R.drawable.ic_radio_un);
                } else {
                    time_end.setText(Utils.stampToDate(userInfoModel.getDriver_license_valid_to()));
                    time_end_arrow.setVisibility(View.VISIBLE);
                    selectt_iv.setImageResource(R.drawable.ic_radio_un);
                    unsel_iv.setImageResource(R.drawable.ic_radio_c);
                }
            }
            // Whatever the branch above chose, both date arrows end up hidden and every licence
            // control is disabled, because this status is read-only.
            time_end_arrow.setVisibility(View.GONE);
            time_start_arrow.setVisibility(View.GONE);
            time_end.setEnabled(false);
            time_start.setEnabled(false);
            can_drive_car_type.setEnabled(false);
            license_authority.setEnabled(false);
            selectt_ll.setEnabled(false);
            unsel_ll.setEnabled(false);
            remark3.setVisibility(View.GONE);
            remark4.setVisibility(View.GONE);
        } else if (statue == 1) {
            tip2.setVisibility(View.GONE);
            t3.setVisibility(View.GONE);
            t4.setVisibility(View.GONE);
            if (userInfoModel != null) {
                jsz_f_f_s = userInfoModel.getDriver_front();
                jsz_b_f_s = userInfoModel.getDriver_back();
                GlideHelper.displayImage3(context, jsz_f_f_s, jsz_f_iv, new GlideHelper.CallBack() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onException() {
                        jsz_f_iv.setEnabled(false);
                    }
                });
                GlideHelper.displayImage3(context, jsz_b_f_s, up_jsz_b_iv, new GlideHelper.CallBack() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onException() {
                        up_jsz_b_iv.setEnabled(false);
                    }
                });
                can_drive_car_type.setText(userInfoModel.getVehicle_class());
                license_authority.setText(userInfoModel.getDriver_license_issuing_organizations());
                time_start.setText(Utils.stampToDate(userInfoModel.getDriver_license_valid_from()));
                startTimestamp[0] = userInfoModel.getDriver_license_valid_from();
                endTimestamp[0] = userInfoModel.getDriver_license_valid_to();
                if (userInfoModel.getValid_is_long().equals("1")) {
                    time_end.setText("长期");
                    time_end_arrow.setVisibility(View.GONE);
                    selectt_iv.setImageResource(R.drawable.ic_radio_c);
                    unsel_iv.setImageResource(R.drawable.ic_radio_un);
                } else {
                    time_end.setText(Utils.stampToDate(userInfoModel.getDriver_license_valid_to()));
                    time_end_arrow.setVisibility(View.VISIBLE);
                    selectt_iv.setImageResource(R.drawable.ic_radio_un);
                    unsel_iv.setImageResource(R.drawable.ic_radio_c);
                }
            }
            time_end_arrow.setVisibility(View.GONE);
            time_start_arrow.setVisibility(View.GONE);
            time_end.setEnabled(false);
            time_start.setEnabled(false);
            can_drive_car_type.setEnabled(false);
            license_authority.setEnabled(false);
            selectt_ll.setEnabled(false);
            unsel_ll.setEnabled(false);
            jsz_f_del.setVisibility(View.GONE);
            up_jsz_b_del.setVisibility(View.GONE);

            remark3.setVisibility(View.GONE);
            remark4.setVisibility(View.GONE);
        } else if (statue == 2) {
            tip2.setVisibility(View.VISIBLE);
            t3.setVisibility(View.VISIBLE);
            t4.setVisibility(View.VISIBLE);
            jsz_f_f_s = userInfoModel.getDriver_front();
            jsz_b_f_s = userInfoModel.getDriver_back();
            if (StringUtils.isEmpty(jsz_f_f_s)) {
                jsz_f_del.setVisibility(View.GONE);
            } else {
                jsz_f_del.setVisibility(View.VISIBLE);
            }
            if (StringUtils.isEmpty(jsz_b_f_s)) {
                up_jsz_b_del.setVisibility(View.GONE);
            } else {
                up_jsz_b_del.setVisibility(View.VISIBLE);
            }
            GlideHelper.displayImage(context, jsz_f_f_s, jsz_f_iv);
            GlideHelper.displayImage(context, jsz_b_f_s, up_jsz_b_iv);
            remark3.setVisibility(View.GONE);
            remark4.setVisibility(View.GONE);
            can_drive_car_type.setText(userInfoModel.getVehicle_class());
            license_authority.setText(userInfoModel.getDriver_license_issuing_organizations());
            time_start.setText(Utils.stampToDate(userInfoModel.getDriver_license_valid_from()));
            startTimestamp[0] = userInfoModel.getDriver_license_valid_from();
            endTimestamp[0] = userInfoModel.getDriver_license_valid_to();
            if (userInfoModel.getValid_is_long().equals("1")) {
                time_end.setText("长期");
                time_end_arrow.setVisibility(View.GONE);
                selectt_iv.setImageResource(R.drawable.ic_radio_c);
                unsel_iv.setImageResource(R.drawable.ic_radio_un);
            } else {
                time_end.setText(Utils.stampToDate(userInfoModel.getDriver_license_valid_to()));
                time_end_arrow.setVisibility(View.VISIBLE);
                selectt_iv.setImageResource(R.drawable.ic_radio_un);
                unsel_iv.setImageResource(R.drawable.ic_radio_c);
            }
            time_start_arrow.setVisibility(View.VISIBLE);

            time_end.setEnabled(true);
            time_start.setEnabled(true);
            can_drive_car_type.setEnabled(true);
            license_authority.setEnabled(true);
            selectt_ll.setEnabled(true);
            unsel_ll.setEnabled(true);
        } else if (statue == 0) {
            tip2.setVisibility(View.VISIBLE);
            t3.setVisibility(View.VISIBLE);
            t4.setVisibility(View.VISIBLE);

            jsz_f_f_s = "";
            jsz_b_f_s = "";
            id_f_file = null;
            id_b_file = null;
            jsz_f_del.setVisibility(View.GONE);
            up_jsz_b_del.setVisibility(View.GONE);

            jsz_f_iv.setBackgroundResource(R.drawable.plugin_certification_ic_jsz_zhuye_new);
            jsz_f_iv.setImageResource(0);
            up_jsz_b_iv.setBackgroundResource(R.drawable.plugin_certification_ic_jsz_fuye_new);
            up_jsz_b_iv.setImageResource(0);

            jsz_f_iv.setVisibility(View.VISIBLE);
            up_jsz_b_iv.setVisibility(View.VISIBLE);
            jsz_f_iv.setEnabled(true);
            up_jsz_b_iv.setEnabled(true);

            time_start_arrow.setVisibility(View.VISIBLE);

            time_end.setEnabled(true);
            time_start.setEnabled(true);
            can_drive_car_type.setEnabled(true);
            license_authority.setEnabled(true);
        }

    }

    /**
     * Applies a personal status to the identity section. Address, issuing authority, card dates
     * and the long-term flag are copied from the record first, then the status decides: 3, 1 and 4
     * lock the section and hide submit, 2 leaves it editable, and 0 clears it.
     */
    public void setPersionalStatue(int statue) {
        step1_card_address.setText(userInfoModel.getAddress());
        step1_card_organ.setText(userInfoModel.getIssue());
        // Both card dates are converted from the record's seconds; for a long-term card the end
        // text is replaced by the long-term label just below.
        step1_card_date_start.setText(Utils.stampToDate(userInfoModel.getId_card_valid_from()));
        step1_card_date_end.setText(Utils.stampToDate(userInfoModel.getId_card_valid_to()));
        card_valid_is_long = userInfoModel.getId_card_is_long();
        start_card_times_stamp = userInfoModel.getId_card_valid_from();
        end_card_times_stamp = userInfoModel.getId_card_valid_to();
        if (("1").equals(userInfoModel.getId_card_is_long())) {
            step1_card_date_end.setText("长期");
            time_card_end_arrow.setVisibility(View.GONE);
            card_selectt_iv.setImageResource(R.drawable.ic_radio_c);
            card_unsel_iv.setImageResource(R.drawable.ic_radio_un);
        } else {
            time_card_end_arrow.setVisibility(View.VISIBLE);
            card_selectt_iv.setImageResource(R.drawable.ic_radio_un);
            card_unsel_iv.setImageResource(R.drawable.ic_radio_c);
        }
        // Status 3: the stored card photos are shown without delete icons. An empty photo shows
        // the no-picture image and disables its slot. Every identity field and toggle is locked,
        // and submit is hidden.
        if (statue == 3) {
            tip1.setVisibility(View.GONE);
            t1.setVisibility(View.GONE);
            t2.setVisibility(View.GONE);
            id_f_del.setVisibility(View.GONE);
            up_id_b_del.setVisibility(View.GONE);
            if (userInfoModel != null) {
                id_f_f_s = userInfoModel.getPersonal_front();
                id_b_f_s = userInfoModel.getPersonal_back();

                if (StringUtils.isEmpty(id_f_f_s)) {
                    id_f_iv.setEnabled(false);
                    id_f_iv.setImageResource(R.drawable.plugin_driver_no_pic);
                } else {
                    id_f_iv.setEnabled(true);
                    id_f_iv.setVisibility(View.VISIBLE);
                    GlideHelper.displayImage3(context, id_f_f_s, id_f_iv, new GlideHelper.CallBack() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onException() {
                            id_f_iv.setEnabled(false);
                        }
                    });
                }
                if (StringUtils.isEmpty(id_b_f_s)) {
                    up_id_b_iv.setEnabled(false);
                    up_id_b_iv.setImageResource(R.drawable.plugin_driver_no_pic);
                } else {
                    up_id_b_iv.setEnabled(true);
                    up_id_b_iv.setVisibility(View.VISIBLE);
                    GlideHelper.displayImage3(context, id_b_f_s, up_id_b_iv, new GlideHelper.CallBack() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onException() {
                            up_id_b_iv.setEnabled(false);
                        }
                    });
                }
                // Only this branch removes the placeholder backgrounds, so they do not show behind
                // the loaded photos.
                id_f_iv.setBackgroundResource(0);
                up_id_b_iv.setBackgroundResource(0);
                step1_persion_name.setText(userInfoModel.getName());
                step1_persion_id_num.setText(userInfoModel.getIdentity());
            }
            step1_persion_name.setEnabled(false);
            step1_persion_id_num.setEnabled(false);
            step1_card_date_start.setEnabled(false);
            step1_card_date_end.setEnabled(false);
            step1_card_address.setEnabled(false);
            step1_card_organ.setEnabled(false);
            id_f_del.setVisibility(View.GONE);
            remark1.setVisibility(View.GONE);
            remark2.setVisibility(View.GONE);
            up_id_b_del.setVisibility(View.GONE);
            next.setVisibility(View.GONE);
            time_card_start_arrow.setVisibility(View.GONE);
            time_card_end_arrow.setVisibility(View.GONE);
            card_selectt_ll.setEnabled(false);
            card_unsel_ll.setEnabled(false);
        } else if (statue == 1) {
            tip1.setVisibility(View.GONE);
            t1.setVisibility(View.GONE);
            t2.setVisibility(View.GONE);
            if (userInfoModel != null) {
                id_f_f_s = userInfoModel.getPersonal_front();
                id_b_f_s = userInfoModel.getPersonal_back();
                if (StringUtils.isEmpty(id_f_f_s)) {
                    id_f_iv.setEnabled(false);
                    id_f_iv.setImageResource(R.drawable.plugin_driver_no_pic);
                } else {
                    id_f_iv.setEnabled(true);
                    id_f_iv.setVisibility(View.VISIBLE);
                    GlideHelper.displayImage3(context, id_f_f_s, id_f_iv, new GlideHelper.CallBack() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onException() {
                            id_f_iv.setEnabled(false);
                        }
                    });
                }
                if (StringUtils.isEmpty(id_b_f_s)) {
                    up_id_b_iv.setEnabled(false);
                    up_id_b_iv.setImageResource(R.drawable.plugin_driver_no_pic);
                } else {
                    up_id_b_iv.setEnabled(true);
                    up_id_b_iv.setVisibility(View.VISIBLE);
                    GlideHelper.displayImage3(context, id_b_f_s, up_id_b_iv, new GlideHelper.CallBack() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onException() {
                            up_id_b_iv.setEnabled(false);
                        }
                    });
                }
                step1_persion_name.setText(userInfoModel.getName());
                step1_persion_id_num.setText(userInfoModel.getIdentity());
            }
            step1_persion_name.setEnabled(false);
            step1_persion_id_num.setEnabled(false);
            step1_card_date_start.setEnabled(false);
            step1_card_date_end.setEnabled(false);
            step1_card_address.setEnabled(false);
            step1_card_organ.setEnabled(false);

            time_card_start_arrow.setVisibility(View.GONE);
            time_card_end_arrow.setVisibility(View.GONE);
            id_f_del.setVisibility(View.GONE);
            up_id_b_del.setVisibility(View.GONE);
            remark1.setVisibility(View.GONE);
            remark2.setVisibility(View.GONE);

            next.setVisibility(View.GONE);
            card_selectt_ll.setEnabled(false);
            card_unsel_ll.setEnabled(false);
        } else if (statue == 4) {
            tip1.setVisibility(View.GONE);
            t1.setVisibility(View.GONE);
            t2.setVisibility(View.GONE);
            if (userInfoModel != null) {
                id_f_f_s = userInfoModel.getPersonal_front();
                id_b_f_s = userInfoModel.getPersonal_back();
                if (StringUtils.isEmpty(id_f_f_s)) {
                    id_f_iv.setEnabled(false);
                    id_f_iv.setImageResource(R.drawable.plugin_driver_no_pic);
                } else {
                    id_f_iv.setEnabled(true);
                    id_f_iv.setVisibility(View.VISIBLE);
                    GlideHelper.displayImage3(context, id_f_f_s, id_f_iv, new GlideHelper.CallBack() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onException() {
                            id_f_iv.setEnabled(false);
                        }
                    });
                }
                if (StringUtils.isEmpty(id_b_f_s)) {
                    up_id_b_iv.setEnabled(false);
                    up_id_b_iv.setImageResource(R.drawable.plugin_driver_no_pic);
                } else {
                    up_id_b_iv.setEnabled(true);
                    up_id_b_iv.setVisibility(View.VISIBLE);
                    GlideHelper.displayImage3(context, id_b_f_s, up_id_b_iv, new GlideHelper.CallBack() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onException() {
                            up_id_b_iv.setEnabled(false);
                        }
                    });
                }
                step1_persion_name.setText(userInfoModel.getName());
                step1_persion_id_num.setText(userInfoModel.getIdentity());
            }
            step1_persion_name.setEnabled(false);
            step1_persion_id_num.setEnabled(false);
            step1_card_date_start.setEnabled(false);
            step1_card_date_end.setEnabled(false);
            step1_card_address.setEnabled(false);
            step1_card_organ.setEnabled(false);
            time_card_start_arrow.setVisibility(View.GONE);
            time_card_end_arrow.setVisibility(View.GONE);
            id_f_del.setVisibility(View.GONE);
            up_id_b_del.setVisibility(View.GONE);
            remark1.setVisibility(View.GONE);
            remark2.setVisibility(View.GONE);
            next.setVisibility(View.GONE);
            card_selectt_ll.setEnabled(false);
            card_unsel_ll.setEnabled(false);
        } else if (statue == 2) {
            tip1.setVisibility(View.VISIBLE);
            t1.setVisibility(View.VISIBLE);
            t2.setVisibility(View.VISIBLE);
            id_f_f_s = userInfoModel.getPersonal_front();
            id_b_f_s = userInfoModel.getPersonal_back();

            if (StringUtils.isEmpty(id_b_f_s)) {
                up_id_b_iv.setImageResource(R.drawable.plugin_certification_idcard_back);
                up_id_b_del.setVisibility(View.GONE);
            } else {
                up_id_b_del.setVisibility(View.VISIBLE);
                GlideHelper.displayImage3(context, id_b_f_s, up_id_b_iv, new GlideHelper.CallBack() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onException() {
                        up_id_b_iv.setEnabled(false);
                    }
                });
            }

            step1_persion_name.setText(userInfoModel.getName());
            step1_persion_id_num.setText(userInfoModel.getIdentity());

            step1_persion_name.setEnabled(true);
            step1_persion_id_num.setEnabled(true);
            step1_card_date_start.setEnabled(true);
            step1_card_date_end.setEnabled(true);
            step1_card_address.setEnabled(true);
            step1_card_organ.setEnabled(true);
            card_selectt_ll.setEnabled(true);
            card_unsel_ll.setEnabled(true);
            if (StringUtils.isEmpty(id_f_f_s)) {
                id_f_del.setVisibility(View.GONE);
                id_f_iv.setImageResource(R.drawable.plugin_certification_idcard_font);
            } else {
                id_f_del.setVisibility(View.VISIBLE);
                GlideHelper.displayImage3(context, id_f_f_s, id_f_iv, new GlideHelper.CallBack() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onException() {
                        id_f_iv.setEnabled(false);
                    }
                });
            }

            next.setText("提交");
        } else if (statue == 0) {
            tip1.setVisibility(View.VISIBLE);
            t1.setVisibility(View.VISIBLE);
            t2.setVisibility(View.VISIBLE);
            step1_persion_name.setText("");
            step1_persion_name.setEnabled(true);
            step1_persion_id_num.setEnabled(true);
            step1_persion_id_num.setText("");
            step1_card_address.setText("");
            step1_card_organ.setText("");
            step1_card_date_start.setText("");
            step1_card_date_end.setText("");
            time_card_start_arrow.setVisibility(View.VISIBLE);
            time_card_end_arrow.setVisibility(View.VISIBLE);
            step1_card_date_start.setEnabled(true);
            step1_card_date_end.setEnabled(true);


            id_f_f_s = "";
            id_b_f_s = "";
            id_f_file = null;
            id_b_file = null;
            id_f_del.setVisibility(View.GONE);
            up_id_b_del.setVisibility(View.GONE);

            id_f_iv.setBackgroundResource(R.drawable.plugin_certification_idcard_font);
            id_f_iv.setImageResource(0);
            up_id_b_iv.setBackgroundResource(R.drawable.plugin_certification_idcard_back);
            up_id_b_iv.setImageResource(0);


            up_id_b_iv.setVisibility(View.VISIBLE);
            id_f_iv.setVisibility(View.VISIBLE);

            up_id_b_iv.setEnabled(true);
            id_f_iv.setEnabled(true);
            card_selectt_ll.setEnabled(true);
            card_unsel_ll.setEnabled(true);
        }
    }

    /**
     * The banner under the title. It is hidden by default and shows the in-review notice or the
     * rejection reasons in edit mode.
     */
    @BindView(R.id.remark_top)
    TextViewDrawable remark_top;

    //选择拍照或从相册选取图片
    private void showChoose() {
        // Opens a bottom sheet offering the camera, the gallery or cancel. Which slot receives the
        // result is already fixed by ivClickId.
        final BottomSheetDialogCircle dialog = new BottomSheetDialogCircle(context);

        View view = View.inflate(context,
                R.layout.plugin_certification_upload_layout, null);
        dialog.setContentView(view);
        dialog.show();

        TextView up_camera = view.findViewById(R.id.up_camera);
        up_camera.setText("拍照");

        TextView up_xiangce = view.findViewById(R.id.up_xiangce);
        up_xiangce.setText("从手机相册选择");
        // 拍照
        up_camera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Camera path: the result comes back to onActivityResult with request code 19.
                // isCamera is set so that, if this activity is rebuilt while the camera runs, the
                // restored instance can show the low-memory notice.
                isChooseFromphoto = false;
                isCamera = true;
                Intent intent = new Intent(context, CameraActivity.class);
                startActivityForResult(intent, 19);
            }
        });
        // 从手机相册选择
        up_xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isChooseFromphoto = true;
                dialog.dismiss();
                // Gallery path: asks for the storage permission and opens the local picker only if
                // it is granted; otherwise a toast asks the user to enable it.
                RxPermissions.getInstance(context).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            ChoosePicFromLocal(false, 2);
                        } else {
                            ToastUtils.showShort(context,
                                    "请打开存储权限");
                        }
                    }
                });
            }
        });
        // 取消
        view.findViewById(R.id.up_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Called with the picked file. For a gallery pick, the image is sent to the crop screen at a
     * 3:2 ratio, and the crop result returns through onActivityResult under request code 2028.
     * Camera results never come through here.
     */
    @Override
    protected void chooseSuccess(File file) {
        super.chooseSuccess(file);
        LogUtils.e("回调===" + file);
        if (isChooseFromphoto) {
            // The crop output always goes to the same file in the external cache, so each crop
            // overwrites the last one.
            mOutputPath = new File(getExternalCacheDir(), "chosen.jpg").getPath();
            ClipImageActivity.prepare()
                    .aspectX(3)
                    .aspectY(2)
                    .inputPath(file.getAbsolutePath())
                    .outputPath(mOutputPath)
                    .startForResult(DriverInfoEntryActivity.this, 2028);
            return;
        }
    }

    /**
     * Saves only the camera flag, so a recreated instance can tell whether it was rebuilt while
     * the camera was open.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isCamera", isCamera);
    }

    /**
     * Reads the saved flag into a local variable and shows the low-memory toast if the camera had
     * been open.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        boolean isCamera = savedInstanceState.getBoolean("isCamera");
        if (isCamera) {
            ToastUtils.showShort(context,
                    "手机内存不足,请关闭其他应用后重试");
        }
    }


    /**
     * Handles the camera (19), crop (2028) and 2029 results. The picked file is uploaded with a
     * token fetched from getStsToken, then sent to the OCR endpoint with type equal to ivClickId.
     * Only a successful OCR call updates the slot and the form.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return clears the camera flag before the result is checked, so a later save does not
        // report an interrupted camera.
        isCamera = false;
        // -1 is RESULT_OK; a cancelled or failed result is ignored.
        if (resultCode != -1) {
            return;
        }
        //相机回调
        if ((requestCode == 19 || requestCode == 2028 || requestCode == 2029) && data != null) {

            // The path of the image comes in the "result" extra; a missing or empty path stops
            // here before any progress is shown.
            String pic = data.getStringExtra("result");
            if (TextUtils.isEmpty(pic)) {
                return;
            }
            final File file = new File(pic);
            // The progress indicator starts before the token request. It is ended by the token
            // onError, by the upload fail callback or by the OCR onFinish, whichever closes the
            // chain.
            onProgressStart();
            //回调成功更新前台图片显示，并把返回的识别出来的信息 填入 edittext
            if (ivClickId == 1) {
                // Slot 1 chain: token, upload, then OCR type 1 on the uploaded object name.
                OkGo.<UploadFileUtil.UploadParam>post(Api.BaseUrl
                        + "getStsToken")
                        .execute(new AesCallBack<UploadFileUtil.UploadParam>(context, false) {
                            @Override
                            public void onSuccess(final Response<UploadFileUtil.UploadParam> response) {
                                super.onSuccess(response);
                                UploadFileUtil uploadFileUtil = new UploadFileUtil(context);
                                uploadFileUtil.upload(file, response.body(), new UploadFileUtil.CallBack() {
                                    @Override
                                    public void success(String objName) {
                                        OkGo.<AuthoResponseInfo>post(CertificationApi.URL_ORC_IDENTITY)
                                                .params("type", 1)
                                                .params("image", objName)
                                                .execute(new AesCallBack<AuthoResponseInfo>(context, false) {
                                                    @Override
                                                    public void onStart(Request<AuthoResponseInfo, ? extends Request> request) {
                                                        super.onStart(request);
                                                        onProgressStart();
                                                    }


                                                    @Override
                                                    public void onSuccess(final Response<AuthoResponseInfo> response) {
                                                        // Only after OCR succeeds is slot 1 marked as
                                                        // filled. The delete icon, the local file and the
                                                        // object name are set together, and the recognised
                                                        // name, identity number and address are filled in.
                                                        id_f_del.setVisibility(View.VISIBLE);
                                                        id_f_file = file;
                                                        step1_persion_name.setText(response.body().getName());
                                                        step1_persion_id_num.setText(response.body().getIdentity_num());
                                                        Glide.with(context).load(file).into(id_f_iv);
                                                        id_f_f_s = objName;
                                                        id_ll.setVisibility(View.VISIBLE);
                                                        findViewById(R.id.ll_front).setVisibility(View.VISIBLE);
                                                        step1_card_address.setText(response.body().getAddress());
                                                    }

                                                    @Override
                                                    public void onFinish() {
                                                        super.onFinish();
                                                        onProgressEnd();
                                                    }
                                                });

                                    }

                                    @Override
                                    public void progress(int per) {

                                    }

                                    // On upload failure the slot is left unchanged; only the
                                    // indicator is ended and the description logged.
                                    @Override
                                    public void fail(String desc) {
                                        onProgressEnd();

                                        LogUtils.e("UPLOAD-FAIL" + desc);
                                    }
                                });

                            }

                            // A failed token request also ends the indicator, since no upload or
                            // OCR will follow.
                            @Override
                            public void onError(Response<UploadFileUtil.UploadParam> response) {
                                super.onError(response);
                                onProgressEnd();
                            }
                        });
            } else if (ivClickId == 2) {
                // Slot 2 chain: the same token and upload steps, with OCR type 2.
                OkGo.<UploadFileUtil.UploadParam>post(Api.BaseUrl
                        + "getStsToken")
                        .execute(new AesCallBack<UploadFileUtil.UploadParam>(context, false) {
                            @Override
                            public void onSuccess(final Response<UploadFileUtil.UploadParam> response) {
                                super.onSuccess(response);
                                UploadFileUtil uploadFileUtil = new UploadFileUtil(context);
                                uploadFileUtil.upload(file, response.body(), new UploadFileUtil.CallBack() {
                                    @Override
                                    public void success(String objName) {
                                        OkGo.<AuthoResponseInfo>post(CertificationApi.URL_ORC_IDENTITY)
                                                .params("type", 2)
                                                .params("image", objName)
                                                .execute(new AesCallBack<AuthoResponseInfo>(context, false) {
                                                    @Override
                                                    public void onStart(Request<AuthoResponseInfo, ? extends Request> request) {
                                                        super.onStart(request);
                                                        onProgressStart();
                                                    }

                                                    @Override
                                                    public void onFinish() {
                                                        super.onFinish();
                                                        onProgressEnd();
                                                    }

                                                    // Fills the card back: issuing authority, card dates
                                                    // and their stamps. The long-term branch below sets
                                                    // the same fields and flags as the long-term toggle.
                                                    @Override
                                                    public void onSuccess(final Response<AuthoResponseInfo> response) {
                                                        up_id_b_del.setVisibility(View.VISIBLE);
                                                        id_b_file = file;
                                                        Glide.with(context).load(file).into(up_id_b_iv);
                                                        id_b_f_s = objName;
                                                        id_ll.setVisibility(View.VISIBLE);
                                                        findViewById(R.id.ll_back).setVisibility(View.VISIBLE);
                                                        AuthoResponseInfo authoResponseInfo = response.body();
                                                        step1_card_organ.setText(authoResponseInfo.getIssue());
                                                        step1_card_date_start.setText(Utils.stampToDate(authoResponseInfo.getId_card_valid_from()));
                                                        step1_card_date_end.setText(Utils.stampToDate(authoResponseInfo.getId_card_valid_to()));
                                                        start_card_times_stamp = authoResponseInfo.getId_card_valid_from();
                                                        end_card_times_stamp = authoResponseInfo.getId_card_valid_to();
                                                        // Recognised long-term cards show "长期" and set the
                                                        // flag, as the long-term toggle does.
                                                        if (("1").equals(authoResponseInfo.getId_card_is_long())) {
                                                            end_card_times_stamp = "";
                                                            card_valid_is_long = "1";
                                                            step1_card_date_end.setText("长期");
                                                            time_card_end_arrow.setVisibility(View.GONE);
                                                            card_selectt_iv.setImageResource(R.drawable.ic_radio_c);
                                                            card_unsel_iv.setImageResource(R.drawable.ic_radio_un);
                                                        } else {
                                                            card_valid_is_long = "2";
                                                            time_card_end_arrow.setVisibility(View.VISIBLE);
                                                            card_selectt_iv.setImageResource(R.drawable.ic_radio_un);
                                                            card_unsel_iv.setImageResource(R.drawable.ic_radio_c);
                                                        }

                                                    }
                                                });

                                    }

                                    @Override
                                    public void progress(int per) {

                                    }

                                    @Override
                                    public void fail(String desc) {
                                        onProgressEnd();

                                        LogUtils.e("UPLOAD-FAIL" + desc);
                                    }
                                });

                            }

                            @Override
                            public void onError(Response<UploadFileUtil.UploadParam> response) {
                                super.onError(response);
                                onProgressEnd();
                            }
                        });

            } else if (ivClickId == 4) {
                // Slot 4 chain with OCR type 4. The recognised data is not read; success only
                // stores the photo, its file and its object name.
                OkGo.<UploadFileUtil.UploadParam>post(Api.BaseUrl
                        + "getStsToken")
                        .execute(new AesCallBack<UploadFileUtil.UploadParam>(context, false) {
                            @Override
                            public void onSuccess(final Response<UploadFileUtil.UploadParam> response) {
                                super.onSuccess(response);
                                UploadFileUtil uploadFileUtil = new UploadFileUtil(context);
                                uploadFileUtil.upload(file, response.body(), new UploadFileUtil.CallBack() {
                                    @Override
                                    public void success(String objName) {
                                        OkGo.<AuthoResponseInfo>post(CertificationApi.URL_ORC_IDENTITY)
                                                .params("type", 4)
                                                .params("image", objName)
                                                .execute(new AesCallBack<AuthoResponseInfo>(context, false) {
                                                    @Override
                                                    public void onStart(Request<AuthoResponseInfo, ? extends Request> request) {
                                                        super.onStart(request);
                                                        onProgressStart();
                                                    }

                                                    @Override
                                                    public void onFinish() {
                                                        super.onFinish();
                                                        onProgressEnd();
                                                    }

                                                    @Override
                                                    public void onSuccess(final Response<AuthoResponseInfo> response) {
                                                        onProgressEnd();
                                                        up_jsz_b_del.setVisibility(View.VISIBLE);
                                                        jsz_b_file = file;
                                                        Glide.with(context).load(file).into(up_jsz_b_iv);
                                                        jsz_b_f_s = objName;
                                                        license_ll.setVisibility(View.VISIBLE);
                                                    }
                                                });

                                    }

                                    @Override
                                    public void progress(int per) {

                                    }

                                    @Override
                                    public void fail(String desc) {
                                        onProgressEnd();

                                        LogUtils.e("UPLOAD-FAIL" + desc);
                                    }
                                });

                            }

                            @Override
                            public void onError(Response<UploadFileUtil.UploadParam> response) {
                                super.onError(response);
                                onProgressEnd();
                            }
                        });
            } else if (ivClickId == 3) {

                // Slot 3 chain with OCR type 3. The licence main page supplies the vehicle class,
                // issuing authority and validity dates.
                OkGo.<UploadFileUtil.UploadParam>post(Api.BaseUrl
                        + "getStsToken")
                        .execute(new AesCallBack<UploadFileUtil.UploadParam>(context, false) {
                            @Override
                            public void onSuccess(final Response<UploadFileUtil.UploadParam> response) {
                                super.onSuccess(response);
                                UploadFileUtil uploadFileUtil = new UploadFileUtil(context);
                                uploadFileUtil.upload(file, response.body(), new UploadFileUtil.CallBack() {
                                    @Override
                                    public void success(String objName) {
                                        OkGo.<AuthoResponseInfo>post(CertificationApi.URL_ORC_IDENTITY)
                                                .params("type", 3)
                                                .params("image", objName)
                                                .execute(new AesCallBack<AuthoResponseInfo>(context, false) {

                                                    @Override
                                                    public void onStart(Request<AuthoResponseInfo, ? extends Request> request) {
                                                        super.onStart(request);
                                                        onProgressStart();
                                                    }

                                                    @Override
                                                    public void onSuccess(final Response<AuthoResponseInfo> response) {

                                                        AuthoResponseInfo authoResponseInfo = response.body();
                                                        can_drive_car_type.setText(authoResponseInfo.getVehicle_class());
                                                        license_authority.setText(authoResponseInfo.getDriver_license_issuing_organizations());


                                                        // The recognised start and end are stored as seconds
                                                        // in the holders and shown as dates. The long-term
                                                        // test below then sets valid_is_long and the radio
                                                        // icons to match.
                                                        startTimestamp[0] = authoResponseInfo.getValid_from();
                                                        time_start.setText(Utils.stampToDate(authoResponseInfo.getValid_from()));
                                                        endTimestamp[0] = authoResponseInfo.getValid_to();
                                                        if (authoResponseInfo.getValid_is_long().equals("1")) {
                                                            valid_is_long = "1";
                                                            time_end.setText("长期");
                                                            time_end_arrow.setVisibility(View.GONE);
                                                            selectt_iv.setImageResource(R.drawable.ic_radio_c);
                                                            unsel_iv.setImageResource(R.drawable.ic_radio_un);
                                                        } else {
                                                            valid_is_long = "2";
                                                            time_end.setText(Utils.stampToDate(authoResponseInfo.getValid_to()));
                                                            time_end_arrow.setVisibility(View.VISIBLE);
                                                            selectt_iv.setImageResource(R.drawable.ic_radio_un);
                                                            unsel_iv.setImageResource(R.drawable.ic_radio_c);
                                                        }
                                                        jsz_f_del.setVisibility(View.VISIBLE);


                                                        // The file and object name are set only here, after
                                                        // OCR succeeds. Until then the second-page slot
                                                        // stays blocked, because its tap checks jsz_f_f_s.
                                                        jsz_f_file = file;
                                                        onProgressEnd();
                                                        Glide.with(context).load(file).into(jsz_f_iv);
                                                        jsz_f_f_s = objName;
                                                        license_ll.setVisibility(View.VISIBLE);
                                                    }

                                                    @Override
                                                    public void onFinish() {
                                                        super.onFinish();
                                                        onProgressEnd();
                                                    }
                                                });

                                    }

                                    @Override
                                    public void progress(int per) {

                                    }

                                    @Override
                                    public void fail(String desc) {
                                        onProgressEnd();

                                        LogUtils.e("UPLOAD-FAIL" + desc);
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

    /**
     * Returns null, so this screen works without a presenter.
     */
    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    /**
     * The click span over the last four characters of the contact prompt. It gives those
     * characters their own colour and makes them tappable.
     */
    private class TextClick extends ClickableSpan {
        public TextClick() {

        }

        @Override
        public void onClick(View widget) {
            // Hands a fixed number to StringUtils.call and logs an analytics event.
            StringUtils.call(context, "400-0000000");
            MobclickAgent.onEvent(context, "Contactcustomerservice_clickrate");//联系客服
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#ED731B")); //修改文本字体的颜色
        }
    }
}
