/*
 * Requests a signed Alipay order from a server, hands it to the Alipay SDK, and reports the
 * outcome through PayCallBack. alipay posts the params, keeps the returned order code, and runs
 * the blocking payV2 call on a new thread. The SDK result comes back as a message to mHandler,
 * which calls paySuccess with the stored order code or payFail. The context must be an Activity,
 * since both SDK calls cast it.
 */
package com.lansabex.hyb_wangyun_android.core.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.lansabex.hyb_wangyun_android.core.model.AppPayModel;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class AliPay {
    private static final int SDK_PAY_FLAG = 1;
    Context context;
    PayCallBack payCallBack;

    public AliPay(Context context, PayCallBack payCallBack) {
        this.context = context;
        this.payCallBack = payCallBack;
    }

    public void alipay(HttpParams params, String url) {
        OkGo.<AppPayModel>post(url)
                .params(params)
                .execute(new AesCallBack<AppPayModel>(context, false) {
                    @Override
                    public void onSuccess(final Response<AppPayModel> response) {
                        // Stored before the payment starts so the handler can pass it to
                        // paySuccess later; a second alipay call made before the first result
                        // arrives replaces it.
                        ordercode=response.body().getOrderCode();
                        final Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask((Activity) context);
                                // payV2 blocks until the user finishes in the Alipay screens, so
                                // it runs on the worker thread and the result map is posted to the
                                // handler instead of being handled here.
                                Map<String, String> result = alipay.payV2(response.body().getSign(), true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                });
    }

    public void getSDKVersion() {
        PayTask payTask = new PayTask((Activity) context);
        String version = payTask.getVersion();
        Toast.makeText(context, version, Toast.LENGTH_SHORT).show();
    }
    private String ordercode;
    private int flag;
    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * creates this AliPay, and the callbacks run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // Only the status string "9000" counts as success; any other status, including
                    // a null one, goes to payFail.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        payCallBack.paySuccess(ordercode);
                    } else{
                        payCallBack.payFail();
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };
    public interface PayCallBack {
        public void paySuccess(String order_code);

        public void payFail();
    }
}
