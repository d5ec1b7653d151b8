/*
 * Screen for resetting the login password with an SMS code. The phone number is filled in from the
 * stored "mobile" preference and locked; the user requests a code, then enters it with a new
 * password twice and submits. Text watchers on all four inputs call isEnableConfirm(), so the
 * confirm button is enabled only while every field has text. getCode() and update() each re-check
 * the phone, post to a SettingApi URL through OkGo with an AesCallBack, and show progress from
 * start to finish. PluginLoginForgetPwdActivity_ViewBinding fills the view fields and forwards
 * clicks on the confirm button and the eye icons.
 */
package com.lansabex.hyb_wangyun_android.plugin_setting;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.MD5Utils;
import com.lansabex.hyb_wangyun_android.core.utils.NoDoubleClickListener;
import com.lansabex.hyb_wangyun_android.core.utils.SharedPreferencesUtil;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.plugin_login.TimeCountDownUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class PluginLoginForgetPwdActivity extends BaseActivity {

    @BindView(R.id.tv_reset_pwd_getcode)
    TextView tvResetPwdGetcode;
    @BindView(R.id.ev_reset_pwd_set)
    EditText evResetPwdSet;
    @BindView(R.id.ev_reset_pwd_confirm)
    EditText evResetPwdConfirm;
    @BindView(R.id.ev_reset_pwd_phone)
    EditText evResetPwdPhone;
    @BindView(R.id.ev_reset_pwd_code)
    EditText evResetPwdCode;
    @BindView(R.id.clear_phone)
    ImageView clearPhone;
    @BindView(R.id.clear_pwd_reset)
    ImageView clearPwdReset;
    @BindView(R.id.clear_pwd_confirm)
    ImageView clearPwdConfirm;
    @BindView(R.id.btn_reset_comfirm)
    Button btnResetComfirm;
    @BindView(R.id.tv_reset_show_set_pwd)
    ImageView tvResetShowSetPwd;
    @BindView(R.id.tv_reset_show_confirm_pwd)
    ImageView tvResetShowConfirmPwd;

    /**
     * Track whether each password field is shown as plain text; both start false to match the
     * masked mode set in initView().
     */
    private boolean isShowingSetPwd = false;
    private boolean isShowingConfirmPwd = false;

    @Override
    public int getResId() {
        return R.layout.plugin_setting_activity_forget_pwd;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {
        // Caps both new-password fields at 20 characters, the upper bound of the 6-20 rule
        // reported by update().
        evResetPwdSet.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        evResetPwdConfirm.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

        // The PasswordTransformationMethod calls that follow replace these, so both fields start
        // masked.
        evResetPwdSet.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        evResetPwdConfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        evResetPwdSet.setTransformationMethod(PasswordTransformationMethod.getInstance());
        evResetPwdConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());

        tvResetPwdGetcode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                getCode();
            }
        });

        // The stored mobile defaults to an empty string, which gives length() 0 and leaves the
        // cursor at the start. The field is then disabled so the number cannot be typed over,
        // though the clear icon can still empty it.
        String mobile = (String) SharedPreferencesUtil.getData(context, "mobile", "");
        evResetPwdPhone.setText(mobile);
        evResetPwdPhone.setSelection(mobile.length());
        evResetPwdPhone.setEnabled(false);

        // Watchers are attached after the phone text is set, so that setText does not run
        // isEnableConfirm(); the button keeps its layout state until the first edit.
        initTextWatch();
    }

    /**
     * Pairs each input with a watcher. The watchers on the phone field and both password fields
     * show the matching clear icon only while that field has text, and every watcher re-runs
     * isEnableConfirm().
     */
    private void initTextWatch() {

        evResetPwdPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    clearPhone.setVisibility(View.VISIBLE);
                } else {
                    clearPhone.setVisibility(View.GONE);
                }
                isEnableConfirm();
            }
        });
        clearPhone.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Clearing through setText("") fires the phone watcher, which hides this icon and
                // disables the confirm button.
                evResetPwdPhone.setText("");
            }
        });

        evResetPwdCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isEnableConfirm();
            }
        });

        evResetPwdSet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    clearPwdReset.setVisibility(View.VISIBLE);
                } else {
                    clearPwdReset.setVisibility(View.GONE);
                }
                isEnableConfirm();
            }
        });
        clearPwdReset.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                evResetPwdSet.setText("");
            }
        });

        evResetPwdConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    clearPwdConfirm.setVisibility(View.VISIBLE);
                } else {
                    clearPwdConfirm.setVisibility(View.GONE);
                }
                isEnableConfirm();
            }
        });
        clearPwdConfirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                evResetPwdConfirm.setText("");
            }
        });

    }

    /**
     * Uses the gradient background and enables the button only when phone, code, new password and
     * confirmation are all non-empty. If any one is empty, control falls through to the grey,
     * disabled state. Content is not checked here; update() does that on submit.
     */
    private void isEnableConfirm() {
        if(!TextUtils.isEmpty(evResetPwdPhone.getText())){
            if(!TextUtils.isEmpty(evResetPwdCode.getText())){
                if(!TextUtils.isEmpty(evResetPwdSet.getText())){
                    if(!TextUtils.isEmpty(evResetPwdConfirm.getText())){
                        btnResetComfirm.setBackground(getResources().getDrawable(R.drawable.plugin_login_jianbian_btn));
                        btnResetComfirm.setEnabled(true);
                        return;
                    }
                }
            }
        }
        btnResetComfirm.setBackground(getResources().getDrawable(R.drawable.plugin_login_grey_btn));
        btnResetComfirm.setEnabled(false);

    }

    /**
     * 获取验证码.
     */
    private void getCode() {

        // While a code countdown is still running, new requests are ignored, so the user cannot
        // resend until it ends.
        if (TimeCountDownUtil.getInstance().isCountDowningSingle()) {
            return;
        }
        if (!StringUtils.isMobileNumber(evResetPwdPhone.getText().toString())) {
            ToastUtils.showShort(context, "请输入正确的手机号");
            return;
        }
        // Only the number stored under "mobile" may request a code; the format check runs first,
        // so an emptied field shows the format message instead.
        String mobile = (String) SharedPreferencesUtil.getData(context, "mobile", "");
        if (!mobile.equals(evResetPwdPhone.getText().toString()) ) {
            ToastUtils.showShort(context, "请输入当前登录的手机号");
            return;

        }
        // Posts the phone and a fixed type value; AesCallBack reads the response as a list of
        // strings.
        PostRequest getcoderequest = (PostRequest) OkGo.post(SettingApi.URL_GET_IDENTIFY).params("mobile", evResetPwdPhone.getText().toString())
                .params("type", "9");
        getcoderequest.execute(new AesCallBack<List<String>>(context) {
            @Override
            public void onStart(Request<List<String>, ? extends Request> request) {
                super.onStart(request);
                onProgressStart();
            }

            @Override
            public void onSuccess(Response<List<String>> response) {
                super.onSuccess(response);
                // The countdown starts only after a successful response, and each tick writes its
                // text into the get-code label; while it runs, the guard at the top of getCode()
                // blocks resends.
                TimeCountDownUtil.getInstance().postSingle(new TimeCountDownUtil.CountDown() {
                    @Override
                    public void setText(String text) {
                        tvResetPwdGetcode.setText(text);
                    }
                });
            }

            // OkGo calls onFinish after success or error, so the progress shown in onStart is
            // always dismissed.
            @Override
            public void onFinish() {
                super.onFinish();
                onProgressEnd();

            }
        });
    }

    /**
     * Handles the two eye icons and the confirm button; each toggle flips its flag, swaps the icon
     * and switches between masked and plain text.
     */
    @OnClick({R.id.tv_reset_show_set_pwd, R.id.tv_reset_show_confirm_pwd, R.id.btn_reset_comfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reset_show_set_pwd:
                if (isShowingSetPwd) {
                    isShowingSetPwd = false;
                    tvResetShowSetPwd.setImageResource(R.drawable.plugin_login_pwd_close);
                    evResetPwdSet.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    isShowingSetPwd = true;
                    tvResetShowSetPwd.setImageResource(R.drawable.plugin_login_pwd_show);
                    evResetPwdSet.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text.
                evResetPwdSet.setSelection(evResetPwdSet.length());
                break;
            case R.id.tv_reset_show_confirm_pwd:
                if (isShowingConfirmPwd) {
                    isShowingConfirmPwd = false;
                    tvResetShowConfirmPwd.setImageResource(R.drawable.plugin_login_pwd_close);
                    evResetPwdConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    isShowingConfirmPwd = true;
                    tvResetShowConfirmPwd.setImageResource(R.drawable.plugin_login_pwd_show);
                    evResetPwdConfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                evResetPwdConfirm.setSelection(evResetPwdConfirm.length());
                break;
            case R.id.btn_reset_comfirm:
                // The analytics event is recorded before validation, so it counts every tap,
                // including ones that update() rejects.
                MobclickAgent.onEvent(context, "Setloginpasswordok_clickrate");

                update();
                break;
        }
    }

    /**
     * Validates in order: phone format, match with the stored number, non-empty code, password
     * rule and matching confirmation. It stops at the first failure with a toast and posts the
     * reset only when all pass.
     */
    private void update() {
        if (!StringUtils.isMobileNumber(evResetPwdPhone.getText().toString())) {
            ToastUtils.showShort(context, "请输入正确的手机号");
            return;
        }
        String mobile = (String) SharedPreferencesUtil.getData(context, "mobile", "");
        if (!mobile.equals(evResetPwdPhone.getText().toString()) ) {
            ToastUtils.showShort(context, "请输入当前登录的手机号");
            return;

        }

        if (StringUtils.isEmpty(evResetPwdCode.getText().toString())) {
            ToastUtils.showShort(context, "请输入验证码");
            return;
        }
        // The confirmation is compared as typed text here, before either value is hashed below.
        if (!StringUtils.isPassword(evResetPwdSet.getText().toString())) {
            ToastUtils.showShort(context, "密码由6-20字母和数字组成");
            return;
        }
        if (!evResetPwdSet.getText().toString().equals(evResetPwdConfirm.getText().toString())) {
            ToastUtils.showShort(context, "两次密码不一致，请检查");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("mobile", evResetPwdPhone.getText().toString(), new boolean[0]);
        params.put("identify", evResetPwdCode.getText().toString(), new boolean[0]);
        // Both password fields are sent as MD5 digests of the typed text, the confirmation hashed
        // the same way as the new password.
        params.put("password", MD5Utils.encode(evResetPwdSet.getText().toString()), new boolean[0]);
        params.put("confirmPwd", MD5Utils.encode(evResetPwdConfirm.getText().toString()), new boolean[0]);

        PostRequest getcoderequest = (PostRequest) OkGo.post(SettingApi.URL_FORGET_PWD).params(params);
        getcoderequest.execute(new AesCallBack<List<String>>(context) {
            @Override
            public void onStart(Request<List<String>, ? extends Request> request) {
                super.onStart(request);
                onProgressStart();
            }

            @Override
            public void onSuccess(Response<List<String>> response) {
                super.onSuccess(response);
                // Closes the screen only after a successful response.
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onProgressEnd();

            }
        });
    }

}
