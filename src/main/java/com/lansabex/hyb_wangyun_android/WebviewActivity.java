/*
 * Shows a web page in an in-app browser screen. The page URL and title come from the starting
 * intent's extras. initView sets the title, wires a share button that sends the same URL and
 * title, hooks progress updates to a progress bar, enables JavaScript and loads the URL with
 * caching off. The page's script can close the screen through the bridge object it is given.
 */
package com.lansabex.hyb_wangyun_android;

import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.apkfuns.logutils.LogUtils;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.order.utils.Utils;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class WebviewActivity extends BaseActivity {
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.mWebView)
    WebView mWebView;

    @Override
    public void initView() {
        // The caller supplies the title and URL through the EXTRA_TITLE and EXTRA_URL extras.
        getCenter_txt().setText(getIntent().getStringExtra(EXTRA_TITLE));
        getRight_img().setImageResource(R.drawable.plugin_usercar_ic_share_main);
        getRight_img().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that AntiShake flags as repeats are ignored, so one quick double tap does
                // not open two share sheets.
                if (AntiShake.check(v))    //判断是否多次点击
                    return;
                // The share uses the page URL and title from the intent, with a fixed description.
                Utils.showShareUmeng(context, getIntent().getStringExtra(EXTRA_URL), getIntent().getStringExtra(EXTRA_TITLE),
                        "货运宝网运版帮您更快解决企业发货需求！", new Utils.MyUmengShare() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                ToastUtils.showShort(context, "分享成功");
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                LogUtils.e("showShareUmeng onError" + throwable.getMessage());
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                            }
                        });
            }
        });

        // Page script reaches this object as window.JsToAndroid; only methods marked
        // @JavascriptInterface are exposed.
        mWebView.addJavascriptInterface(new JsToAndroid(), "JsToAndroid");  //给webview添加js接口的代码

        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to an external browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            // 设置加载进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden only when progress reaches 100; any lower value shows it with
                // that value.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressBar.setProgress(newProgress);//设置进度值
                }
            }
        });
        WebSettings webSettings = mWebView.getSettings();
        // 设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true); //将图片调整到适合WebView的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setLoadsImagesAutomatically(true);
        // 设置WebView属性，运行执行JS脚本
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE always fetches from the network, so the page is never served from the
        // cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 加载网页
        mWebView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public int getResId() {
        return R.layout.activity_webview;
    }

    public final static String EXTRA_TITLE = "extra_title";
    public final static String EXTRA_URL = "extra_url";
    public final static String EXTRA_DOWNLOAD_URL = "extra_download_url";

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    /**
     * Bridge object exposed to the page's JavaScript.
     */
    public class JsToAndroid {
        //捕获JS里的指定Android方法
        @JavascriptInterface
        public void backApp() {
            // Bridge methods are called on a WebView background thread, so finish is posted to the
            // UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }
}
