/*
 * Shows one notice from two intent extras, its title and HTML body, with no presenter or network
 * call.
 */
package com.lansabex.hyb_wangyun_android.plugin_message;

import android.text.Html;
import android.widget.TextView;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;

/**
 * A notice: the title and the (HTML) content MessageFragment hands over.
 */
public class PluginMessageDetailActivity extends BaseActivity {

    @Override
    public void initView() {
        // The content passes through Html.fromHtml, so its tags render as styled text rather than
        // as raw markup.
        getCenter_txt().setText("公告详情");
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.tv_content)).setText(Html.fromHtml(getIntent().getStringExtra("content")));
    }

    @Override
    public int getResId() {
        return R.layout.plugin_message_activity_detail;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter, because the screen only displays what the intent carries.
        return null;
    }
}
