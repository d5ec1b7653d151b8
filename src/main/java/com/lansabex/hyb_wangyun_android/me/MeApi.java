package com.lansabex.hyb_wangyun_android.me;

import com.lansabex.hyb_wangyun_android.core.net.Api;

/**
 * Endpoint URLs for the personal info screen, all built on Api.BaseUrl.
 */
class MeApi {


    public static final String URL_GET_PERSON_INFO = Api.BaseUrl + "user/info";//获取个人信息
    //头像修改 post
    public static final String URL_PersonInfoEdit = Api.BaseUrl + "user/avatar/edit"; //@param avatar //头像名
    public static final String URL_PersonInfoEdit_NAME = Api.BaseUrl + "user/name/edit"; //@param name //姓名


}
