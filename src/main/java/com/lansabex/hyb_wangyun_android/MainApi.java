/*
 * Holds the request URLs and broadcast action names shared by the main screens. Each URL is
 * Api.BaseUrl with an endpoint path appended, so changing the base address moves every endpoint at
 * once. The BROADCAST_ constants are plain action strings with no base prefix.
 */
package com.lansabex.hyb_wangyun_android;

import com.lansabex.hyb_wangyun_android.core.net.Api;

/**
 * All fields are implicitly public static final. The URL values are set once, when the interface
 * is initialized, from whatever Api.BaseUrl holds at that moment.
 */
public interface MainApi {

    //是否有新消息
    String URL_IS_MESSAGE = Api.BaseUrl + "message";

    //获取用户信息
    String URL_GET_USERINFO = Api.BaseUrl + "getPersonInfo";

    //和页面权限相关api，是否显示支付tab
    String URL_GET_PAY_PERMISSION = Api.BaseUrl + "getSystemConfig";

    //消息中心
    String messageList = Api.BaseUrl + "messageList";


    //企业状态
    String URL_ENTERPRISE_STATUS = Api.BaseUrl + "getEnterprise";

    //订单列表
    String URL_insideOrderList = Api.BaseUrl + "insideOrderList";

    //应付列表
    String URL_insidePayList = Api.BaseUrl + "insidePayList";

    //已付列表
    String URL_insideOrderPayList = Api.BaseUrl + "insideOrderPayList";

    //获取个人信息
    String URL_GET_PERSON_INFO = Api.BaseUrl + "user/info";

    //保存registrationId
    String URL_SAVE_RID = Api.BaseUrl + "saveJpushRegid";


    //首页
    String URL_APP_INDEX = Api.BaseUrl + "appIndex";

    //按订单状态更新装货信息
    String UPDATE_LOADING_BY_ORDER_STATUS = Api.BaseUrl + "updateLoadingByOrderStatus";


    //切换账号
    String changeAccount = Api.BaseUrl + "changeAccount";


    //待支付详情
    String insidePayInfo = Api.BaseUrl + "insidePayInfo";

    //取消申请
    String cancelApply = Api.BaseUrl + "cancelApply";

    //申请结算
    String insideOrderPay = Api.BaseUrl + "insideOrderPay";

    //获取支付参数
    String getPayParams = Api.BaseUrl + "getPayParams";

    //获取用户支付密码状态
    String getPasswordStatus = Api.BaseUrl + "getPasswordStatus";

    //获取登录用户所属企业
    String enterpriseList = Api.BaseUrl + "enterpriseList";


    //广播定义刷新订单列表
    String BROADCAST_REFRESH_ORDER_LIST = "broadcast_refresh_order_list";

    //广播定义修改头像
    String BROADCAST_EDIT_AVATAR = "broadcast_edit_avatar";

    //广播定义修改名字
    String BROADCAST_EDIT_NAME = "broadcast_edit_name";
}
