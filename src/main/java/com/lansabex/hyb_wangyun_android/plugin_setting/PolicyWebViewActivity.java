/*
 * Loads one of two bundled HTML pages into a WebView, choosing the page and the title from the
 * intent's "type" extra.
 */
package com.lansabex.hyb_wangyun_android.plugin_setting;

import android.webkit.WebView;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;

/**
 * The user agreement (extra "type" "1") or the privacy policy ("2"), each a page in the assets.
 */
public class PolicyWebViewActivity extends BaseActivity {

    @Override
    public int getResId() {
        return R.layout.plugin_setting_activity_policy;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {
        // Any value other than "1", a missing extra included, falls to the privacy policy.
        boolean agreement = "1".equals(getIntent().getStringExtra("type"));
        getCenter_txt().setText(agreement ? "用户协议" : "隐私政策");
        WebView webView = (WebView) findViewById(R.id.web_policy);
        webView.loadUrl(agreement ? "file:///android_asset/policy_user.html" : "file:///android_asset/policy_privacy.html");
    }
}
