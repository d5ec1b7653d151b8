package com.lansabex.hyb_wangyun_android.sign;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;

/**
 * The e-sign screen: loads the signing page at extra "url" (from getEqbUrl). When the signature is
 * done the page navigates to DONE (the return address the backend gives the signing service); the
 * screen then closes with RESULT_OK.
 */
public class SignActivity extends BaseActivity {
    public static final String DONE = "hybsign://done";

    @Override
    public int getResId() {
        return R.layout.sign_activity;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {
        getCenter_txt().setText("签约");
        WebView webView = (WebView) findViewById(R.id.web_sign);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.startsWith(DONE)) return false;
                setResult(RESULT_OK);
                finish();
                return true;
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
