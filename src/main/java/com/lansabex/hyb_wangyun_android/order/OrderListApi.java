/*
 * Holds the server endpoint addresses for the order screens, each built by appending a path to
 * Api.BaseUrl. As interface fields they are implicitly public static final String constants, so
 * callers read them without an instance. No request logic lives here; each address is just a
 * string.
 */
package com.lansabex.hyb_wangyun_android.order;

import com.lansabex.hyb_wangyun_android.core.net.Api;

public interface OrderListApi {


    String URL_ADDROUTE = Api.BaseUrl + "routeAdd";

    String URL_PAY_ORDERPAY = Api.BaseUrl + "orderPay";

    String URL_ORDERINFO = Api.BaseUrl + "orderInfo";

    String URL_ORDERLIST = Api.BaseUrl + "orderList";

    String URL_ALL_ORDERLIST = Api.BaseUrl + "allOrderList";

    String URL_DESIGNATE_ORDER = Api.BaseUrl + "designateOrder";

    String URL_CHANGE_DRIVER = Api.BaseUrl + "changeDriver";

    /**
     * This uses the same "allOrderList" path as URL_ALL_ORDERLIST, so both constants name one
     * endpoint.
     */
    String URL_ORDERLIST_EQ = Api.BaseUrl + "allOrderList";

    String URL_MONEY = Api.BaseUrl + "money";

    // 打赏

    String URL_TIPADD = Api.BaseUrl + "tipAdd";


    // 退运费

    String URL_RETURN_FEE = Api.BaseUrl + "returnFee";

    // 订单取消接口

    String URL_ORDERDEL = Api.BaseUrl + "orderCancel";





    String URL_PAY = Api.BaseUrl + "pay";

    String URL_ORDERSUCCESS = Api.BaseUrl + "orderSuccess";

    String URL_PUSHORDER = Api.BaseUrl + "pushOrder";


    String URL_DRIVER_ADDRESS = Api.BaseUrl + "driverSeat";


    String URL_SHARE_DETAIL = Api.BaseUrl + "entShareWX";

    String URL_PAY_EXTRA_COSTS = Api.BaseUrl + "payCosts";


    String URL_ASSESS = Api.BaseUrl + "assess";

    String URL_CHECKASSESS = Api.BaseUrl + "orderAssess";



    String URL_EVALUATE_ASSESS_SUPEI = Api.BaseUrl + "allotOrderAssess";

    String URL_CHECKE_EVALUATE_SUPEI = Api.BaseUrl + "getAssess";


    String URL_SHOW_IS_QUOTA = Api.BaseUrl + "isQuota";

    String URL_PAY_EXTRAPAY = Api.BaseUrl + "costsPay";

    String URL_ORDER_SELECT_SHIPMENT = Api.BaseUrl + "orderSelectShipment";



   /**
    * addMyCarrier, searchCarrier and getEqbUrl break the URL_ naming pattern, but they are built
    * the same way and used as endpoint strings like the rest.
    */
   String addMyCarrier = Api.BaseUrl+"addMyCarrier";



    String URL_APPLY_PAY =  Api.BaseUrl+"applyOrder";


    String searchCarrier =  Api.BaseUrl+"searchCarrier";


    String getEqbUrl =  Api.BaseUrl+"getEqbUrl";

    //内编价格接口
    String URL_GET_INSIDE_EDIT = Api.BaseUrl + "getInsideEditData";

    String URL_INSIDE_EDIT_PRICE = Api.BaseUrl + "insideEditPrice";

    /**
     * Shares the prefix and joining rule of the other addresses, so a change to Api.BaseUrl moves
     * every endpoint here together.
     */
    String URL_GET_APPLY_PAY_PARAMS = Api.BaseUrl + "getApplyPayParams";

    //投诉
    String URL_SUBMIT_APPEAL = Api.BaseUrl + "submitAppeal";

    //获取举报反馈详情
    String URL_GET_APPEAL_INFO = Api.BaseUrl + "appealInfo";

    String URL_finishLoading = Api.BaseUrl + "finishLoading";


    String URL_completeUnloading = Api.BaseUrl + "completeUnloading";

    String URL_CHECK_LOAD_ORDER_AVALIABLE = Api.BaseUrl + "checkFinishLoading";

}
