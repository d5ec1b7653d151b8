package com.lansabex.hyb_wangyun_android.plugin_login;

import com.lansabex.hyb_wangyun_android.core.net.Api;

/**
 * Log-in endpoints; each hangs off Api.BaseUrl under the name of its constant.
 */
public interface LoginApi {
    String getIdentify = Api.BaseUrl + "getIdentify";
    String login = Api.BaseUrl + "login";
    String loginCode = Api.BaseUrl + "loginCode";
    String quicklyLogin = Api.BaseUrl + "quicklyLogin";
    String forgetPassword = Api.BaseUrl + "forgetPassword";
}
