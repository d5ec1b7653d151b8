/*
 * Shows the consignment service agreement by loading a fixed agreement URL into a WebView that
 * fits the page width to the screen, runs JavaScript and bypasses the cache.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;

/**
 * 货运宝货物托运服务协议
 */
public class UsercarWebviewActivity extends BaseActivity {
    /**
     * Bound by the matching view binding class and used only in initView.
     */
    @BindView(R.id.webView_usercar)
    WebView webViewUsercar;

    @Override
    public void initView() {
        getCenter_txt().setText("货运宝货物托运服务协议");
        WebSettings settings = webViewUsercar.getSettings();
        settings.setUseWideViewPort(true);  //设置webview推荐使用的窗口。使用html的viewport标签或者使用wideviewport（）
        settings.setLoadWithOverviewMode(true); //缩放至屏幕的大小

        settings.setLoadsImagesAutomatically(true);  ///支持自动加载图片

        // Enabled so that scripts in the agreement page can run.
        settings.setJavaScriptEnabled(true);

        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);      //不使用缓存
        // Because of LOAD_NO_CACHE, each opening fetches the page again from the network.
        webViewUsercar.loadUrl(UserCarApi.URL_PROCOTOL_URL);
    }

    @Override
    public int getResId() {
        return R.layout.plugin_usercar_activity_webview;
    }

    /**
     * No presenter is used by this screen.
     */
    @Nullable
    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
