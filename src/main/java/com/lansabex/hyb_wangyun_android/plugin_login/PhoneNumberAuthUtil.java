package com.lansabex.hyb_wangyun_android.plugin_login;

import android.content.Context;

/**
 * Stand-in for the wrapper of the carriers' one-tap sign-in SDK, which can't be had here: it
 * holds no SDK, so every login reports that one-tap sign-in is unavailable and the user logs in
 * by SMS code or password.
 */
public class PhoneNumberAuthUtil {
    private static final PhoneNumberAuthUtil INSTANCE = new PhoneNumberAuthUtil();

    public interface CallBack {
        void callBack(String token);

        void fail(String msg);
    }

    public static PhoneNumberAuthUtil getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void login(CallBack callBack) {
        callBack.fail("一键登录不可用，请使用验证码或密码登录");
    }

    public void closeAuthActivity() {
    }
}
