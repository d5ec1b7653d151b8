/*
 * Shows the signed-in user's profile and lets them change their display name and avatar. initView
 * wires the header and back button, then getData fetches the profile and fills the bound views,
 * attaching the name editor only once data arrives. Tapping the avatar opens a bottom popup that
 * requests permissions and hands off to the base activity's camera or gallery picker. The chosen
 * file returns through chooseSuccess, which fetches upload parameters, uploads the file and then
 * posts the resulting URL. Name and avatar changes are saved to shared preferences and broadcast
 * to other receivers.
 */
package com.lansabex.hyb_wangyun_android.me;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.net.Api;
import com.lansabex.hyb_wangyun_android.core.utils.AppUtils;
import com.lansabex.hyb_wangyun_android.utils.GlideHelper;
import com.lansabex.hyb_wangyun_android.core.utils.SharedPreferencesUtil;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.me.model.MeModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import rx.functions.Action1;

public class MeMainActivity extends BaseActivity {
    @BindView(R.id.me_main_head_img)
    ImageView head_img;
    @BindView(R.id.me_main_name)
    TextView name;


    @BindView(R.id.me_main_phone)
    TextView phone;

    @BindView(R.id.me_main_company_name)
    TextView company;

    @BindView(R.id.me_main_department)
    TextView department;
    @BindView(R.id.me_main_gonghao)
    TextView gonghao;
    /**
     * Both are rebuilt on every avatar tap by initPopupWindow, and upView doubles as the anchor
     * passed to showAtLocation.
     */
    private PopupWindow popupWindow;
    private View upView;

    /**
     * lastName holds the last name the server returned or accepted; updateName's error path
     * restores the label from it.
     */
    String lastName = "";
    String nowName = "";


    /**
     * Profile from the last successful getData response; null until that response arrives.
     */
    private MeModel model;

