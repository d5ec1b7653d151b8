/*
 * Shows the confirmation letter from extra info under a fixed title, with HTML tags turned into
 * styled text.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice;

import android.text.Html;
import android.widget.TextView;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;

/**
 * 专票资质确认书: shows the confirmation letter it is given (extra info, HTML or plain text).
 */
public class QualificationTipActivity extends BaseActivity {

    @Override
    public void initView() {
        // Plain text passes through fromHtml too, though its line breaks fold into spaces as in
        // HTML.
        getCenter_txt().setText("专票资质确认书");
        ((TextView) findViewById(R.id.tv_info)).setText(Html.fromHtml(getIntent().getStringExtra("info")));
    }

    @Override
    public int getResId() {
        return R.layout.plugin_invoice_activity_tip;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
