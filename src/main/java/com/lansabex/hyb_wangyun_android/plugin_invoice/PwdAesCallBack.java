/*
 * Turns an HTTP response into a result of type T and handles some body codes itself before falling
 * back to AesCallBack. The body is read once as JSON with code, msg and a data string that
 * AESUtil.desEncrypt decodes. Code 9999 ends in an exception, 701 parses the decoded data into T,
 * and 200 returns a PwdStatus. Other codes pass a rebuilt response to the superclass; a non-200
 * HTTP status throws with the body text.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice;

import android.content.Context;

import com.apkfuns.logutils.LogUtils;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.AESUtil;
import com.lansabex.hyb_wangyun_android.core.utils.AppUtils;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public abstract class PwdAesCallBack<T> extends AesCallBack<T> {
    private boolean showToast = true;
    private boolean show602Toast = true;
    /**
     * Kept for AppUtils.intent9999 in the 9999 branch.
     */
    private Context context;

    public PwdAesCallBack(Context context) {
        super(context);
        this.context = context;
        this.showToast = true;
    }

    public PwdAesCallBack(Context context, boolean showToast) {
        super(context, showToast);
        this.context = context;
        this.showToast = showToast;
    }

    public PwdAesCallBack(Context context, boolean showToast, boolean show602Toast) {
        super(context, showToast, show602Toast);
        this.context = context;
        this.show602Toast = show602Toast;
        this.showToast = showToast;
    }

    @Override
    public T convertResponse(Response response) throws Exception {
        if (response.code() == 200) {
            String _response = response.body().string();
            JSONObject jsonObject = new JSONObject(_response);
            // A missing code becomes 0 and a missing msg becomes the empty string, so a body
            // without a code takes the fallback path.
            int code = jsonObject.optInt("code", 0);
            String message = jsonObject.optString("msg", "");
            LogUtils.e("code:" + code);
            LogUtils.d("result:" + AESUtil.desEncrypt(jsonObject.optString("data")));
            LogUtils.d("message:" + message);

            if (code == 9999) {
                // While AppUtils.isForceUpdate is set, intent9999 is skipped and only the
                // exception is thrown; either way the request ends as an error.
                if (AppUtils.isForceUpdate) {
                    throw new IllegalStateException("9999:正在显示" + message);
                } else {
                    AppUtils.intent9999(context, message, AESUtil.desEncrypt(jsonObject.optString("data")));
                    throw new IllegalStateException("9999:" + message);
                }
            } else if (code == 701) {
                // Reads T from the first type argument of the subclass's generic superclass.
                // Callers must therefore subclass with a concrete type, as in new
                // PwdAesCallBack<PwdStatus>(context) { ... }; a subclass that leaves T open cannot
                // supply a usable type here.
                Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                T result = new Gson().fromJson(AESUtil.desEncrypt(jsonObject.optString("data")), type);
                return result;
            } else if (code == 200) {
                //接口请求成功的状态code返回码
                PwdStatus s = new PwdStatus();
                s.setIs_lock("");
                // The unchecked cast holds only when T is PwdStatus or a supertype of it;
                // otherwise the caller gets a ClassCastException when it uses the result.
                return (T) s;
            }
            // response.body().string() can only be called once, so the response is rebuilt.
            Response.Builder builder = new Response.Builder();
            builder.body(
                    ResponseBody.create(response.body().contentType(), _response));
            builder.code(response.code());
            builder.headers(response.headers());
            builder.message(response.message());
            builder.networkResponse(response.networkResponse());
            builder.handshake(response.handshake());
            builder.request(response.request());
            builder.protocol(response.protocol());
            response = builder.build();
        } else {
            //自定义异常,可以处理code非200的错误提示
            String s = response.body().string();
            LogUtils.e("error:" + response.code() + s);
            throw new IllegalStateException(s);
        }
        return super.convertResponse(response);
    }
}