    @Override
    public int getResId() {
        return R.layout.plugin_me_activity_main;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
/**
 * True from launching the camera until onActivityResult, and saved with instance state so a
 * rebuilt activity can tell the camera was open when its state was saved.
 */
boolean isCamera = false;
    @Override
    public void initView() {
        setSwipeBackEnable(false);

        getCenter_txt().setText("个人信息");
        head_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AntiShake.check(view)){
                    return;
                }
                MobclickAgent.onEvent(context, "Headportrait_clickrate");
                hideSoftKeyboard(MeMainActivity.this);
                // initPopupWindow must run before showAtLocation because it creates both the popup
                // and the upView anchor; the soft keyboard is hidden first.
                initPopupWindow();
                popupWindow.showAtLocation(upView, Gravity.BOTTOM, 0, 0);


            }
        });
        getLeft_img(true).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        getData();
    }

    private void getData() {

        OkGo.<MeModel>post(MeApi.URL_GET_PERSON_INFO)
                .execute(new AesCallBack<MeModel>(context,false) {
                    @Override
                    public void onSuccess(Response<MeModel> response) {
                        onProgressEnd();
                        model = response.body();
                        name.setText(model.getName());

                        // The click listener is attached only here, so the name cannot be edited
                        // until the profile has loaded.
                        name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (AntiShake.check(view)){
                                    return;
                                }
                                DialogUtil.showEditDialog(context, name.getText().toString(), new DialogUtil.CallBack() {
                                    @Override
                                    public void ok(Dialog dialog, String mname) {
                                        // Names under two characters get a toast and the dialog
                                        // stays open, e.g. "A" never reaches the server. Accepted
                                        // names show on the label at once, before the server
                                        // confirms; updateName then dismisses the dialog on
                                        // success or reverts the label on error.
                                        if (mname.length() < 2) {
                                            ToastUtils.showShort(context, "请输入2-6位姓名");
                                            return;
                                        }
                                        name.setText(mname);
                                        updateName(dialog);
                                    }

                                    @Override
                                    public void cancel(Dialog dialog) {

                                    }
                                });
                                MobclickAgent.onEvent(context, "Thename_clickrate");
                            }
                        });




                        // An empty mobile leaves the field blank and shows a prompt hint instead.
                        if (StringUtils.isEmpty(model.getMobile()))
                            phone.setHint("请输入手机号");
                       else
                        phone.setText(model.getMobile());

                        company.setText(model.getEnterprise_name());
                        department.setText(model.getDepartment_name());
                        gonghao.setText(model.getJob_number());
                        company.setText(model.getEnterprise_name());
                        // Without a head image URL, the bundled default header drawable is shown,
                        // drawn circular like a remote image.
                        if (!StringUtils.isEmpty(model.getHead_img())) {

                            GlideHelper.displayCricleImage(context, model.getHead_img(),
                                    head_img);
                        }
                        else
                        {
                            GlideHelper.displayCricleImage(context,  R.drawable.plugin_me_default_header,
                                    head_img);
                        }
                        // Stored as the fallback that a failed rename restores.
                        lastName = model.getName();


                    }

                });
    }


    private void initPopupWindow() {
        // Inflated fresh on each call, so the listeners below bind to the new view.
        upView = View.inflate(this, R.layout.plugin_me_upload_layout, null);

        TextView camera = upView.findViewById(R.id.up_camera);
        TextView xiangce = upView.findViewById(R.id.up_xiangce);
        TextView cancel = upView.findViewById(R.id.up_cancel);

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v)){
                    return;
                }
                // The camera needs both storage and camera permission; RxPermissions emits a
                // single Boolean that is true only when all requested permissions are granted. On
                // denial a toast is shown and the app settings screen opens. The popup is
                // dismissed either way.
                RxPermissions.getInstance(MeMainActivity.this.context).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean)
                                    ChoosePicFromCamera(true);
                                else {
                                    ToastUtils.showShort(context, "请打开存储和相机权限");
                                    AppUtils.openSettingsScreen(context);
                                }
                                popupWindow.dismiss();
                            }
                        });


            }
        });

        xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v)){
                    return;
                }
                // The gallery path asks only for storage permission and otherwise behaves like the
                // camera button.
                RxPermissions.getInstance(MeMainActivity.this.context).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean)
                                    ChoosePicFromLocal(true, 1);
                                else {
                                    ToastUtils.showShort(context, "请打开存储权限");
                                    AppUtils.openSettingsScreen(context);
                                }
                                popupWindow.dismiss();
                            }
                        });

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        //设置背景色
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity to 40% opacity while the popup is open; the dismiss listener below
        // restores full opacity whichever button closes it.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        //实例化PopupWindow
        popupWindow = new PopupWindow(upView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Focusable so the popup receives key events such as back.
        popupWindow.setFocusable(true);
        //设置动画
        popupWindow.setAnimationStyle(R.style.plugin_me_MyDialogAnimation);

        //关闭时恢复背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

    }


    @Override
    protected void chooseSuccess(File file) {

        super.chooseSuccess(file);
        // If the views are already unbound, the upload is skipped.
        if (head_img == null) return;

        // The progress indicator is ended on every terminal path below: token error, upload
        // failure, and avatar-edit success or error.
        onProgressStart();


        // Step one fetches upload credentials from getStsToken; its response body is handed
        // straight to UploadFileUtil.upload.
        OkGo.<UploadFileUtil.UploadParam>post(Api.BaseUrl + "getStsToken").execute(new AesCallBack<UploadFileUtil.UploadParam>(context, false) {


            @Override
            public void onSuccess(Response<UploadFileUtil.UploadParam> response) {
                super.onSuccess(response);
                new UploadFileUtil(context).upload(file, response.body(), new UploadFileUtil.CallBack() {
                    @Override
                    public void success(final String url) {

                        // Last step registers the uploaded URL as the avatar; only on success is
                        // it loaded into the image, saved under "avatar" and broadcast as
                        // "broadcast_edit_avatar".
                        OkGo.<List<String>>post(MeApi.URL_PersonInfoEdit)
                                .params("avatar", url)
                                .execute(new AesCallBack<List<String>>(context) {
                                    @Override
                                    public void onSuccess(Response<List<String>> response) {
                                        onProgressEnd();
                                        Glide.with((Context) context).load(url).into(head_img);

                                        SharedPreferencesUtil.saveData(context, "avatar", url);
                                        sendBroadcast(new Intent("broadcast_edit_avatar").putExtra("extra_avatar", url));


                                    }

                                    @Override
                                    public void onError(Response<List<String>> response) {
                                        super.onError(response);
                                        onProgressEnd();
                                    }
                                });


                        // Logged as soon as the avatar request is sent, before it answers.
                        LogUtils.e("UPLOAD-SUCCESS " + url);
                    }

                    @Override
                    public void fail(String s) {
                        onProgressEnd();
                        LogUtils.e("UPLOAD-FAIL" + s);
                    }

                    @Override
                    public void progress(int percent) {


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
    public void ChoosePicFromCamera(boolean isVisible) {
        // Set before super launches the camera, so state saved while the camera is in front
        // records it.
        isCamera = true;
        super.ChoosePicFromCamera(isVisible);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared for any result, whatever the request code.
        isCamera = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isCamera",isCamera);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A true flag means state was saved while the camera was open and the activity was
        // rebuilt; a low-memory toast is shown.
        if(savedInstanceState.getBoolean("isCamera")){
        ToastUtils.showShort(context,"手机内存不足,请关闭其他应用后重试");}
    }

    /**
     * Sends the label's trimmed text rather than the raw dialog string, e.g. " Li Ming " posts "Li
     * Ming". Success dismisses the dialog, saves "name", broadcasts it and updates lastName; an
     * error reverts the label and leaves the dialog open.
     */
    private void updateName(final Dialog dialog) {
        OkGo.<List<String>>post(MeApi.URL_PersonInfoEdit_NAME)
                .params("name", name.getText().toString().trim())
                .execute(new AesCallBack<List<String>>(context, false) {
                    @Override
                    public void onSuccess(Response response) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        SharedPreferencesUtil.saveData(context, "name", name.getText().toString().trim());
                        sendBroadcast(new Intent("broadcast_edit_name").putExtra("extra_name", name.getText().toString().trim()));
                        lastName = name.getText().toString().trim();


                    }

                    @Override
                    public void onError(Response<List<String>> response) {
                        super.onError(response);
                        onProgressEnd();
                        name.setText(lastName);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Uses the focused view's window token; with no focused view nothing happens.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = ((InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE));
            manager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    private class Head implements Serializable {
        String url;
    }
}
