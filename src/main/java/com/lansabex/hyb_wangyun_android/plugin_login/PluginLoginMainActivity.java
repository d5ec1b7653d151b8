/*
 * Runs the login screen. It clears WebView cookies and storage, then wires text watchers that
 * enable the login button only when the phone field and the active credential field both hold
 * text. It switches between password and SMS-code modes, using the loginType label as the mode
 * flag. On first launch a non-cancelable policy dialog must be accepted before app-level deferred
 * init and the carrier one-tap login start; later launches start them directly. Password, code and
 * one-tap login all post to LoginApi through AesCallBack. On success they write the returned
 * profile to SharedPreferences, reset the code countdown, open MainActivity by class name and
 * finish.
 */
package com.lansabex.hyb_wangyun_android.plugin_login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.base.MyApplication;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.MD5Utils;
import com.lansabex.hyb_wangyun_android.core.utils.NoDoubleClickListener;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.SharedPreferencesUtil;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.plugin_setting.PolicyWebViewActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The loginType label doubles as mode state. When it reads 验证码登录 (the mode it would switch to),
 * password mode is active; when it reads 密码登录, SMS-code mode is active. Every branch that picks a
 * field or an endpoint compares against these exact strings, so changing the label text changes
 * behavior.
 */
public class PluginLoginMainActivity extends BaseActivity {
    @BindView(R.id.img_login_icon)
    ImageView imgLoginIcon;
    @BindView(R.id.login_title)
    TextView loginTitle;
    @BindView(R.id.ev_login_phone)
    EditText evLoginPhone;
    @BindView(R.id.clear_phone)
    ImageView clearPhone;
    @BindView(R.id.divider_1)
    View divider1;
    @BindView(R.id.tv_login_getcode)
    TextView tvLoginGetcode;
    @BindView(R.id.divider_2)
    View divider2;
    @BindView(R.id.clear_pwd)
    ImageView clearPwd;
    @BindView(R.id.tv_login_show_pwd)
    ImageView tvLoginShowPwd;
    @BindView(R.id.divider_3)
    View divider3;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.ev_login_pwd)
    EditText evLoginPwd;
    @BindView(R.id.login_forgetpwd)
    TextView loginForgetpwd;
    @BindView(R.id.login_type)
    TextView loginType;
    @BindView(R.id.divider_4)
    View divider4;
    @BindView(R.id.ev_login_code)
    EditText evLoginCode;
    @BindView(R.id.wx_yijian)
    ImageView wxYijian;
    public String phone;


    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * True while the password is shown as plain text. It starts false to match the
     * PasswordTransformationMethod set in initView, and only the show-password toggle flips it.
     */
    private boolean isShowingPwd = false;

    /**
     * Wipes WebView session state (cookies plus Web Storage) so no earlier web session survives
     * into this login. initView calls it first thing.
     */
    public static void clearWebCache(Context context) {
        CookieSyncManager.createInstance(context.getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        // API 21+ has removeSessionCookies and flush(). Older versions must go through
        // CookieSyncManager.sync() to persist the removal; createInstance above is needed before
        // getInstance can be used on those versions.
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            cookieManager.flush();
        } else {
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
        // Deletes localStorage, sessionStorage and other Web Storage data for all origins,
        // separate from cookies.
        WebStorage.getInstance().deleteAllData();
    }

    @Override
    protected void initActivityBefore() {
        super.initActivityBefore();
        try {
            //去除标题栏
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            //隐藏状态栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setTheme(R.style.DefaultCityPickerTheme);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initView() {
        // Runs before any view setup, so cookies are gone before the one-tap or password login can
        // start a new session.
        clearWebCache(context);
        try {
            setStatusBarWhite();
            setSwipeBackEnable(false);
            //隐藏左侧标题按钮
            hideLeft_img();
            //根据号码输入与否，判断删除按钮是否显示
            if (evLoginPhone.getText().length() == 0) {
                clearPhone.setVisibility(View.GONE);
            } else {
                clearPhone.setVisibility(View.VISIBLE);
            }
            //获取验证码点击
            tvLoginGetcode.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // NoDoubleClickListener filters rapid repeat taps; getCode also refuses while
                    // a countdown is running.
                    MobclickAgent.onEvent(context, "Sendverificationcode_clickrate");
                    getCode();
                }

            });
            //设置手机号输入的焦点
            evLoginPhone.setSelection(evLoginPhone.getText().length());
            //手机号输入框的输入监测
            evLoginPhone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    //根据手机号输入与否判断删除按钮是否显示
                    if (s.length() == 0) {
                        clearPhone.setVisibility(View.GONE);
                    } else {
                        clearPhone.setVisibility(View.VISIBLE);
                    }
                    //根据手机号、密码/验证码输入与否判断登录按钮颜色及可否点击
                    if (loginType.getText().toString().equals("验证码登录")) {

                        // In password mode (label reads 验证码登录) the button needs phone plus
                        // password; otherwise it needs phone plus code. Either way an empty field
                        // gives the grey, disabled button.
                        if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(evLoginPwd.getText())) {
                            btnLogin.setBackground(getResources().getDrawable(R.drawable.plugin_login_jianbian_btn));
                            btnLogin.setEnabled(true);
                        } else {
                            btnLogin.setBackground(getResources().getDrawable(R.drawable.plugin_login_grey_btn));
                            btnLogin.setEnabled(false);
                        }
                    } else {
                        if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(evLoginCode.getText())) {
                            btnLogin.setBackground(getResources().getDrawable(R.drawable.plugin_login_jianbian_btn));
                            btnLogin.setEnabled(true);
                        } else {
                            btnLogin.setBackground(getResources().getDrawable(R.drawable.plugin_login_grey_btn));
                            btnLogin.setEnabled(false);
                        }
                    }
                }
            });

            //点击删除按钮删除输入的手机号
            clearPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting empty text fires the watcher above, which hides this icon and
                    // disables the login button.
                    evLoginPhone.setText("");
                }
            });


            //验证码输入框的输入监测
            evLoginCode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    //根据验证码/手机号输入与否判断登录按钮颜色及可否点击
                    if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(evLoginPhone.getText())) {
                        // This watcher checks only the code field and the phone field; it does not
                        // read the current mode.
                        btnLogin.setBackground(getResources().getDrawable(R.drawable.plugin_login_jianbian_btn));
                        btnLogin.setEnabled(true);
                    } else {
                        btnLogin.setBackground(getResources().getDrawable(R.drawable.plugin_login_grey_btn));
                        btnLogin.setEnabled(false);
                    }
                }
            });

            //设置密码输入的焦点
            evLoginPwd.setSelection(evLoginPwd.getText().length());
            // Masked by default, matching isShowingPwd being false and the closed-eye icon.
            evLoginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            //密码输入框的输入监测
            evLoginPwd.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    //根据密码输入与否判断删除按钮是否显示
                    if (s.length() == 0) {
                        clearPwd.setVisibility(View.GONE);
                    } else {
                        clearPwd.setVisibility(View.VISIBLE);
                    }
                    //根据密码/手机号输入与否判断登录按钮颜色及可否点击
                    if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(evLoginPhone.getText())) {
                        // Both password and phone have text here, so the orange-gradient drawable
                        // and enabled state are applied.
                        btnLogin.setBackground(getResources().getDrawable(R.drawable.plugin_login_jianbian_btn));
                        btnLogin.setEnabled(true);
                    } else {
                        btnLogin.setBackground(getResources().getDrawable(R.drawable.plugin_login_grey_btn));
                        btnLogin.setEnabled(false);
                    }
                }
            });
            //点击删除按钮删除已输入的密码
            clearPwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing fires the password watcher, which hides clearPwd and greys out the
                    // button.
                    evLoginPwd.setText("");
                }
            });
            // A user tap passes true, true, so progress is shown and failures are toasted, unlike
            // the silent attempt at startup.
            wxYijian.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Sends a fixed analytics event key to MobclickAgent before starting the
                    // one-tap login.
                    MobclickAgent.onEvent(context, "Akeytolog in_clickrate");
                    quickLogin(true, true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while wiring views ends the screen. finish() only schedules the close,
            // so the policy block below still runs.
            ToastUtils.showShort(context, "插件需要更新");
            finish();
        }
        // The flag defaults to false, so the dialog appears until the user taps confirm once.
        if (!(boolean) SharedPreferencesUtil.getData(context, "index_guide_showed", false)) {
            // Dismisses any dialog left from an earlier call before dialogPolicy is replaced, so
            // the old window is not orphaned.
            if (dialogPolicy != null && dialogPolicy.isShowing()) {
                dialogPolicy.dismiss();
            }
            dialogPolicy = new Dialog(context);
            dialogPolicy.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Non-cancelable, so back or an outside tap cannot skip the choice; only confirm or
            // cancel close it.
            dialogPolicy.setCancelable(false);
            View inflate = View.inflate(context, R.layout.plugin_login_sercet_policy, null);
            dialogPolicy.setContentView(inflate);
            dialogPolicy.show();
            WindowManager.LayoutParams params = dialogPolicy.getWindow().getAttributes();
            // Width is 80% of the screen; for example, a 1080 px wide screen gives (int)(1080 ×
            // 0.8) = 864 px. Height wraps the content.
            params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.8);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogPolicy.getWindow().setAttributes(params);
            // A transparent window background lets the layout's own background shape show without
            // the default dialog frame.
            dialogPolicy.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            TextView tvPolicyContent = dialogPolicy.findViewById(R.id.tv_policy_content);
            SpannableStringBuilder spannableStrings = new SpannableStringBuilder("欢迎使用货运宝网运版！\n为保护您的个人信息安全，我们依据最新法律要求，更新了隐私政策，请仔细阅读《用户协议》和《隐私政策》了解：我们将如何搜集、使用及存储个人信息。您点击“同意”即表示您已阅读并同意更新后的《用户授权协议》和《隐私政策》。\n");
            // Fixed character offsets into the message, end exclusive (48–54 and 55–61). Editing
            // the message text shifts what these ranges cover, including the clickable spans set
            // below.
            spannableStrings.setSpan(new ForegroundColorSpan(Color.parseColor("#FF693B")), 48, 54, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStrings.setSpan(new ForegroundColorSpan(Color.parseColor("#FF693B")), 55, 61, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan
            // objects, and the links would not respond.
            tvPolicyContent.setMovementMethod(LinkMovementMethod.getInstance());
            spannableStrings.setSpan(new TextClick(0), 48, 54, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStrings.setSpan(new TextClick(1), 55, 61, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPolicyContent.setText(spannableStrings);
            dialogPolicy.findViewById(R.id.confirm_policy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AntiShake.check(v)) {
                        return;
                    }
                    // Saved before dismissing, so the next launch takes the else branch and skips
                    // the dialog.
                    SharedPreferencesUtil.saveData(context, "index_guide_showed", true);
                    dialogPolicy.dismiss();
                    // Deferred app init and PhoneNumberAuthUtil.init both run before quickLogin,
                    // because the one-tap login uses the auth helper.
                    initLater();
                    PhoneNumberAuthUtil.getInstance().init(context);
                    // A silent attempt: no progress dialog and no toast on failure, so the screen
                    // just stays on manual login if one-tap is unavailable.
                    quickLogin(false, false);
                }
            });
            dialogPolicy.findViewById(R.id.cancel_policy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogPolicy.dismiss();
                    // Declining leaves the flag unset, so the dialog returns on the next launch.
                    finish();
                }
            });
        } else {
            initLater();
            // Below Lollipop the one-tap button and its title are hidden and the auth helper is
            // never initialized, so quickLogin is not reached from this path.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                wxYijian.setVisibility(View.GONE);
                findViewById(R.id.title_yijian).setVisibility(View.GONE);
            }else {
                PhoneNumberAuthUtil.getInstance().init(context);
                quickLogin(false, false);
            }
        }
    }

    /**
     * Holds the policy dialog so the confirm and cancel handlers can dismiss it, and a repeat
     * initView can close the earlier one.
     */
    private Dialog dialogPolicy;

    /**
     * Delegates to the application's initLater. It is called only after the policy has been
     * accepted, now or on an earlier launch.
     */
    public void initLater() {
        ((MyApplication) getApplication()).initLater();
    }

    //点击登录部分按钮事件
    @OnClick({R.id.btn_login, R.id.login_forgetpwd, R.id.tv_login_show_pwd, R.id.login_type})
    public void onViewClicked(View view) {
        // Returns early when AntiShake.check reports this view id as a repeated tap.
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            //登录按钮
            case R.id.btn_login:
                MobclickAgent.onEvent(context, "Thelogin_clickrate");
                login();
                break;
            //忘记密码
            case R.id.login_forgetpwd:
                MobclickAgent.onEvent(context, "Forgotpassword_clickrate");
                startActivity(new Intent(context, PluginLoginForgetPwdActivity.class));
                break;
            case R.id.login_type:
                //切换为验证码登录方式
                if (loginType.getText().toString().equals("验证码登录")) {
                    // The label reads 验证码登录, so password mode is current and this switches to code
                    // mode; the else branch switches back to password mode.
                    setCodeLogin();
                    //切换为密码登录方式
                } else {
                    MobclickAgent.onEvent(context, "Passwordtologin_clickrate");
                    setPwdLogin();
                }
                break;
            //点击切换密码明文和密文
            case R.id.tv_login_show_pwd:
                // Swapping the transformation method changes how the text is drawn, and the
                // selection is moved back to the end so typing continues after the last character.
                if (isShowingPwd) {
                    isShowingPwd = false;
                    tvLoginShowPwd.setImageResource(R.drawable.plugin_login_pwd_close);
                    evLoginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    evLoginPwd.setSelection(evLoginPwd.getText().length());
                } else {
                    isShowingPwd = true;
                    tvLoginShowPwd.setImageResource(R.drawable.plugin_login_pwd_show);
                    evLoginPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    evLoginPwd.setSelection(evLoginPwd.getText().length());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 改变登陆模式  密码登录
     */
    private void setPwdLogin() {//密码方式
        // Watchers fire only on edits, so after switching modes the clear icon and login button
        // are recomputed here from whatever text the fields already hold.
        evLoginCode.setVisibility(View.GONE);
        divider2.setVisibility(View.GONE);
        divider3.setVisibility(View.GONE);
        tvLoginGetcode.setVisibility(View.GONE);
        loginType.setText("验证码登录");

        evLoginPwd.setVisibility(View.VISIBLE);
        divider4.setVisibility(View.VISIBLE);
        loginForgetpwd.setVisibility(View.VISIBLE);
        tvLoginShowPwd.setVisibility(View.VISIBLE);

        // Only the password clear icon depends on existing text; the code field has no clear icon.
        if (evLoginPwd.getText().length() == 0) {
            clearPwd.setVisibility(View.GONE);
        } else {
            clearPwd.setVisibility(View.VISIBLE);
        }
        /**handle登录按钮的显示*/
        if (!TextUtils.isEmpty(evLoginPwd.getText().toString()) && !TextUtils.isEmpty(evLoginPhone.getText())) {
            btnLogin.setBackground(getResources().getDrawable(R.drawable.plugin_login_jianbian_btn));
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setBackground(getResources().getDrawable(R.drawable.plugin_login_grey_btn));
            btnLogin.setEnabled(false);
        }
    }

    /**
     * 切换为验证码登录
     */
    private void setCodeLogin() {

        evLoginPwd.setVisibility(View.GONE);
        divider4.setVisibility(View.GONE);
        loginForgetpwd.setVisibility(View.GONE);
        // Hidden unconditionally because the password field itself is hidden in code mode.
        clearPwd.setVisibility(View.GONE);
        tvLoginShowPwd.setVisibility(View.GONE);
        loginType.setText("密码登录");


        evLoginCode.setVisibility(View.VISIBLE);
        divider2.setVisibility(View.VISIBLE);
        divider3.setVisibility(View.VISIBLE);
        tvLoginGetcode.setVisibility(View.VISIBLE);
        /**根据验证码/手机号输入与否判断登录按钮是否可用*/
        if (!TextUtils.isEmpty(evLoginCode.getText().toString()) && !TextUtils.isEmpty(evLoginPhone.getText())) {
            btnLogin.setBackground(getResources().getDrawable(R.drawable.plugin_login_jianbian_btn));
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setBackground(getResources().getDrawable(R.drawable.plugin_login_grey_btn));
            btnLogin.setEnabled(false);
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {

        // While a single countdown is running the tap does nothing, which blocks resending until
        // the timer ends.
        if (TimeCountDownUtil.getInstance().isCountDowningSingle()) {
            return;
        }
        if (!StringUtils.isMobileNumber(evLoginPhone.getText().toString())) {
            ToastUtils.showShort(context, "请输入正确的手机号");
            return;
        }
        // Posts the phone number with type 8 to request a code; the progress dialog brackets the
        // request through onStart and onFinish.
        OkGo.<List<String>>post(LoginApi.getIdentify).params("mobile", evLoginPhone.getText().toString())
                .params("type", 8).execute(new AesCallBack<List<String>>(context) {
            @Override
            public void onStart(Request<List<String>, ? extends Request> request) {
                super.onStart(request);
                onProgressStart();
            }

            @Override
            public void onSuccess(Response<List<String>> response) {
                super.onSuccess(response);
                // The countdown starts only after the server accepts the request; each tick writes
                // its message into the get-code label.
                TimeCountDownUtil.getInstance().postSingle(new TimeCountDownUtil.CountDown() {
                    @Override
                    public void setText(String msg) {
                        tvLoginGetcode.setText(msg);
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
     * isShowFail controls the toast on failure, and isLoading controls the progress dialog while
     * the carrier token is fetched. A user tap passes true, true and the startup attempt passes
     * false, false.
     */
    private void quickLogin(boolean isShowFail, boolean isLoading) {
        if (isLoading)
            onProgressStart();
        // "rid" is read with a default of "", so an unsaved id is sent as an empty
        // registration_id.
        String rid = (String) SharedPreferencesUtil.getData(context, "rid", "");
        PhoneNumberAuthUtil.getInstance().login(new PhoneNumberAuthUtil.CallBack() {
            @Override
            public void callBack(String token) {
                // The progress dialog covers only the token fetch; the quicklyLogin request that
                // follows has no progress dialog of its own.
                if (isLoading)
                    onProgressEnd();
                OkGo.<LoginResponseModel>post(LoginApi.quicklyLogin).params("accessToken", token)
                        .params("registration_id", rid).execute(new AesCallBack<LoginResponseModel>(context) {
                    @Override
                    public void onStart(Request<LoginResponseModel, ? extends Request> request) {
                        super.onStart(request);

                    }

                    @Override
                    public void onSuccess(Response<LoginResponseModel> response) {
                        LogUtils.e("---" + response.body());
                        // Signs the analytics profile in under a provider tag plus the user id,
                        // unlike login(), which passes only the id.
                        MobclickAgent.onProfileSignIn("Akeytologin_userid", response.body().getId());
                        // Posts a CountDownEvent carrying the default label text so subscribers
                        // restore the get-code text. A running countdown is forced to currentTime
                        // 1 so it finishes on its next tick.
                        EventBus.getDefault().post(new CountDownEvent("获取验证码"));
                        if (TimeCountDownUtil.getInstance().isCountDowning()) {
                            TimeCountDownUtil.currentTime = 1;
                        }
                        try {
                            SharedPreferencesUtil.saveData(context, "id", response.body().getId());
                            SharedPreferencesUtil.saveData(context, "token", response.body().getToken());
                            SharedPreferencesUtil.saveData(context, "mobile", response.body().getMobile());
                            SharedPreferencesUtil.saveData(context, "role", response.body().getRole());
                            SharedPreferencesUtil.saveData(context, "ent_id", response.body().getEnt_id());
                            SharedPreferencesUtil.saveData(context, "type", response.body().getType());
                            SharedPreferencesUtil.saveData(context, "is_password", response.body().getIs_password());
                            SharedPreferencesUtil.saveData(context, "name", response.body().getName());
                            SharedPreferencesUtil.saveData(context, "avatar", response.body().getAvatar());
                            // MainActivity is looked up by its full class name at runtime. If that
                            // class is missing, the exception is only logged, and after all the
                            // values above are saved the screen stays open.
                            startActivity(new Intent(context, Class.forName("com.lansabex.hyb_wangyun_android.MainActivity")));
                            finish();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success or error, so the carrier's authorization screen is
                        // closed either way.
                        PhoneNumberAuthUtil.getInstance().closeAuthActivity();
                    }

                    @Override
                    public void onError(Response<LoginResponseModel> response) {
                        super.onError(response);
                    }
                });
            }

            @Override
            public void fail(String msg) {
                // Ends progress even when isLoading was false; the toast appears only for
                // user-started attempts.
                onProgressEnd();
                if (isShowFail)
                    ToastUtils.showShort(context, msg);
            }
        });
    }

    /**
     * 登录
     */
    private void login() {
        // Checks run in order: phone format first, then the credential of the current mode. The
        // first failure shows a toast and sends nothing.
        if (!StringUtils.isMobileNumber(evLoginPhone.getText().toString())) {

            ToastUtils.showShort(context, "请输入正确的手机号");
            return;
        }
        // Label 密码登录 means code mode, so the code field must be filled; label 验证码登录 means password
        // mode, so the password field must be filled.
        if (loginType.getText().toString().equals("密码登录") && StringUtils.isEmpty(evLoginCode.getText().toString())) {
            ToastUtils.showShort(context, "请输入验证码");
            return;
        }
        if (loginType.getText().toString().equals("验证码登录") && StringUtils.isEmpty(evLoginPwd.getText().toString())) {
            ToastUtils.showShort(context, "请输入密码");
            return;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("mobile", evLoginPhone.getText().toString());
        PostRequest<LoginResponseModel> postLogin;
        // Code mode sends the raw code as identify to loginCode; password mode sends the
        // password's MD5 digest to login. The phone and registration_id are sent in both cases.
        if (loginType.getText().toString().equals("密码登录")) {

            httpParams.put("identify", evLoginCode.getText().toString());
            postLogin = OkGo.post(LoginApi.loginCode);
        } else {
            httpParams.put("password", MD5Utils.encode(evLoginPwd.getText().toString()));
            postLogin = OkGo.post(LoginApi.login);
        }
        httpParams.put("registration_id", (String) SharedPreferencesUtil.getData(context, "rid", ""));
        // Progress is shown from onStart until onFinish, which also closes any open carrier
        // authorization screen.
        postLogin.params(httpParams).execute(new AesCallBack<LoginResponseModel>(context, false) {
            @Override
            public void onStart(Request<LoginResponseModel, ? extends Request> request) {
                super.onStart(request);
                onProgressStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onProgressEnd();
                PhoneNumberAuthUtil.getInstance().closeAuthActivity();
            }

            @Override
            public void onSuccess(Response<LoginResponseModel> response) {
                super.onSuccess(response);
                // Analytics sign-in with the user id alone; the countdown reset and profile saving
                // that follow are the same as in quickLogin.
                MobclickAgent.onProfileSignIn(response.body().getId());
                EventBus.getDefault().post(new CountDownEvent("获取验证码"));
                if (TimeCountDownUtil.getInstance().isCountDowning()) {
                    TimeCountDownUtil.currentTime = 1;
                }

                try {
                    SharedPreferencesUtil.saveData(context, "id", response.body().getId());
                    SharedPreferencesUtil.saveData(context, "token", response.body().getToken());
                    SharedPreferencesUtil.saveData(context, "mobile", response.body().getMobile());
                    SharedPreferencesUtil.saveData(context, "role", response.body().getRole());
                    SharedPreferencesUtil.saveData(context, "ent_id", response.body().getEnt_id());
                    SharedPreferencesUtil.saveData(context, "type", response.body().getType());
                    SharedPreferencesUtil.saveData(context, "is_password", response.body().getIs_password());
                    SharedPreferencesUtil.saveData(context, "name", response.body().getName());
                    SharedPreferencesUtil.saveData(context, "avatar", response.body().getAvatar());

                    startActivity(new Intent(context, Class.forName("com.lansabex.hyb_wangyun_android.MainActivity")));
                    finish();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // @BindView fields stay null until ButterKnife.bind runs, so code that touches them must
        // run after this call.
        super.onCreate(savedInstanceState);
        // 绑定ButterKnife
        ButterKnife.bind(this);
    }


    @Override
    public int getResId() {
        // Layout the base activity inflates; every @BindView id above must exist in it.
        return R.layout.plugin_login_activity_main;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter; this screen talks to the network directly.
        return null;
    }

    /**
     * Clickable link for the policy dialog. type 0 opens PolicyWebViewActivity with extra "1", and
     * any other value opens it with "2".
     */
    private class TextClick extends ClickableSpan {

        private int type;

        public TextClick(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View widget) {
            // Ignores the tap when AntiShake.check flags it as a repeat, so the policy page is not
            // opened twice.
            if (AntiShake.check(widget)) {
                return;
            }
            if (type == 0)
                startActivity(new Intent(context, PolicyWebViewActivity.class).putExtra("type", "1"));
            else
                startActivity(new Intent(context, PolicyWebViewActivity.class).putExtra("type", "2"));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Sets only the color and skips super, so the link keeps the orange text but loses
            // ClickableSpan's default underline and link color.
            ds.setColor(Color.parseColor("#FF693B"));
        }
    }

    /**
     * Clickable span that opens the forgot-password screen, the same destination as the
     * login_forgetpwd button.
     */
    private class TextForgetClick extends ClickableSpan {


        public TextForgetClick() {
        }

        @Override
        public void onClick(View widget) {
            startActivity(new Intent(context, PluginLoginForgetPwdActivity.class));
        }


        @Override
        public void updateDrawState(TextPaint ds) {
            // Calls super to keep the default link color and underline, then sets the underline
            // explicitly.
            super.updateDrawState(ds);
            ds.setUnderlineText(true);
        }
    }
}
