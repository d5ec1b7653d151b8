/*
 * Wraps OkGo requests and responses in AES: before each request it adds a sign, stored session
 * fields and device details, then folds the URL parameters into one JSON object that is encrypted
 * into a single "data" parameter. A response with HTTP 200 is read as a JSON envelope whose "code"
 * picks the outcome. Code 200 decrypts "data" and maps it with Gson to the subclass's type
 * argument. Other codes may show a toast and throw IllegalStateException, and 604 also cancels all
 * requests and ends the session. A null context makes onStart and onSuccess return at once.
 */
package com.lansabex.hyb_wangyun_android.core.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.apkfuns.logutils.LogUtils;
import com.lansabex.hyb_wangyun_android.core.utils.AESUtil;
import com.lansabex.hyb_wangyun_android.core.utils.AppUtils;
import com.lansabex.hyb_wangyun_android.core.utils.DeviceUtils;
import com.lansabex.hyb_wangyun_android.core.utils.SharedPreferencesUtil;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.UserHandler;
import com.lansabex.hyb_wangyun_android.plugin_invoice.click.AntiShake;
import com.lansabex.hyb_wangyun_android.plugin_login.PluginLoginMainActivity;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses must give T a concrete type, because convertResponse casts getGenericSuperclass() to
 * ParameterizedType to find the target type.
 */
public abstract class AesCallBack<T> extends AbsCallback<T> {
    private Context context;
    /**
     * Gates only the toast for a code 200 response; most error codes toast regardless.
     */
    private boolean showToast = true;
    /**
     * Gates only the toast for code 602; the exception is thrown either way.
     */
    private boolean show602Toast = true;
    public AesCallBack(Context context) {
        this.context = context;
        showToast = true;
    }

    public AesCallBack(Context context, boolean showToast) {
        this.context = context;
        this.showToast = showToast;
    }

    public AesCallBack(Context context, boolean showToast, boolean show602Toast) {
        this.context = context;
        this.show602Toast = show602Toast;
        this.showToast = showToast;
    }

