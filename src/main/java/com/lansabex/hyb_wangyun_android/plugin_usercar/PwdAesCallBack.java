/*
 * Handles responses for password-related requests whose JSON body has a numeric code, a msg and an
 * AES-encrypted data string. A non-200 HTTP status is thrown as an exception with the body as its
 * message. Business code 9999 starts the force-update flow and throws. Code 701 decrypts data and
 * parses it with Gson. Code 200 returns an empty PwdStatus. Every other code is handed back to
 * AesCallBack.convertResponse through a rebuilt response, because the original body has already
 * been read.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.content.Context;

import com.apkfuns.logutils.LogUtils;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.AESUtil;
import com.lansabex.hyb_wangyun_android.core.utils.AppUtils;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.PwdStatus;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public abstract class PwdAesCallBack<T> extends AesCallBack<T> {
    private Context context;

    public PwdAesCallBack(Context context) {
        super(context);
        this.context=context;
        showToast=true;
    }

    public PwdAesCallBack(Context context, boolean showToast) {
        super(context, showToast);
        this.context=context;
        this.showToast=showToast;
    }

    public PwdAesCallBack(Context context, boolean showToast, boolean show602Toast) {
        super(context, showToast, show602Toast);
        this.context=context;
        this.show602Toast=show602Toast;
        this.showToast=showToast;
    }

    private boolean showToast=true;

    private boolean show602Toast=true;

    @Override
    public T convertResponse(Response response) throws Exception {
        // Only HTTP 200 goes on to JSON parsing; any other status throws an IllegalStateException
        // whose message is the raw body, after logging the status and body.
        if (response.code()!=200){
            String body = response.body().string();
            LogUtils.e("error:"+response.code()+ body);
            throw new IllegalStateException(body);
        }
        // An OkHttp body can be read only once, so this string is the single copy used for parsing
        // and later for rebuilding the response.
        String body = response.body().string();
        JSONObject jsonObject = new JSONObject(body);
        int code = jsonObject.optInt("code",0);
        String message = jsonObject.optString("msg", "");
        LogUtils.e("code:"+code);
        LogUtils.d("result:"+AESUtil.desEncrypt(jsonObject.optString("data")));
        LogUtils.d("message:"+message);
        // For 9999, the static AppUtils.isForceUpdate flag decides whether intent9999 is called
        // again; either way the request fails with a message that starts with "9999:".
        if (code==9999) {
            //强制更新状态码
            if (AppUtils.isForceUpdate){
                throw new IllegalStateException("9999:正在显示"+message);
            }else {
                AppUtils.intent9999(context, message, AESUtil.desEncrypt(jsonObject.optString("data")));
                throw new IllegalStateException("9999:"+message);
            }
        }else if (code==701){
            //获取唯一泛型参数的真实类型，用解密后的data解析
            Type type = ((ParameterizedType)getClass()
                    .getGenericSuperclass())
                    .getActualTypeArguments()[0];

            // The target type comes from the subclass's generic superclass. A subclass must
            // therefore extend PwdAesCallBack with a concrete type argument, such as an anonymous
            // PwdAesCallBack<PwdStatus>, or the cast to ParameterizedType fails.
            return new Gson().fromJson(AESUtil.desEncrypt(jsonObject.optString("data")), type);

        }else if (code==200){
            //200时不解析data，返回空的状态
            PwdStatus status = new PwdStatus();
            status.setIs_lock("");
            // The cast is unchecked, so this result is only usable when the caller's T is
            // PwdStatus or a supertype of it.
            return (T) status;
        }else {
            // The new body wraps the string already read, with the original content type, and the
            // builder copies status, headers, request and protocol so the parent sees an equal,
            // still-readable response.
            ResponseBody responseBody = ResponseBody.create(response.body().contentType(), body);
            okhttp3.Response.Builder builder = new Response.Builder();
            builder.body(responseBody);
            builder.code(response.code());
            builder.headers(response.headers());
            builder.message(response.message());
            builder.networkResponse(response.networkResponse());
            builder.handshake(response.handshake());
            builder.request(response.request());
            builder.protocol(response.protocol());
            //重新设置解析响应体
            return super.convertResponse(builder.build());
        }
    }

}
