/*
 * Collects a six-digit pay password on a bottom sheet and reports it through
 * DialogUtil.CheckStatusCallBack. Each key press edits currentPwdStr, redraws the dots from its
 * length, and on reaching six digits passes the MD5 of the digits to success. The caller checks
 * the hash and answers through setErrorTips, either clearing the entry for a retry or locking the
 * pad. Only the cancel icon closes the sheet.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.utils.DialogUtil;
import com.lansabex.hyb_wangyun_android.core.utils.MD5Utils;
import com.lansabex.hyb_wangyun_android.core.view.BottomSheetDialogCircle;

/**
 * The six-digit pay password sheet: the amount, six dots and a number pad. The sixth digit hands
 * the password's MD5 to the callback; "忘记密码" goes to startForgetPwd.
 */
public class PwdDialog extends BottomSheetDialogCircle {
    /**
     * Hidden at first so it takes its space without showing until setErrorTips.
     */
    private final TextView tips;
    private final ImageView[] dots;
    private final Button[] keys;
    /**
     * The digits typed so far, never longer than six; only its hash leaves the class.
     */
    private String currentPwdStr = "";

    public PwdDialog(Context context, String money, DialogUtil.CheckStatusCallBack checkStatusCallBack) {
        super(context);
        // Back press and outside taps do not close the sheet; only the cancel icon dismisses it.
        setCancelable(false);
        setContentView(R.layout.dialog_pay_pwd_new);
        ((TextView) findViewById(R.id.pwd_money)).setText(money);
        tips = findViewById(R.id.error_tips);
        tips.setVisibility(View.INVISIBLE);
        dots = new ImageView[]{findViewById(R.id.pwd_1), findViewById(R.id.pwd_2), findViewById(R.id.pwd_3),
                findViewById(R.id.pwd_4), findViewById(R.id.pwd_5), findViewById(R.id.pwd_6)};
        // The delete key sits in the same array, so setErrorTips disables it together with the
        // digits.
        keys = new Button[]{findViewById(R.id.btn_num_0), findViewById(R.id.btn_num_1), findViewById(R.id.btn_num_2),
                findViewById(R.id.btn_num_3), findViewById(R.id.btn_num_4), findViewById(R.id.btn_num_5),
                findViewById(R.id.btn_num_6), findViewById(R.id.btn_num_7), findViewById(R.id.btn_num_8),
                findViewById(R.id.btn_num_9), findViewById(R.id.btn_num_del)};
        for (Button key : keys) {
            key.setOnClickListener(v -> {
                if (v.getId() == R.id.btn_num_del) {
                    // Delete on an empty entry changes nothing, but the dots are still redrawn and
                    // no callback fires.
                    if (currentPwdStr.length() > 0) currentPwdStr = currentPwdStr.substring(0, currentPwdStr.length() - 1);
                } else if (currentPwdStr.length() < 6) {
                    // Appends the key's label, so each digit button must show exactly its digit,
                    // e.g. "3" makes "12" into "123".
                    currentPwdStr += ((Button) v).getText();
                } else {
                    // A seventh digit is ignored and does not call success a second time.
                    return;
                }
                showDots();
                // Fires each time the length becomes six, so deleting one digit and typing another
                // submits the new password again.
                if (currentPwdStr.length() == 6) checkStatusCallBack.success(MD5Utils.encode(currentPwdStr));
            });
        }
        findViewById(R.id.img_cancle_pay).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_forget_pay_pwd).setOnClickListener(v -> checkStatusCallBack.startForgetPwd());
    }

    private void showDots() {
        for (int i = 0; i < dots.length; i++) {
            // Resource 0 clears the image, so dots past the entered length show empty: with "123",
            // dots 0 to 2 are filled and 3 to 5 blank.
            dots[i].setImageResource(i < currentPwdStr.length() ? R.drawable.dot_pwd : 0);
        }
    }

    /**
     * Shows the tip. shouldClear: the password was wrong, the dots empty for another try;
     * otherwise the password is locked and the pad stops taking digits.
     */
    public void setErrorTips(String tipsString, boolean shouldClear) {
        tips.setVisibility(View.VISIBLE);
        tips.setText(tipsString);
        if (shouldClear) {
            currentPwdStr = "";
            showDots();
        } else {
            // Keys stay disabled for the rest of this dialog; only a new PwdDialog takes input
            // again.
            for (Button key : keys) key.setEnabled(false);
        }
    }

    @Override
    public void show() {
        super.show();
        // The window is set after super.show(), docked to the bottom at full width with a
        // transparent background behind the sheet's layout.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setAttributes(lp);
    }
}
