/*
 * Bottom-sheet dialog that collects a six-digit payment PIN from an on-screen keypad, shows one
 * dot per digit, and hands the MD5 hash of the PIN to the caller's callback once six digits are
 * entered. On construction, the keypad starts disabled and the dots hidden while a password-status
 * request runs, and the response decides whether input is enabled. setErrorTips lets the caller
 * show a message and either clear the entry for a retry or lock the keypad. Cancelling asks for
 * confirmation, "forgot password" dismisses the dialog and calls the callback, and any dismissal
 * clears the entered digits.
 */
package com.lansabex.hyb_wangyun_android.pay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansabex.hyb_wangyun_android.MainApi;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.DialogUtil;
import com.lansabex.hyb_wangyun_android.core.utils.MD5Utils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.view.BottomSheetDialogCircle;
import com.lansabex.hyb_wangyun_android.model.PwdStatus;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;

public class PwdDialog extends BottomSheetDialogCircle {

    /**
     * Kept INVISIBLE rather than GONE, so its space stays reserved until setErrorTips shows it.
     */
    private TextView tips;
    /**
     * Six indicator slots; slot i shows a dot when i < currentPwdStr.length().
     */
    ImageView textViews[];
    Button[] buttons;
    /**
     * The keys plus the divider views, so enabling or disabling this array switches the whole
     * keypad, dividers included.
     */
    View[] pwdNumView;
    /**
     * Digits entered so far, never more than six; held as plain text until hashed for the
     * callback.
     */
    private String currentPwdStr = "";

