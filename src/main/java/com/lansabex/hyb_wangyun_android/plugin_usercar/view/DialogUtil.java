/*
 * Builds two non-cancelable input dialogs: one for free text, and one for a cargo quantity with a
 * unit. Each inflates its layout, opens the soft keyboard on the input field and reports the
 * result through CallBack. Cancel calls back and then dismisses. Confirm passes the dialog and the
 * entered text to ok without dismissing, leaving the caller to close it. After show(), each window
 * is set to the screen width minus 30dp, wrap-content height and a transparent background, so the
 * layout's own background is what appears.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.plugin_usercar.Utils;

public class DialogUtil {

    /**
     * content prefills the field and puts the cursor after it. An empty content switches the title
     * to the new-item text; otherwise the layout's own title stays.
     */
    public static void showEditDialog(final Context contex, String content, final DialogUtil.CallBack callBack) {
        View view = View.inflate(contex, R.layout.plugin_usercar_edit_dialog_layout, null);
        final Dialog dialog = new Dialog(contex);
        // Back presses and outside taps cannot close the dialog, so the two buttons are the only
        // exits.
        dialog.setCancelable(false);
        dialog.setContentView(view);
        final EditText bumen_name = view.findViewById(R.id.bumen_name);

        if (!StringUtils.isEmpty(content)) {
            bumen_name.setText(content);
            bumen_name.setSelection(content.length());
        }

        TextView title = view.findViewById(R.id.title);
        if (StringUtils.isEmpty(content)) {
            title.setText("新增项目");
        }

        TextView bumen_cancel = view.findViewById(R.id.bumen_cancel);
        TextView bumen_ok = view.findViewById(R.id.bumen_ok);


        Utils.openInputMethod(contex, bumen_name);

        bumen_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.cancel(dialog);
                dialog.dismiss();
            }
        });

        // No validation happens here, so an empty string can reach ok.
        bumen_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.ok(dialog, bumen_name.getText().toString());
            }
        });


        dialog.show();
        // The attributes are read and rewritten only after show(). The cast back succeeds because
        // a window's attributes object is a WindowManager.LayoutParams.
        ViewGroup.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ScreenUtils.getScreenWidth(contex) - ScreenUtils.dip2px(contex, 30);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes((WindowManager.LayoutParams) params);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * dw is the total shown in the header, content prefills the input, and type picks the unit:
     * "1" ton, "2" cubic metre, "3" piece; any other value leaves the unit blank. For example, dw
     * "20" with type "1" shows "货物总量：20吨".
     */
    public static void showEditWeightDialog(final Context contex, String dw, String content, String type, final DialogUtil.CallBack callBack) {
        View view = View.inflate(contex, R.layout.plugin_usercar_edit_weight_dialog_layout, null);
        final Dialog dialog = new Dialog(contex);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        final EditText bumen_name = view.findViewById(R.id.ev_input_left);
        if (!StringUtils.isEmpty(content)) {
            bumen_name.setText(content);
            bumen_name.setSelection(content.length());
        }
        final TextView unit_type_name = view.findViewById(R.id.unit_type_name);
        String finalTypeName = "";
        if (type.equals("1")) {
            finalTypeName = "吨";
        } else if (type.equals("2")) {
            finalTypeName = "方";
        } else if (type.equals("3")) {
            finalTypeName = "件";
        }
        unit_type_name.setText(finalTypeName);
        TextView tvLeftWeight = view.findViewById(R.id.tv_left_weight);
        tvLeftWeight.setText(String.format("货物总量：%s%s", dw, finalTypeName));

        // Each setText below fires this watcher again, but the replaced text already passes these
        // checks, so the repeat call changes nothing and stops.
        bumen_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    return;
                }
                // A lone "." becomes "0.", with the cursor placed at its end (length 2).
                if (s.toString().equals(".")) {
                    bumen_name.setText("0.");
                    bumen_name.setSelection(2);
                    return;
                }
                if (s.toString().contains(".")) {
                    String[] strings = s.toString().split("\\.");
                    // For example, "12.345" splits into "12" and "345". Because the fraction has
                    // three digits, the text is cut at indexOf(".") + 3 = 5, giving "12.34".
                    if (strings.length == 2 && strings[1].length() > 2) {
                        // keep at most two decimal places
                        String contentStr = s.toString().substring(0, s.toString().indexOf(".") + 3);
                        bumen_name.setText(contentStr);
                        bumen_name.setSelection(contentStr.length());
                        return;
                    }
                }
            }


        });
        TextView bumen_cancel = view.findViewById(R.id.tv_cancel);
        TextView bumen_ok = view.findViewById(R.id.tv_confirm);


        Utils.openInputMethod(contex, bumen_name);

        bumen_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.cancel(dialog);
                dialog.dismiss();
            }
        });
        // finalTypeName is reassigned above, so the anonymous listener needs this effectively
        // final copy to capture it.
        String finalFinalTypeName = finalTypeName;
        bumen_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click for which AntiShake.check returns true is dropped before any validation
                // runs.
                if (AntiShake.check(v)) {
                    return;
                }
                // Empty input shows a toast asking for the remaining total, and nothing is sent to
                // ok.
                if (StringUtils.isEmpty(bumen_name.getText().toString())) {
                    ToastUtils.showShort(contex, "请输入剩余货物总量");
                    return;
                }
                // The limit is exclusive: "1000000" passes, while "1000000.01" is rejected with a
                // toast that names the unit.
                if (Double.parseDouble(bumen_name.getText().toString()) > 1000000) {
                    ToastUtils.showShort(contex, "剩余货物总量不能大于一百万" + finalFinalTypeName);
                    return;
                }
                callBack.ok(dialog, bumen_name.getText().toString());
            }
        });


        dialog.show();
        ViewGroup.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ScreenUtils.getScreenWidth(contex) - ScreenUtils.dip2px(contex, 30);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes((WindowManager.LayoutParams) params);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }


    /**
     * cancel receives the dialog just before it is dismissed. ok receives the still-open dialog
     * and the raw input text; in the weight dialog, that text has already passed the empty and
     * limit checks.
     */
    public interface CallBack {

        void cancel(Dialog dialog);

        void ok(Dialog dialog, String str);
    }
}
