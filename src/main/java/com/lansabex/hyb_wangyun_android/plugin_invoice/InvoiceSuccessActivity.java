/*
 * Shows the invoice success screen and records an analytics event when it opens. The screen is
 * left only through its back button, which finishes every tracked activity after the first two;
 * the back key and swipe-back are both disabled.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice;

import android.app.Activity;
import android.view.View;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.utils.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class InvoiceSuccessActivity extends BaseActivity {
    @Override
    public void initView() {
        setSwipeBackEnable(false);
        MobclickAgent.onEvent(context, "Invoicesuccesspage_clickrate");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Walks a copy of AppUtils.activities, so the loop is unaffected if that list
                // changes while activities finish; starting at index 2 keeps the first two
                // entries.
                List<Activity> activitys = new ArrayList<>(AppUtils.activities);
                //除了首页和开票列表都销毁
                for (int i = 2; i < activitys.size(); i++) {
                    activitys.get(i).finish();
                }
                MobclickAgent.onEvent(context, "InvoicingInvoicingsuccesspagereturnsinvoicinglistbutton_clickrate");
            }
        });
    }

    @Override
    public int getResId() {
        return R.layout.activity_invoice_success;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onBackPressed() {

    }
}