    public PwdDialog(final Context context, String money, DialogUtil.CheckStatusCallBack checkStatusCallBack) {
        super(context);
        // Back presses and outside taps do not close the dialog; it closes through dismiss,
        // reached by the cancel confirmation, the forgot-password link, or the caller.
        setCancelable(false);
        setContentView(R.layout.dialog_pay_pwd_new);
        ((TextView) findViewById(R.id.pwd_money)).setText(money);

        tips = (TextView) findViewById(R.id.error_tips);
        tips.setVisibility(View.INVISIBLE);

        textViews = new ImageView[]{
                (ImageView) findViewById(R.id.pwd_1),
                (ImageView) findViewById(R.id.pwd_2),
                (ImageView) findViewById(R.id.pwd_3),
                (ImageView) findViewById(R.id.pwd_4),
                (ImageView) findViewById(R.id.pwd_5),
                (ImageView) findViewById(R.id.pwd_6)};

        View.OnClickListener findPwdKey = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm key does nothing, because submission happens automatically on the
                // sixth digit.
                if (v.getId() == R.id.btn_num_confirm) {
                    return;
                }
                if (v.getId() == R.id.btn_num_del) {
                    // Delete on an empty entry is ignored, so the string never goes below length
                    // 0.
                    if (currentPwdStr.length() == 0) {
                        return;
                    } else
                        currentPwdStr = currentPwdStr.substring(0, currentPwdStr.length() - 1);
                } else {
                    if (currentPwdStr.length() >= 6) {
                        return;
                    } else {
                        // Appends the button's label, so the keypad's digit buttons must show
                        // exactly their digit as text; a seventh digit is dropped by the check
                        // above.
                        currentPwdStr += ((Button) v).getText();
                    }
                }
                // Redraws all six slots from the current length; for "123", slots 0-2 get a dot
                // and slots 3-5 are cleared with resource 0.
                for (int i = 0; i < textViews.length; i++) {
                    if (i < currentPwdStr.length()) {
                        textViews[i].setImageResource(R.drawable.dot_pwd);
                    } else {
                        textViews[i].setImageResource(0);
                    }
                }
                // Fires each time the length reaches six, so deleting one digit and typing another
                // submits again; the callback receives the MD5 hash, never the raw digits.
                if (currentPwdStr.length() == 6) {
                    MobclickAgent.onEvent(context, "determine_clickrate");
                    checkStatusCallBack.success(MD5Utils.encode(currentPwdStr));
                }
            }
        };

        Button btn0 = (Button) findViewById(R.id.btn_num_0);
        Button btn1 = (Button) findViewById(R.id.btn_num_1);
        Button btn2 = (Button) findViewById(R.id.btn_num_2);
        Button btn3 = (Button) findViewById(R.id.btn_num_3);
        Button btn4 = (Button) findViewById(R.id.btn_num_4);
        Button btn5 = (Button) findViewById(R.id.btn_num_5);
        Button btn6 = (Button) findViewById(R.id.btn_num_6);
        Button btn7 = (Button) findViewById(R.id.btn_num_7);
        Button btn8 = (Button) findViewById(R.id.btn_num_8);
        Button btn9 = (Button) findViewById(R.id.btn_num_9);
        Button btnDel = (Button) findViewById(R.id.btn_num_del);
        View v0 = findViewById(R.id.divider_0);
        View v1 = findViewById(R.id.divider_1);
        View v2 = findViewById(R.id.divider_2);
        View v3 = findViewById(R.id.divider_3);
        View v4 = findViewById(R.id.divider_4);
        View v5 = findViewById(R.id.divider_5);
        Button btnConfirm = (Button) findViewById(R.id.btn_num_confirm);
        buttons = new Button[]{
                btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btnDel,
                btnConfirm
        };
        for (int i = 0; i < buttons.length; i++) {
            // The confirm key also gets the shared listener, where its id makes it return early.
            buttons[i].setOnClickListener(findPwdKey);
        }
        pwdNumView = new View[]{btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btnDel, btnConfirm,
                v0, v1, v2, v3, v4, v5};

        findViewById(R.id.img_cancle_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog dialog = new AlertDialog.Builder(context)
                        .setMessage("确定要取消支付当前订单?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                MobclickAgent.onEvent(context, "return_clickrate");
                                ToastUtils.showShort(context, "订单支付已取消");
                                dialog.dismiss();
                                // Closes the confirmation first, then the PIN dialog itself, which
                                // triggers the dismiss listener below.
                                PwdDialog.this.dismiss();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                dialog.show();
                // The dialog's buttons exist only after show(), so the colours are applied after
                // it.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#EC6700"));
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#999999"));
            }
        });
        ((TextView)

                findViewById(R.id.tv_forget_pay_pwd))

                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses before handing off, so the dismiss listener has already
                        // cleared the entered digits when startForgetPwd runs.
                        PwdDialog.this.dismiss();
                        MobclickAgent.onEvent(context, "Forgotpassword_clickrate");
                        checkStatusCallBack.startForgetPwd();
                    }
                });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Resets the entry so a later show starts empty, and ends the page timing that
                // show() starts.
                currentPwdStr = "";
                MobclickAgent.onPageEnd("Paymentissues_staytimee");
            }
        });
        for (

                int i = 0; i < textViews.length; i++)

        {
            // Dots start hidden and, below, every key starts disabled; only the status response
            // enables them, and onError leaves them this way.
            textViews[i].setVisibility(View.GONE);
        }

        for (

                int i = 0; i < pwdNumView.length; i++)

        {
            pwdNumView[i].setEnabled(false);
        }

        // Sent once per dialog instance, from the constructor, not on each show().
        OkGo.post(MainApi.getPasswordStatus).

                execute(new AesCallBack<PwdStatus>(context, false)

                {
                    @Override
                    public void onSuccess(Response<PwdStatus> response) {
                        super.onSuccess(response);
                        // "0" enables the keypad; "1" keeps it disabled and shows the server's
                        // tips without clearing; any other value enables it the same way as "0".
                        if ("0".equals(response.body().getIs_lock())) {
                            for (int i = 0; i < pwdNumView.length; i++) {
                                pwdNumView[i].setEnabled(true);
                            }
                            for (int i = 0; i < textViews.length; i++) {
                                textViews[i].setVisibility(View.VISIBLE);
                            }
                        } else if ("1".equals(response.body().getIs_lock())) {
                            for (int i = 0; i < pwdNumView.length; i++) {
                                pwdNumView[i].setEnabled(false);
                            }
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
                        super.onError(response);
                    }
                });

    }

    /**
     * With shouldClear true, the entry and dots are cleared and the keypad stays usable for
     * another try; with false, the dots are hidden and every key is disabled, leaving the typed
     * digits in place.
     */
    public void setErrorTips(String tipsString, boolean shouldClear) {
        tips.setVisibility(View.VISIBLE);
        tips.setText(tipsString);
        if (shouldClear) {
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

    @Override
    public void show() {
        // Window attributes are changed after super.show(), then the page timing starts; the
        // window sits at the bottom, full width, over a transparent background so the sheet's own
        // shape shows.
        super.show();
        MobclickAgent.onPageStart("Paymentissues_staytimee");
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setAttributes(lp);
    }

}
