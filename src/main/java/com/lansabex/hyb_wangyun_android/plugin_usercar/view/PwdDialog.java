/*
 * A bottom-sheet dialog that shows an amount above a six-dot password display and a numeric
 * keypad. It collects digits and, once six are entered, passes their MD5Utils hash to the
 * callback's success method. When it is built, the dots are hidden and the keypad is disabled
 * until a POST for the password status returns. That reply either unlocks the pad or keeps it
 * locked and shows the server's tip. setErrorTips lets outside code show an error and either reset
 * the entry or lock the pad. Dismissing the dialog empties the entry, and the close icon asks for
 * confirmation before dismissing.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.DialogUtil;
import com.lansabex.hyb_wangyun_android.core.utils.MD5Utils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.view.BottomSheetDialogCircle;
import com.lansabex.hyb_wangyun_android.plugin_usercar.UserCarApi;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.PwdStatus;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;

public class PwdDialog extends BottomSheetDialogCircle {
    /**
     * Digits entered so far, kept between 0 and 6 characters. The keypad listener, setErrorTips
     * and the dismiss listener all share it.
     */
    private String currentPwdStr = "";
    private TextView tips;

    public PwdDialog(Context context, String money, DialogUtil.CheckStatusCallBack checkStatusCallBack) {
        super(context);
        // Back and outside touches do not close the dialog, so the close icon's confirmation or
        // outside code must dismiss it.
        setCancelable(false);
        setContentView(R.layout.dialog_pay_pwd_new);
        TextView tv = findViewById(R.id.pwd_money);
        tv.setText(money);
        tips = findViewById(R.id.error_tips);
        // INVISIBLE keeps the tip's layout space, so showing an error later does not shift the
        // keypad.
        tips.setVisibility(View.INVISIBLE);
        // Slot i shows a dot whenever i is less than the entered length.
        textViews = new ImageView[]{findViewById(R.id.pwd_1), findViewById(R.id.pwd_2), findViewById(R.id.pwd_3), findViewById(R.id.pwd_4), findViewById(R.id.pwd_5), findViewById(R.id.pwd_6)};


        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does nothing because submission happens automatically on the sixth
                // digit.
                if (v.getId() == R.id.btn_num_confirm) return;
                if (v.getId() == R.id.btn_num_del) {
                    // Delete on an empty entry is ignored.
                    if (currentPwdStr.length() == 0) return;
                    currentPwdStr = currentPwdStr.substring(0, currentPwdStr.length() - 1);
                } else {
                    // Extra taps after six digits return before the redraw and the callback, so
                    // they change nothing and send nothing.
                    if (currentPwdStr.length() >= 6) return;
                    // Appends the button's label, so each digit key's text must be exactly its
                    // digit.
                    currentPwdStr += ((Button) v).getText();
                }
                // With three digits entered, for example, slots 0 to 2 get the dot and slots 3 to
                // 5 are cleared with resource 0.
                for (int i = 0; i < textViews.length; i++) {
                    if (i < currentPwdStr.length()) {
                        textViews[i].setImageResource(R.drawable.dot_pwd);
                    } else {
                        textViews[i].setImageResource(0);
                    }
                }
                LogUtils.e("pwd length is " + currentPwdStr.length());
                // Fires each time the length reaches exactly six, including again after a delete
                // and a re-entry. The entry is not cleared here, which is left to setErrorTips
                // with needClear true or to dismissal.
                if (currentPwdStr.length() == 6) {
                    MobclickAgent.onEvent(context, "determine_clickrate");
                    // Only the hash leaves the dialog, never the raw digits.
                    checkStatusCallBack.success(MD5Utils.encode(currentPwdStr));
                }
            }
        };
        Button btn_num_0 = findViewById(R.id.btn_num_0);
        Button btn_num_1 = findViewById(R.id.btn_num_1);
        Button btn_num_2 = findViewById(R.id.btn_num_2);
        Button btn_num_3 = findViewById(R.id.btn_num_3);
        Button btn_num_4 = findViewById(R.id.btn_num_4);
        Button btn_num_5 = findViewById(R.id.btn_num_5);
        Button btn_num_6 = findViewById(R.id.btn_num_6);
        Button btn_num_7 = findViewById(R.id.btn_num_7);
        Button btn_num_8 = findViewById(R.id.btn_num_8);
        Button btn_num_9 = findViewById(R.id.btn_num_9);
        Button btn_num_del = findViewById(R.id.btn_num_del);
        View divider_0 = findViewById(R.id.divider_0);
        View divider_1 = findViewById(R.id.divider_1);
        View divider_2 = findViewById(R.id.divider_2);
        View divider_3 = findViewById(R.id.divider_3);
        View divider_4 = findViewById(R.id.divider_4);
        View divider_5 = findViewById(R.id.divider_5);
        Button btn_num_confirm = findViewById(R.id.btn_num_confirm);
        // All twelve keys share one listener, which tells them apart by view id.
        buttons = new Button[]{btn_num_0, btn_num_1, btn_num_2, btn_num_3, btn_num_4, btn_num_5, btn_num_6, btn_num_7, btn_num_8, btn_num_9, btn_num_del, btn_num_confirm};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setOnClickListener(clickListener);
        }
        // Keys plus the six dividers, enabled and disabled together as the keypad lock.
        pwdNumView = new View[]{btn_num_0, btn_num_1, btn_num_2, btn_num_3, btn_num_4, btn_num_5, btn_num_6, btn_num_7, btn_num_8, btn_num_9, btn_num_del, btn_num_confirm, divider_0, divider_1, divider_2, divider_3, divider_4, divider_5};

        findViewById(R.id.img_cancle_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "Invoicepaymentpasswordpagereturnbutton_clickrate");
                // The positive button toasts, then closes both the alert and this dialog, which
                // fires the dismiss listener below. The negative button closes only the alert.
                AlertDialog dialog = new AlertDialog.Builder(context).setMessage("确定要取消支付当前订单?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ToastUtils.showShort(context, "订单支付已取消");
                        dialog.dismiss();
                        dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
                dialog.show();
                // The alert's buttons are recoloured only after show(), because AlertDialog
                // creates them while showing.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#EC6700"));
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#999999"));
            }
        });
        findViewById(R.id.tv_forget_pay_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "Invoicepaymentpasswordpageforgetthepaymentpassword_clickrate");
                // Forgot-password handling is left to the callback, and this dialog stays open.
                checkStatusCallBack.startForgetPwd();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Resets the entered digits so a later show starts counting from zero.
                currentPwdStr = "";
            }
        });
        // The pad starts locked, with dots hidden and keys and dividers disabled, until the status
        // reply arrives.
        for (int i = 0; i < textViews.length; i++) {
            textViews[i].setVisibility(View.GONE);
        }
        for (int i = 0; i < pwdNumView.length; i++) {
            pwdNumView[i].setEnabled(false);
        }
        OkGo.<PwdStatus>post(UserCarApi.getPasswordStatus).execute(new AesCallBack<PwdStatus>(context, false) {
            @Override
            public void onSuccess(Response<PwdStatus> response) {
                super.onSuccess(response);
                // "0" unlocks, "1" keeps the pad locked and shows the server's tips, and any other
                // value also unlocks.
                if ("0".equals(response.body().getIs_lock())) {
                    for (View view : pwdNumView) {
                        view.setEnabled(true);
                    }
                    for (int i = 0; i < textViews.length; i++) {
                        textViews[i].setVisibility(View.VISIBLE);
                    }
                } else if ("1".equals(response.body().getIs_lock())) {
                    for (View view : pwdNumView) {
                        view.setEnabled(false);
                    }
                    // With needClear false, this hides the dots again and disables the pad.
                    setErrorTips(response.body().getTips(), false);
                } else {
                    for (int i = 0; i < textViews.length; i++) {
                        textViews[i].setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < pwdNumView.length; i++) {
                        pwdNumView[i].setEnabled(true);
                    }
                }
            }

            @Override
            public void onError(Response<PwdStatus> response) {
                // No view is re-enabled on error, so the pad stays disabled and the dots stay
                // hidden.
                super.onError(response);
            }
        });
    }

    /**
     * Always shows the tip. True empties the entry and its dots while leaving the pad usable for a
     * retry, and false hides the dots and disables the pad.
     */
    public void setErrorTips(String tipStr, boolean needClear) {
        tips.setVisibility(View.VISIBLE);
        tips.setText(tipStr);
        if (needClear) {
            currentPwdStr = "";
            for (int i = 0; i < textViews.length; i++) {
                textViews[i].setImageResource(0);
            }
        } else {
            for (int i = 0; i < textViews.length; i++) {
                textViews[i].setVisibility(View.GONE);
            }
            for (int i = 0; i < pwdNumView.length; i++) {
                pwdNumView[i].setEnabled(false);
            }
        }
    }

    /**
     * These arrays are assigned in the constructor before any click or network callback can read
     * them.
     */
    ImageView[] textViews;
    Button[] buttons;
    View[] pwdNumView;

    @Override
    public void show() {
        super.show();
        // Applied after super.show() so the window exists. It pins the sheet to the bottom at full
        // width on a transparent background.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setAttributes(layoutParams);
    }
}
