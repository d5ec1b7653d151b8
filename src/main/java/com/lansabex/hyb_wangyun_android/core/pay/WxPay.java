/*
 * Turns a server response into a WeChat PayReq and sends it through the WeChat SDK. pay posts the
 * params, then copies the app id, partner, prepay id, nonce, timestamp, package, sign and order
 * code into the request. It registers the app id and sends the request only if WeChat is installed
 * and its API level is high enough. No result is reported here; the order code is published in the
 * static orderCode instead.
 */
package com.lansabex.hyb_wangyun_android.core.pay;

import android.content.Context;

import com.lansabex.hyb_wangyun_android.core.model.AppPayModel;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.AppUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPay {
    private Context mContext;
    /**
     * Static, so it is shared by all instances; it is set only after a request is sent, so it
     * keeps the previous order's code when a check fails.
     */
    public static String orderCode;
    public WxPay(Context context){
        this.mContext=context;
    }
    public void pay(HttpParams params, String url){
        OkGo.<AppPayModel>post(url)
                .params(params)
                .execute(new AesCallBack<AppPayModel>(mContext, false) {

                    @Override
                    public void onSuccess(Response<AppPayModel> response) {
                        PayReq req = new PayReq();
                        req.appId = response.body().getAppid();
                        req.partnerId = response.body().getPartnerid();
                        req.prepayId = response.body().getPrepayid();
                        req.nonceStr = response.body().getNoncestr();
                        req.timeStamp = response.body().getTimestamp();
                        req.packageValue = response.body().getPackageX();
                        req.sign = response.body().getSign();
                        req.extData=response.body().getOrder_code();
                        api = WXAPIFactory.createWXAPI(mContext, req.appId);
                        api.registerApp(req.appId);
                        if (!AppUtils.isAvilible(mContext, "com.tencent.mm")) {
                        ToastUtils.showShort(mContext, "请安装微信客户端或选择其他支付方式");
                            return;
                        }
                        // Versions reporting a support level below this constant get an upgrade
                        // prompt and nothing is sent.
                        if (api.getWXAppSupportAPI() < 0x22000001) {
                            ToastUtils.showShort(mContext, "请升级您的微信以便支持微信支付");
                            return;
                        }
                        api.sendReq(req);

                        orderCode=response.body().getOrder_code();

                    }
                });
    }


    /**
     * Recreated on every successful response with that response's app id.
     */
    private IWXAPI api;


}