    /**
     * Each call builds a new sign from the fixed key, the current epoch milliseconds, six random
     * characters, the device id and a version suffix, all joined with '@', then AES-encrypts it;
     * if encryption throws, it returns an empty string.
     */
    public synchronized static String getAppKey(Context context) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            String str = "1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
            // nextInt(62) gives 0 to 61, which matches the 62-character alphabet, so Math.abs
            // never changes the index.
            int number = random.nextInt(62);
            sb.append(str.charAt(Math.abs(number)));
        }
        Calendar cal = Calendar.getInstance();
        // Date.getTime() is epoch milliseconds whatever the time zone, so this setting does not
        // change the number in the key.
        cal.setTimeZone(TimeZone.getTimeZone("GMT+:08:00"));
        String appKey = "YOUR_APP_KEY" + "@" + cal.getTime().getTime() + "@" + sb + "@" + AppUtils.getDeviceId(context) + "@1.0.0";
        try {
            appKey = AESUtil.encrypt(appKey);
            return appKey;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        // With no context, no parameters are added or encrypted and super.onStart is skipped.
        if (context == null) return;
        LogUtils.e("url-->" + request.getRawCall().request().url().toString());
        request.tag(context);
        request.getParams().put("sign", getAppKey(context));
        String userId = (String) SharedPreferencesUtil.getData(context, "id", "");
        String token = (String) SharedPreferencesUtil.getData(context, "token", "");
        String enName = (String) SharedPreferencesUtil.getData(context, "ent_id", "");
        // Session fields are sent only when a user id is stored; token and ent_id then fall back
        // to empty strings if unset.
        if (!StringUtils.isEmpty(userId)) {
            request.getParams().put("id", userId);
            request.getParams().put("token", token);
            request.getParams().put("ent_id", enName);
        }
        request.getParams().put("device", 2);
        // If a device lookup throws, the remaining device fields are skipped, but the request
        // still goes out.
        try {
            request.getParams().put("params_equipment_name", DeviceUtils.getDeviceBrand() + "_" + DeviceUtils.getSystemModel());
            request.getParams().put("params_equipment_version", DeviceUtils.getSystemVersion());
            request.getParams().put("params_application_version", DeviceUtils.getVersionName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject jsonObject = new JSONObject();
        // Only the first value of each key is kept, so a key holding ["1","2"] becomes "key":"1"
        // in the JSON.
        LinkedHashMap<String, List<String>> linkedHashMap = request.getParams().urlParamsMap;
        for (String key : linkedHashMap.keySet()) {
            try {
                jsonObject.put(key, linkedHashMap.get(key).get(0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // only the parameter names are logged, the values include the token
        LogUtils.e("data:" + jsonObject.names());
        // Clearing first leaves "data" as the only URL parameter, so the plain fields reach the
        // server only inside the ciphertext.
        request.getParams().urlParamsMap.clear();
        request.getParams().put("data", AESUtil.encrypt(String.valueOf(jsonObject)));
        Log.d("AesCallBack enData", new Gson().toJson(request.getParams()));
        // File parameters are left unencrypted in the request; this loop only logs the first file
        // under each key.
        LinkedHashMap<String, List<HttpParams.FileWrapper>> fileLinkedHashMap = request.getParams().fileParamsMap;
        Iterator<String> iterator = fileLinkedHashMap.keySet().iterator();
        LogUtils.e("file:KEY-VALUE" + new Gson().toJson(fileLinkedHashMap));
        while (iterator.hasNext()) {
            String key = iterator.next();
            HttpParams.FileWrapper fileWrapper = fileLinkedHashMap.get(key).get(0);
            LogUtils.e("file KEY:" + key + ",file VALUE:" + fileWrapper.toString());
        }

        super.onStart(request);
    }


    @Override
    public void onSuccess(Response<T> response) {
        // Does nothing beyond the null check; subclasses override this to use the result.
        if (context == null) return;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Exception {
        String rawCall = response.request().url().toString();
        String url = rawCall.split("/")[rawCall.split("/").length - 1];

        // A non-200 HTTP status skips the envelope and throws with the raw body text as its
        // message.
        if (response.code() == 200) {
            JSONObject result = new JSONObject(response.body().string());
            Type genType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

            int code = result.optInt("code", 0);
            String message = result.optString("msg", "");
            LogUtils.e("result:" + rawCall);
            // The payload is decrypted here for logging, and for code 200 it is decrypted again to
            // build the result.
            LogUtils.d("result:" + AESUtil.desEncrypt(result.optString("data")));
            LogUtils.d("message:" + message);
            LogUtils.d("type:" + genType);
            if (code == 200) {
                if (showToast)
                    ToastUtils.showShort(context, message);
                return new Gson().fromJson(AESUtil.desEncrypt(result.optString("data")), genType);
            } else if (code == 601) {
                ToastUtils.showShort(context, message);
                throw new IllegalStateException("601:验证失败");
            } else if (code == 602) {//提示信息
                if (show602Toast) {
                    ToastUtils.showShort(context, message);
                }
                throw new IllegalStateException("602:" + message);
            } else if (code == 603) {//系统错误
                ToastUtils.showShort(context, message);
                throw new IllegalStateException("系统错误");
            } else if (code == 604) {//token失效
                // Every pending OkGo request is cancelled. The toast and logout run only when
                // AntiShake.check(604, 1000) returns false.
                OkGo.getInstance().cancelAll();
                if (!AntiShake.check(604, 1000)) {
                    ToastUtils.showShort(context, message);
                    endSession(context);
                }
                throw new IllegalStateException(message);
            } else if (code == 605) {
                throw new IllegalStateException(message);
            } else if (code == 606||code==201) {
                throw new IllegalStateException(message);
            } else if (code == 607) {
                throw new IllegalStateException(message);
            } else if (code == 608) {
                throw new IllegalStateException(message);
            } else if (code == 609) {
                ToastUtils.showShort(context, message);
                throw new IllegalStateException("609:请购买次数");
            } else if (code == 610) {
                ToastUtils.showShort(context, message);
                throw new IllegalStateException("610:不在服务范围");
            }else if (code == 620) {
                ToastUtils.showShort(context, message);
                throw new IllegalStateException("620:返回移除列表数据");
            }else if (code == 621) {
                ToastUtils.showShort(context, message);
                throw new IllegalStateException("621"+message);
            }else if (code == 9999) {  //强制更新
                if (AppUtils.isForceUpdate)
                    throw new IllegalStateException("9999:正在显示"+message);
                else {
                    AppUtils.intent9999(context, message, AESUtil.desEncrypt(result.optString("data")));
                    throw new IllegalStateException("9999:" + message);
                }
            } else {
                // Any unlisted code toasts the server message and throws it.
                ToastUtils.showShort(context, message);
                throw new IllegalStateException(message);
            }
        } else {
            String errorDescription = response.body().string();
            LogUtils.e("error:" + response.code() + errorDescription);
            throw new IllegalStateException(errorDescription);
        }
    }

    /** Ends the session: the token cleared, the log-in screen opened, every other tracked screen finished. */
    public static void endSession(Context context) {
        UserHandler.getInstance(context).clearToken();
        Intent intent = new Intent(context, PluginLoginMainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // The loop runs after startActivity. Tracked login screens are kept, and every other
        // tracked activity is finished.
        for (Activity activity : AppUtils.activities) {
            if (activity instanceof PluginLoginMainActivity) {

            } else {
                activity.finish();
            }
        }
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        LogUtils.e("onError:" + response.message());
        LogUtils.e("onError:" + response.code());
        String rawCall = response.getRawCall().request().url().toString();
        String url = rawCall.split("/")[rawCall.split("/").length - 1];
        LogUtils.e("onError:" + url);
        if (response.code() != 200) {
            if (response.code() == -1) {
                ToastUtils.showShort(context, "网络链接不可用");
            } else
                ToastUtils.showShort(context, response.code() + ":" + response.message() + " " + url);
        }
    }


}
