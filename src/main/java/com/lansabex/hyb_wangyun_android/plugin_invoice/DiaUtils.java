/*
 * Static helpers that pop up modal dialogs for the invoice screens. showZizhiRule and showReason
 * share one layout and differ in which of its two content views they reveal: a WebView rendering
 * the HTML string or a TextView showing plain text. showSuccess uses its own layout, and its back
 * button finishes activities from the app's activity list. Every dialog is non-cancelable, so back
 * presses and outside taps do not close it and only its button does. Each one sizes its window
 * after show() to a fixed margin narrower than the screen, with wrapped height and a transparent
 * background.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.utils.AppUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;

import java.util.ArrayList;
import java.util.List;

class DiaUtils {


    /**
     * web 提示
     *
     * @param context
     */
    public static void showZizhiRule(Context context,String data) {
        final View view = View.inflate(context, R.layout.plugin_invoice_view_rule, null);

        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        TextView knowButton = (TextView) view.findViewById(R.id.i_know);
        final WebView mShowDetails = view.findViewById(R.id.wv_rule_info);
        mShowDetails.setVisibility(View.VISIBLE);
        // The layout holds both a WebView and a TextView for the body; hiding rule_info leaves
        // only the HTML view visible.
        view.findViewById(R.id.rule_info).setVisibility(View.GONE);

        knowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Once the dialog closes, the WebView cache is cleared, disk files included.
                mShowDetails.clearCache(true);

            }
        });
        mShowDetails.getSettings().setDefaultTextEncodingName("utf-8");
        // The encoding is given as UTF-8 so that non-ASCII HTML in data is decoded as
        // UTF-8.
        mShowDetails.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        dialog.show();

        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // Width is the screen width minus dip2px(context, 30); if that returns 90 on a
        // 1080-pixel-wide screen, the dialog is 990 wide.
        attributes.width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 30);
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(attributes);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }


        public static void showReason(Context context, String data) {
        final View view = View.inflate(context, R.layout.plugin_invoice_view_rule, null);

        // Same layout as showZizhiRule, but retitled and with the WebView hidden, so data appears
        // as plain text in rule_info.
        TextView textView = view.findViewById(R.id.top);
        textView.setText("查看审核说明");
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        TextView knowButton = (TextView) view.findViewById(R.id.i_know);
        TextView ruleInfo =  view.findViewById(R.id.rule_info);
        view.findViewById(R.id.wv_rule_info).setVisibility(View.GONE);

        knowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        ruleInfo.setText(data);
        dialog.show();

        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 30);
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(attributes);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
    public static void showSuccess(Context context) {
        View view = View.inflate(context, R.layout.activity_invoice_success, null);

        Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();
        dialog.findViewById(R.id.btn_back).setOnClickListener(v -> {
            if(AntiShake.check(v))return;
            dialog.dismiss();
            // The activity list is copied first, so the loop walks a snapshot even if finishing an
            // activity changes AppUtils.activities.
            List<Activity> activities = new ArrayList<>(AppUtils.activities);
            // Starting at index 2 keeps the first two activities open: with five in the list,
            // those at indices 2, 3 and 4 are finished; with two or fewer, none are.
            for (int i = 2; i < activities.size(); i++) {
                activities.get(i).finish();
            }
        });
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // This dialog leaves a wider margin, dip2px(context, 120) instead of 30.
        attributes.width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 120);
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(attributes);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
