package com.lansabex.hyb_wangyun_android.core.utils;

import android.content.Context;

/**
 * The stored session: logged in while a user id and a token are stored.
 */
public class UserHandler {
    private final Context context;

    private UserHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UserHandler getInstance(Context context) {
        return new UserHandler(context);
    }

    public boolean isLogin() {
        return !StringUtils.isEmpty((String) SharedPreferencesUtil.getData(context, "id", ""))
                && !StringUtils.isEmpty((String) SharedPreferencesUtil.getData(context, "token", ""));
    }

    /**
     * Forgets the session; the user's other stored values stay under their id.
     */
    public void clearToken() {
        SharedPreferencesUtil.saveData(context, "token", "");
        SharedPreferencesUtil.saveData(context, "id", "");
    }
}
