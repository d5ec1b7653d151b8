/*
 * Runs a password-reset screen where the user enters a phone number, requests a verification code,
 * and types a new password twice before submitting. initView fills in the phone from the launching
 * intent and adds text watchers, so each edit in any of the four fields reruns isEnableConfirm,
 * which enables the confirm button only when all four fields have text. getCode posts the phone to
 * LoginApi.getIdentify and, on success, starts a shared countdown that rewrites the get-code
 * label. update checks the inputs and posts them, with encoded passwords, to
 * LoginApi.forgetPassword. On success it posts a ResetPwdEvent with the phone to the default
 * EventBus and closes the activity.
 */
package com.lansabex.hyb_wangyun_android.plugin_login;

import android.os.Bundle;
import android.text.Editable;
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
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.MD5Utils;
import com.lansabex.hyb_wangyun_android.core.utils.NoDoubleClickListener;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PluginLoginForgetPwdActivity extends BaseActivity {

    /**
     * Intent extra key whose string value fills in the phone field; without the extra, the field
     * starts empty.
     */
    public static final String EXTRA_MOBILE = "extra_mobile";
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
     * True while the new-password field shows plain text; it starts false to match the masked
     * state initView leaves, and each eye-icon tap flips it.
     */
    private boolean isShowingSetPwd = false;
    private boolean isShowingConfirmPwd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the three click listeners that feed
        // onViewClicked.
        ButterKnife.bind(this);
    }

    @Override
    public int getResId() {
        // Layout that supplies every view bound here; any missing id makes binding throw.
        return R.layout.plugin_login_activity_forget_pwd;
    }

    @Override
    public void initView() {
        evResetPwdPhone.setText(getIntent().getStringExtra(EXTRA_MOBILE));
        // Moves the cursor to the end of the filled-in number, so typing adds to it.
        evResetPwdPhone.setSelection(evResetPwdPhone.getText().length());
        evResetPwdSet.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        evResetPwdConfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        // These calls replace the ones just above, so both password fields start masked, which the
        // false starting values of the isShowing flags rely on.
        evResetPwdSet.setTransformationMethod(PasswordTransformationMethod.getInstance());
        evResetPwdConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
        tvResetPwdGetcode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Records a Umeng analytics event before the code request.
                MobclickAgent.onEvent(context,"Sendverificationcode_clickrate");
                getCode();
            }
        });
        initTextWatch();
    }

    /**
     * Each watcher reruns isEnableConfirm after every change. The phone and password watchers also
     * show their clear icon only while the field has text. Tapping a clear icon empties its field,
     * which fires the watcher again.
     */
    private void initTextWatch() {
        //手机号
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
                // Clearing through setText fires the phone watcher, which hides the icon and
                // disables the confirm button.
                evResetPwdPhone.setText("");
            }
        });
        //验证码
        evResetPwdCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code field has no clear icon, so its watcher only updates the button.
                isEnableConfirm();
            }
        });
        //新密码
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
        //确认新密码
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
     * Checks only for empty fields and leaves format, length and matching to update(). Example:
     * phone "123", code "1", passwords "a" and "b" enable the button, but update() stops at the
     * phone check with a toast.
     */
    private void isEnableConfirm() {
        if (!TextUtils.isEmpty(evResetPwdPhone.getText())
                && !TextUtils.isEmpty(evResetPwdCode.getText())
                && !TextUtils.isEmpty(evResetPwdSet.getText())
                && !TextUtils.isEmpty(evResetPwdConfirm.getText())) {
            // Background and enabled state change together, so the button's look always matches
            // whether it accepts taps.
            btnResetComfirm.setBackground(getResources().getDrawable(R.drawable.plugin_login_jianbian_btn));
            btnResetComfirm.setEnabled(true);
        } else {
            btnResetComfirm.setBackground(getResources().getDrawable(R.drawable.plugin_login_grey_btn));
            btnResetComfirm.setEnabled(false);
        }
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter; both requests go straight through OkGo in this class.
        return null;
    }


    /**
     * Sends the phone number with type 9 to the code endpoint.
     */
    private void getCode() {
        // While the shared countdown from an earlier successful request is still running, a new
        // request is dropped without any message.
        if (TimeCountDownUtil.getInstance().isCountDowningSingle()) {
            return;
        }
        // An invalid number stops here with a toast, before any network call.
        if (!StringUtils.isMobileNumber(evResetPwdPhone.getText().toString())) {
            ToastUtils.showShort(context, "请输入正确的手机号");
            return;
        }
        OkGo.<List<String>>post(LoginApi.getIdentify)
                .params("mobile", evResetPwdPhone.getText().toString())
                .params("type", 9)
                .execute(new AesCallBack<List<String>>(context) {
                    @Override
                    public void onStart(Request<List<String>, ? extends Request> request) {
                        super.onStart(request);
                        // Pairing onProgressStart here with onProgressEnd in onFinish keeps the
                        // progress display balanced, since OkGo calls onFinish after both success
                        // and error.
                        onProgressStart();
                    }

                    @Override
                    public void onSuccess(Response<List<String>> response) {
                        super.onSuccess(response);
                        // The countdown starts only after a successful response, so a failed send
                        // leaves the label free to tap again; each tick's text replaces the label.
                        TimeCountDownUtil.getInstance().postSingle(new TimeCountDownUtil.CountDown() {
                            @Override
                            public void setText(String text) {
                                tvResetPwdGetcode.setText(text);
                            }
                        });
                    }


                    @Override
                    public void onFinish() {
                        super.onFinish();
                        onProgressEnd();
                    }
                });
    }

    /**
     * Both the debouncing listener from the binding class and the AntiShake check below filter
     * repeat taps before the switch on the view id.
     */
    @OnClick({R.id.btn_reset_comfirm, R.id.tv_reset_show_set_pwd, R.id.tv_reset_show_confirm_pwd})
    public void onViewClicked(View view) {
        if (AntiShake.check(view)) {   //判断是否多次点击
            return;
        }
        switch (view.getId()) {
            case R.id.btn_reset_comfirm:
                //修改密码
                MobclickAgent.onEvent(context,"determine_clickrate");
                // Reaching this case only means all four fields had text; update() does the real
                // checks.
                update();
                break;
            case R.id.tv_reset_show_set_pwd:
                //显示和隐藏新密码
                if (isShowingSetPwd) {
                    isShowingSetPwd = false;
                    tvResetShowSetPwd.setImageResource(R.drawable.plugin_login_pwd_close);
                    evResetPwdSet.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    isShowingSetPwd = true;
                    tvResetShowSetPwd.setImageResource(R.drawable.plugin_login_pwd_show);
                    evResetPwdSet.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.tv_reset_show_confirm_pwd:
                //显示和隐藏确认新密码
                if (isShowingConfirmPwd) {
                    isShowingConfirmPwd = false;
                    tvResetShowConfirmPwd.setImageResource(R.drawable.plugin_login_pwd_close);
                    evResetPwdConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    isShowingConfirmPwd = true;
                    tvResetShowConfirmPwd.setImageResource(R.drawable.plugin_login_pwd_show);
                    evResetPwdConfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast appears per
     * tap.
     */
    private void update() {
        if (!StringUtils.isMobileNumber(evResetPwdPhone.getText().toString())) {
            ToastUtils.showShort(context, "请输入正确的手机号");
            return;
        }
        if (StringUtils.isEmpty(evResetPwdPhone.getText().toString())) {
            ToastUtils.showShort(context, "请输入手机号");
            return;
        }
        if (StringUtils.isEmpty(evResetPwdCode.getText().toString())) {
            ToastUtils.showShort(context, "请输入验证码");
            return;
        }
        //密码必须为6-20位字母和数字的组合
        if (!StringUtils.isPassword(evResetPwdSet.getText().toString())) {
            ToastUtils.showShort(context, "密码由6-20字母和数字组成");
            return;
        }
        // Compares the raw texts; only the confirm text is encoded below.
        if (!evResetPwdSet.getText().toString().equals(evResetPwdConfirm.getText().toString())) {
            ToastUtils.showShort(context, "两次密码不一致，请检查");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("mobile", evResetPwdPhone.getText().toString());
        params.put("identify", evResetPwdCode.getText().toString());
        // password and confirmPwd both carry MD5Utils.encode of the confirm text, which the
        // equality check above makes the same as the new password.
        params.put("password", MD5Utils.encode(evResetPwdConfirm.getText().toString()));
        params.put("confirmPwd", MD5Utils.encode(evResetPwdConfirm.getText().toString()));
        OkGo.<List<String>>post(LoginApi.forgetPassword)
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
                        // Reads the phone before finish(), so subscribers learn which number was
                        // reset.
                        EventBus.getDefault().post(new ResetPwdEvent(evResetPwdPhone.getText().toString()));
                        // The screen closes only on success; on failure it stays open with the
                        // input kept.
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
