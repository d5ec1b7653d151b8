/*
 * Shows a dialog that cannot be cancelled, with one text field prefilled from msg, and routes its
 * two buttons to a CallBack. Cancel notifies the callback and then dismisses the dialog. OK only
 * hands over the dialog and the current text, so closing it is up to the callback. Both buttons
 * ignore rapid repeat taps through AntiShake.
 */
package com.lansabex.hyb_wangyun_android.me;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.order.utils.Utils;

public class DialogUtil {


    public static void showEditDialog(final Context context, String msg, final CallBack callBack) {
        final View inflate = View.inflate(context, R.layout.edit_dialog_layout, null);
        final Dialog dialog = new Dialog(context);
        // Back presses and outside taps cannot close it, so only the two buttons end the dialog.
        dialog.setCancelable(false);
        dialog.setContentView(inflate);
        final EditText name = inflate.findViewById(R.id.bumen_name);
        // A null or empty msg leaves the field blank; otherwise the cursor goes after the last
        // character, e.g. "abc" puts it at index 3.
        if (!StringUtils.isEmpty(msg)) {
            name.setText(msg);
            name.setSelection(msg.length());
        }
        TextView textView = inflate.findViewById(R.id.title);
        TextView cancel = inflate.findViewById(R.id.bumen_cancel);
        TextView ok = inflate.findViewById(R.id.bumen_ok);

        Utils.openInputMethod(context, name);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v)) {
                    return;
                }
                callBack.cancel(dialog);
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v)) {
                    return;
                }
                // The dialog stays open here; the callback decides whether input is acceptable and
                // dismisses it itself.
                callBack.ok(dialog, name.getText().toString());

            }
        });

        dialog.show();

        // After showing, the window is sized to near screen width with wrapping height, and its
        // background is made transparent so only the layout's own background shows.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is screen width minus 30dp converted to pixels, e.g. if dip2px gives 90 for 30dp,
        // a 1080px screen yields 990px.
        lp.width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 30);

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public interface CallBack {
        void ok(Dialog dialog, String name);

        void cancel(Dialog dialog);
    }
}
