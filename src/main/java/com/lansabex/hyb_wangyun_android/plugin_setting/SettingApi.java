package com.lansabex.hyb_wangyun_android.plugin_setting;

import com.lansabex.hyb_wangyun_android.core.net.Api;

/**
 * Settings endpoints; each hangs off Api.BaseUrl under its name. The code and password-reset ones
 * are the log-in endpoints (plugin_login.LoginApi).
 */
public interface SettingApi {
    String URL_GET_IDENTIFY = Api.BaseUrl + "getIdentify";
    String URL_FORGET_PWD = Api.BaseUrl + "forgetPassword";
    String URL_RESET_PWD = Api.BaseUrl + "resetPayPassword";
    String cancellation = Api.BaseUrl + "cancellation";
}
