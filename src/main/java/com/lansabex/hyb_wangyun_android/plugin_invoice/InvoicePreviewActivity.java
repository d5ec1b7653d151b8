/*
 * Shows an invoice preview page in a WebView and submits the invoice, with a payment step when
 * there is postage. After the page loads, four values from the intent's HttpParams are posted, and
 * the reply is turned to JSON and handed to the page's setDate function. That JSON is kept in a
 * field that gates the rotate button and feeds a larger landscape copy of the preview shown in a
 * dialog. Submitting posts the whole HttpParams. A zero postage ends at a success dialog.
 * Otherwise the user either sets a pay password or enters one, and that password is posted to pay
 * the postage.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.DialogUtil;
import com.lansabex.hyb_wangyun_android.core.utils.NoDoubleClickListener;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.plugin_invoice.model.InvoicePreviewModel;
import com.lansabex.hyb_wangyun_android.plugin_invoice.model.SubmissionModel;
import com.lansabex.hyb_wangyun_android.plugin_invoice.view.PwdDialog;
import com.lansabex.hyb_wangyun_android.plugin_setting.PluginLoginForgetPayPwdActivity;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.umeng.analytics.MobclickAgent;

public class InvoicePreviewActivity extends BaseActivity {

    @BindView(R.id.submitInvoice)
    TextView submit;
    @BindView(R.id.invoicePreview)
    WebView webView;
    /**
     * Request parameters passed in as the intent extra "params". Four of its keys are read one at
     * a time for the preview request, and the whole set is posted on submit.
     */
    HttpParams params;
    @BindView(R.id.invoicePreviewBottom)
    View invoicePreviewBottom;
    PwdDialog pwdDialog;
    /**
     * Preview data serialized by Gson, or empty until the preview request succeeds. While it is
     * empty, the rotate button and startShowPic() do nothing.
     */
    private String json = "";

    @Override
    public void onBackPressed() {
        // In landscape, which the rotate button requests, back returns to portrait instead of
        // leaving the activity. Only a back press in portrait reaches the normal back handling.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void initView() {
        getCenter_txt().setText("发票预览");
        getLeft_img(false).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getRight_img().setImageResource(R.drawable.plugin_invoice_roate);
        getRight_img().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early until preview data has arrived, because the larger view has
                // nothing to inject into its page.
                if (StringUtils.isEmpty(json)) {
                    return;
                }

                if (AntiShake.check(v)) {
                    return;
                }

                // The landscape request comes first, and startShowPic runs 300 ms later, so the
                // dialog's sizes are read from screen metrics taken after the request.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                invoicePreviewBottom.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startShowPic();
                    }
                }, 300);
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.loadUrl(InvoiceApi.getPreviewUrl);
        //设置webView的长宽比
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
        // Sets the height to width times 304 over 456, multiplying before the integer division.
        // For a 1080-pixel-wide screen, 1080 * 304 = 328320, and 328320 / 456 = 720 pixels.
        layoutParams.height = ScreenUtils.getScreenWidth(context) * 304 / 456;
        webView.setLayoutParams(layoutParams);
        webView.setLongClickable(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Returning true stops the WebView from loading a URL. Only URLs beginning with
                // "http", which covers https, open inside the preview, and any other scheme is
                // blocked.
                return !s.startsWith("http");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each parameter takes only the first value stored under its key. The key
                // order_codes is sent as order_code.
                OkGo.<InvoicePreviewModel>post(InvoiceApi.getInvoicePreviewData)
                        .params("order_code", params.urlParamsMap.get("order_codes").get(0))
                        .params("template_have_detailed_list", params.urlParamsMap.get("template_have_detailed_list").get(0))
                        .params("template_remark_value", params.urlParamsMap.get("template_remark_value").get(0))
                        .params("template_model", params.urlParamsMap.get("template_model").get(0))
                        .execute(new AesCallBack<InvoicePreviewModel>(context, false) {
                            @Override
                            public void onSuccess(com.lzy.okgo.model.Response<InvoicePreviewModel> response) {
                                super.onSuccess(response);
                                // The response body is serialized back to JSON and injected as a
                                // JavaScript call argument. It is also kept in json so the
                                // landscape dialog can reuse it without a second request.
                                json = new Gson().toJson(response.body());
                                webView.loadUrl("javascript:setDate(" + json + ")");
                            }
                        });
            }
        });
        params = (HttpParams) getIntent().getSerializableExtra("params");
        submit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // This check sits on top of the no-double-click listener, and the request is sent
                // only when AntiShake.check returns false.
                if (AntiShake.check(v)) {
                    return;
                }
                OkGo.<SubmissionModel>post(InvoiceApi.submission)
                        .params(params)
                        .execute(new AesCallBack<SubmissionModel>(context, false) {

                            @Override
                            public void onStart(Request<SubmissionModel, ? extends Request> request) {
                                super.onStart(request);
                                // onProgressStart and onProgressEnd are paired through the
                                // callback's start and finish, so the progress indicator closes
                                // whether the request succeeds or fails.
                                onProgressStart();
                            }

                            @Override
                            public void onSuccess(com.lzy.okgo.model.Response<SubmissionModel> response) {
                                super.onSuccess(response);
                                // Postage arrives as a string and is compared as a number, so "0"
                                // and "0.00" both count as zero and skip payment. A value like
                                // "12.5" opens the payment flow.
                                if (Double.parseDouble(response.body().getPostage()) == 0) {
                                    DiaUtils.showSuccess(context);
                                } else {
                                    showPayDialog(response.body());
                                }
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                onProgressEnd();
                            }

                            @Override
                            public void onError(com.lzy.okgo.model.Response<SubmissionModel> response) {
                                super.onError(response);
                                Utils.finishToMeFragment(response.getException().getMessage());
                            }
                        });
            }
        });
    }

    private void showPayDialog(final SubmissionModel body) {
        // "0".equals does not throw when getIs_password() returns null. Any value other than "0",
        // null included, goes to the password dialog.
        if ("0".equals(body.getIs_password())) {//未设置支付密码提示去设置
            final AlertDialog alertDialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setMessage("您还没有设置支付密码，设置成功后才能支付哦~")
                    .setPositiveButton("前往", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            MobclickAgent.onEvent(context, "Paypagetosetthepaymentpasswordpopupclickgo_clickrate");
                            Intent intent = new Intent(context, PluginLoginForgetPayPwdActivity.class);
                            intent.putExtra("from", "post");
                            startActivity(intent);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MobclickAgent.onEvent(context, "ThepaymentpagesetsthepaymentpasswordClickcancelinthepopover_clickrate");
                        }
                    }).create();
            alertDialog.show();
            // The buttons are looked up only after show(), because AlertDialog creates its buttons
            // when it is shown, and getButton returns null before that.
            Button ok = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            ok.setTextColor(Color.parseColor("#EC6700"));
            Button cancel = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            cancel.setTextColor(Color.parseColor("#999999"));
        } else {
            // Dismisses any earlier password dialog before replacing it, so the field always
            // points at the one on screen.
            if (pwdDialog != null) {
                pwdDialog.dismiss();
            }
            pwdDialog = new PwdDialog(context, body.getPostage(), new DialogUtil.CheckStatusCallBack() {
                @Override
                public void success(String code) {
                    // Pays with the invoice id and the postage from the submission reply, plus the
                    // password entered in the dialog.
                    OkGo.<PwdStatus>post(InvoiceApi.balanceInvoicePay)
                            .params("invoice_id", body.getInvoice_id())
                            .params("money", body.getPostage())
                            .params("trade_password", code)
                            .execute(new PwdAesCallBack<PwdStatus>(context, false) {
                                @Override
                                public void onStart(Request<PwdStatus, ? extends Request> request) {
                                    super.onStart(request);
                                    onProgressStart();
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    onProgressEnd();
                                }

                                @Override
                                public void onSuccess(Response<PwdStatus> response) {
                                    super.onSuccess(response);
                                    MobclickAgent.onEvent(context, "Invoicepaymentpasswordpagepaymentsuccessfully_clickrate");
                                    // The branch depends on is_lock. "0" and "1" keep the dialog
                                    // open with the server's tips, passing true and false
                                    // respectively. Any other value dismisses the dialog and shows
                                    // success.
                                    if (response.body().getIs_lock().equals("0")) {//密码不正确
                                        if (pwdDialog != null) {
                                            pwdDialog.setErrorTips(response.body().getTips(), true);
                                        }
                                    } else if (response.body().getIs_lock().equals("1")) {//密码被锁定
                                        if (pwdDialog != null) {
                                            pwdDialog.setErrorTips(response.body().getTips(), false);
                                        }
                                    } else {//密码正确
                                        if (pwdDialog != null) {
                                            pwdDialog.dismiss();
                                        }
                                        DiaUtils.showSuccess(context);
                                    }
                                }

                                @Override
                                public void onError(Response<PwdStatus> response) {
                                    super.onError(response);
                                    Utils.finishToMeFragment(response.getException().getMessage());
                                }
                            });
                }

                @Override
                public void startForgetPwd() {
                    // Unlike the set-password prompt above, this opens the pay-password screen
                    // without the "from" extra.
                    pwdDialog.dismiss();
                    startActivity(new Intent(context, PluginLoginForgetPayPwdActivity.class));
                }
            });
            pwdDialog.show();
        }
    }

    @Override
    public int getResId() {
        return R.layout.activity_invoice_preview;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is used, so null is returned.
        return null;
    }

    private void startShowPic() {
        // Checked again because this runs after a delay.
        if (StringUtils.isEmpty(json)) {
            return;
        }
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        // Builds a dialog holding a second WebView that loads the same preview page with the same
        // settings, then injects the cached json when the page finishes loading.
        dialog.setContentView(R.layout.plugin_invoice_show_web);
        Window window = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(false);
        final WebView src = dialog.findViewById(R.id.webViewBig);
        src.setLongClickable(false);
        WebSettings settings = src.getSettings();
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        src.loadUrl(InvoiceApi.getPreviewUrl);
        src.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Injects the cached json instead of requesting the data again.
                src.loadUrl("javascript:setDate(" + json + ")");
            }
        });
        //设置webView的长宽比
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) src.getLayoutParams();
        // Height is the screen height minus twice the status bar height, and width follows a 37:25
        // ratio with integer division. For example, with a 1080-pixel screen height and a 60-pixel
        // status bar, the height is 960 and the width is 960 * 37 / 25 = 1420.
        layoutParams.height = ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusHeight(context) * 2;
        layoutParams.width = layoutParams.height * 37 / 25;

        dialog.findViewById(R.id.ivInvoiceClose)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Closing also calls onBackPressed. Since the rotate button set landscape,
                        // this returns the screen to portrait rather than leaving the activity.
                        onBackPressed();
                    }
                });

        dialog.show();

        // The window attributes are set after show(), widening the dialog to the full screen width
        // and pinning it to the top.
        WindowManager.LayoutParams layoutParams1 = window.getAttributes();
        layoutParams1.width = ScreenUtils.getScreenWidth(context);
        layoutParams1.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams1.gravity = Gravity.TOP;
        window.setAttributes(layoutParams1);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
