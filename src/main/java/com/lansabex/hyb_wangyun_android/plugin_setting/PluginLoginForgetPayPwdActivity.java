/*
 * Lets the signed-in user set or reset a six-digit payment password. initView fills in and locks
 * the stored mobile number, masks and limits the two password fields, and wires text watchers that
 * enable the confirm button only when all four fields hold text. Tapping the code link runs
 * getCode, which requests a verification code and starts the singleton countdown on success; the
 * confirm button runs update, which validates the input and posts the MD5-hashed passwords. The
 * stored is_password flag picks the title and success message, and the "from" intent extra decides
 * whether leaving asks for confirmation first.
 */
package com.lansabex.hyb_wangyun_android.plugin_setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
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

public class PluginLoginForgetPayPwdActivity extends BaseActivity {

    @BindView(R.id.ev_reset_pwd_phone)
    EditText evResetPwdPhone;
    @BindView(R.id.ev_reset_pwd_code)
    EditText evResetPwdCode;
    @BindView(R.id.ev_reset_pwd_set)
    EditText evResetPwdSet;
    @BindView(R.id.ev_reset_pwd_confirm)
    EditText evResetPwdConfirm;
    @BindView(R.id.btn_reset_comfirm)
    Button btnResetComfirm;
    @BindView(R.id.clear_phone)
    ImageView clearPhone;
    @BindView(R.id.clear_pwd_reset)
    ImageView clearPwdReset;
    @BindView(R.id.clear_pwd_confirm)
    ImageView clearPwdConfirm;
    @BindView(R.id.reset_title)
    TextView resetTitle;
    @BindView(R.id.tv_reset_pwd_getcode)
    TextView tvResetPwdGetcode;
    @BindView(R.id.tv_reset_show_set_pwd)
    ImageView tvResetShowSetPwd;
    @BindView(R.id.tv_reset_show_confirm_pwd)
    ImageView tvResetShowConfirmPwd;
    /**
     * Whether the new-password field currently shows plain digits; starts false to match the mask
     * applied in initView and flips on each tap of its eye icon.
     */
    private boolean isShowingSetPwd = false;
    /**
     * Same flag for the confirm field, toggled independently of the first.
     */
    private boolean isShowingConfirmPwd = false;
    /**
     * True when the screen was opened with extra "from" equal to "post"; set in initView, it
     * selects the second confirmation dialog on back and the analytics name sent by the confirm
     * tap.
     */
    private boolean fromPayPost = false;
    @Override
    public void onBackPressed() {
        // Opened with "from" equal to "pay": leaving needs confirmation. The "pay" check runs
        // first, so only one branch applies, and the two dialogs differ only in their analytics
        // event names.
        if (getIntent().hasExtra("from") && "pay".equals(getIntent().getStringExtra("from"))) {
            AlertDialog alertDialog = new AlertDialog.Builder(context)
                    .setMessage("取消设置支付密码会导致无法结算订单\n确定要取消设置支付密码？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MobclickAgent.onEvent(context, "determine_clickrate");
                            // Calls the superclass handler directly; calling this.onBackPressed
                            // here would reopen the same dialog instead of leaving.
                            PluginLoginForgetPayPwdActivity.super.onBackPressed();

                        }
                    }) .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Cancel only records the event; the dialog dismisses itself and the
                            // user stays on the screen.
                            MobclickAgent.onEvent(context, "return_clickrate");
                        }
                    })
                    .create();
            alertDialog.show();
            // Buttons are styled after show(), since AlertDialog creates its button views only
            // then and getButton would return null before.
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#EC6700"));
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#999999"));
        } else if (fromPayPost) {
            AlertDialog alertDialog = new AlertDialog.Builder(context)
                    .setMessage("取消设置支付密码会导致无法结算订单\n确定要取消设置支付密码？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MobclickAgent.onEvent(context, "Cancelinvoicesetpaymentpasswordpopupokbutton_clickrate");
                            PluginLoginForgetPayPwdActivity.super.onBackPressed();

                        }
                    }) .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            MobclickAgent.onEvent(context, "Invoicecancelsetpaymentpasswordpopupcancelbutton_clickrate");
                        }
                    })
                    .create();
            alertDialog.show();
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#EC6700"));
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#999999"));
        } else {
            // Any other origin leaves without asking.
            super.onBackPressed();
        }
    }
    @Override
    public void initView() {
        // Read once from the launching intent; onBackPressed and the confirm tap rely on this
        // value.
        fromPayPost = getIntent().hasExtra("from") && "post".equals(getIntent().getStringExtra("from"));
        setSwipeBackEnable(false);
        // The header back icon goes through onBackPressed so it gets the same confirmation dialog
        // as the hardware back key.
        getLeft_img(true).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PluginLoginForgetPayPwdActivity.this.onBackPressed();
            }
        });
        // Number input plus the six-character length filters below keep each password to at most
        // six digits; update still rejects shorter entries.
        evResetPwdConfirm.setInputType(InputType.TYPE_CLASS_NUMBER);
        evResetPwdSet.setInputType(InputType.TYPE_CLASS_NUMBER);
        evResetPwdSet.setHint("请设置6位数字密码");
        evResetPwdConfirm.setHint("请再次确认6位数字密码");
        // With the default "1", an unknown state counts as an existing password: "1" shows the
        // reset title, any other value the set title.
        String is_password = (String) SharedPreferencesUtil.getData(context, "is_password", "1");
        if (is_password.equals("1")) {
            resetTitle.setText("重置支付密码");
        } else {
            resetTitle.setText("设置支付密码");
        }




        // The mask is applied last, so both fields start hidden, in line with the false show
        // flags.
        evResetPwdSet.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        evResetPwdConfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        evResetPwdSet.setTransformationMethod(PasswordTransformationMethod.getInstance());
        evResetPwdConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
        evResetPwdSet.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        evResetPwdConfirm.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        // NoDoubleClickListener filters rapid repeat taps; getCode also refuses while the
        // countdown runs.
        tvResetPwdGetcode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                getCode();
            }
        });
        // The number comes from preferences and the field is disabled, so a code can only be
        // requested for the signed-in number; the cursor is placed at the end of the text.
        String mobile = (String) SharedPreferencesUtil.getData(context, "mobile", "");
        evResetPwdPhone.setText(mobile);
        evResetPwdPhone.setSelection(mobile.length());
        evResetPwdPhone.setEnabled(false);
        // Watchers are added after the prefill, so the setText above does not run them and the
        // phone clear icon keeps the layout's visibility until the text changes.
        initTextWatch();
    }

    private void initTextWatch() {
        // Each watcher below toggles its field's clear icon on empty or non-empty text and then
        // re-evaluates the confirm button, so clearing any field disables it at once.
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

        // Clearing the text fires the watcher above, which hides this icon and disables the
        // confirm button.
        clearPhone.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                evResetPwdPhone.setText("");
            }
        });

        // The code field has no clear icon; its watcher only re-checks the button.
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
            public void onNoDoubleClick(View view) {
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
            public void onNoDoubleClick(View view) {
                evResetPwdConfirm.setText("");
            }
        });
    }

    /**
     * Only checks that all four fields are non-empty; format, length and match are left to update.
     * Example: phone and code filled, passwords "123456" and "1" give an enabled button, and
     * update then reports the mismatch.
     */
    private void isEnableConfirm() {
        if (TextUtils.isEmpty(evResetPwdPhone.getText()) || TextUtils.isEmpty(evResetPwdCode.getText()) || TextUtils.isEmpty(evResetPwdSet.getText()) || TextUtils.isEmpty(evResetPwdConfirm.getText())) {
            btnResetComfirm.setBackground(getResources().getDrawable(R.drawable.plugin_login_grey_btn));
            btnResetComfirm.setEnabled(false);
        } else {
            btnResetComfirm.setBackground(getResources().getDrawable(R.drawable.plugin_login_jianbian_btn));
            btnResetComfirm.setEnabled(true);
        }
    }

    private void getCode() {
        // A running countdown means a code was sent recently; the tap is ignored without a
        // message.
        if (TimeCountDownUtil.getInstance().isCountDowningSingle()) {
            return;
        }
        if (!StringUtils.isMobileNumber(evResetPwdPhone.getText().toString())) {
            ToastUtils.showShort(context, "请输入正确的手机号");
            return;
        }
        // Although the field is locked, this re-check ensures a code goes only to the number saved
        // in preferences.
        if (!((String) SharedPreferencesUtil.getData(context, "mobile", "")).equals(evResetPwdPhone.getText().toString())) {
            ToastUtils.showShort(context, "请输入当前登录的手机号");
            return;
        }
        // Posts the number with a fixed type value; the response list is not read here.
        OkGo.<List<String>>post(SettingApi.URL_GET_IDENTIFY)
                .params("mobile", evResetPwdPhone.getText().toString())
                .params("type", "14")
                .execute(new AesCallBack<List<String>>(context) {


                    @Override
                    public void onStart(Request<List<String>, ? extends Request> request) {
                        super.onStart(request);
                        // onProgressStart pairs with onProgressEnd in onFinish, which OkGo runs
                        // after success or failure alike.
                        onProgressStart();
                    }

                    @Override
                    public void onSuccess(Response<List<String>> response) {
                        super.onSuccess(response);

                        // The countdown starts only after a successful send, so a failed request
                        // leaves the link usable for an immediate retry; each tick writes its text
                        // into the link.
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

    @Override
    public int getResId() {
        return R.layout.plugin_setting_activity_forget_pwd;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * One handler for the confirm button and both eye icons, dispatched by view id.
     */
    @OnClick({R.id.btn_reset_comfirm, R.id.tv_reset_show_set_pwd, R.id.tv_reset_show_confirm_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_reset_comfirm:
                //确定
                MobclickAgent.onEvent(context,fromPayPost?"Invoicesettingpaymentpasswordpageokbutton_clickrate":"Setloginpasswordok_clickrate");

                // update does its own validation; the button is enabled only once every field has
                // text.
                update();
                break;
            case R.id.tv_reset_show_set_pwd:
                // Toggles between the masked and plain-text transformation and swaps the eye icon
                // to match the new state.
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
                // end; with "1234" typed it goes to position 4.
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
                // Same cursor handling for the confirm field.
                evResetPwdConfirm.setSelection(evResetPwdConfirm.length());
                break;
        }
    }

    /**
     * Checks run in this order and stop at the first failure with a toast: phone format, phone
     * equals the stored number, code present, new password exactly six characters, both entries
     * equal. Example: "12345" fails the length check before the match check; "123456" against
     * "123465" passes length but fails the match.
     */
    private void update() {
        if (!StringUtils.isMobileNumber(evResetPwdPhone.getText().toString())) {
            ToastUtils.showShort(context, "请输入正确的手机号");
            return;
        }
        if (!((String) SharedPreferencesUtil.getData(context, "mobile", "")).equals(evResetPwdPhone.getText().toString())) {
            ToastUtils.showShort(context, "请输入当前登录的手机号");
            return;
        }
        if (StringUtils.isEmpty(evResetPwdCode.getText().toString())) {
            ToastUtils.showShort(context, "请输入验证码");
            return;

        }
        // Only the length is checked; the number input type and length filter set in initView
        // shape the content.
        if (evResetPwdSet.getText().length()!=6) {
            ToastUtils.showShort(context, "密码由6位数字密码组成");
            return;

        }

        if (!evResetPwdSet.getText().toString().equals(evResetPwdConfirm.getText().toString())) {
            ToastUtils.showShort(context, "两次密码不一致，请检查");
            return;

        }


        HttpParams params = new HttpParams();
        params.put("mobile", evResetPwdPhone.getText().toString());
        params.put("identify", evResetPwdCode.getText().toString());
        // Both entries are hashed with MD5Utils before sending; after the equality check above the
        // two hashes are identical.
        params.put("trade_password", MD5Utils.encode(evResetPwdSet.getText().toString()));
        params.put("confirm_trade_password", MD5Utils.encode(evResetPwdConfirm.getText().toString()));
        OkGo.<List<String>>post(SettingApi.URL_RESET_PWD)
                .params(params)
                .execute(new AesCallBack<List<String>>(context, false) {

                    @Override
                    public void onStart(Request<List<String>, ? extends Request> request) {
                        super.onStart(request);
                        onProgressStart();
                    }

                    @Override
                    public void onSuccess(Response<List<String>> response) {
                        super.onSuccess(response);
                        // Read before the save below, so the message reflects the state on entry:
                        // "0" means a first-time set, any other value a reset.
                        String is_password = (String) SharedPreferencesUtil.getData(context, "is_password", "1");

                        ToastUtils.showShort(context, is_password.equals("0") ? "支付密码设置成功" : "支付密码重置成功");
                        // Marks a password as existing, so the next visit shows the reset title;
                        // finish then closes the screen without going through the back
                        // confirmation.
                        SharedPreferencesUtil.saveData(context, "is_password", "1");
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
