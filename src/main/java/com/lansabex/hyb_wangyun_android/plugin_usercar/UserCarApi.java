/*
 * Endpoint URLs for the car-use module, each built as Api.BaseUrl plus a path segment, so changing
 * BaseUrl moves all of them together. As interface fields they are implicitly public static final
 * and are set once when the interface is initialized.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import com.lansabex.hyb_wangyun_android.core.net.Api;

public interface UserCarApi {
    String URL_APP_INDEX = Api.BaseUrl + "appIndex";//获取轮播图车型运价等信息
    String URL_GET_EQB_URL = Api.BaseUrl + "getEqbUrl";
    String URL_ENTERPRISE_STATUS = Api.BaseUrl + "getEnterprise";//查询是否_实名认证_审核通过
    /**
     * Same path as URL_PROTOCOL_ALL below, so both constants reach the same endpoint.
     */
    String URL_PROCOTOL_URL = Api.BaseUrl + "protocolAll";//协议列表
    String URL_GET_CAR_BANNER = Api.BaseUrl + "getVehicle";//车型列表/根据城市
    String URL_GETPRICE = Api.BaseUrl + "getOrderPrice";//获取运费
    String URL_GET_BAIDU_CHILD_DETAIL = Api.BaseUrl + "getMapDetail";//获取百度地图更多详情
    String URL_GET_BAIDU_ADDRESS = Api.BaseUrl + "getBaiduMap";//获取百度地址
    String URL_SHOW_CANCLE_NUM = Api.BaseUrl + "showCancelNum";//企业小程序/PC端自助下单--显示：当日已取消订单
    String URL_SHOW_IS_QUOTA = Api.BaseUrl + "isQuota";//企业小程序/PC端自助下单--是否限额
    String URL_ORDERADD = Api.BaseUrl + "orderAdd";//添加订单
    String URL_INSIDE_ORDER_ADD = Api.BaseUrl + "insideOrderAdd";//企业小程序/PC端自助下单--下单
    String URL_BATCH_ORDER_ADD = Api.BaseUrl + "batchOrderAdd";//第三方真单--批量-下单
    String URL_EDIT_ORDER = Api.BaseUrl + "editOrder";//企业小程序/PC端自助下单--编辑
    String URL_ORDERINFO = Api.BaseUrl + "orderInfo";//获取订单信息
    String URL_PAY = Api.BaseUrl + "pay";//订单签名/预付
    /**
     * The add and edit route calls share the route_name, route (a JSON list of points) and
     * distance parameters; only edit adds route_id.
     */
    String URL_ADDROUTE = Api.BaseUrl + "routeAdd";//添加常用路线
    String URL_EDITROUTE = Api.BaseUrl + "routeEdit";//编辑常用路线
    String URL_PUSHORDER = Api.BaseUrl + "pushOrder";//搜索司机并下单
    String URL_PROTOCOL_ALL = Api.BaseUrl + "protocolAll";//网络协议
    String URL_DEMAND = Api.BaseUrl + "demand";//用车需求
    /**
     * The saved-route screen fetches distances through URL_GET_DISTANCE, not this constant.
     */
    String URL_DISTANCE = Api.BaseUrl + "range";//距离
    String URL_FREIGHT = Api.BaseUrl + "carriage";//运费
    String URL_GET_PUSH_DRIVER = Api.BaseUrl + "myDriverList";//我的司机列表
    String OrderSelectShipment = Api.BaseUrl + "orderSelectShipment";//选择货源
    String URL_DELROUTE = Api.BaseUrl + "routeDel";//删除常用路线
    String URL_ROUTELIST = Api.BaseUrl + "routeList";//常用路线列表
    String URL_ROUTE_DETAIL = Api.BaseUrl + "qrOrderRouteInfo";//电子围栏路线详情
    String URL_QR_ROUTE_ADD = Api.BaseUrl + "addQrOrderRoute";//添加电子围栏路线
    String URL_QR_ROUTE_LIST = Api.BaseUrl + "qrOrderRouteList";//电子围栏路线列表
    String URL_SHARE_DOWN = Api.BaseUrl + "shareDown";//分享下载
    String URL_PROJECT_LIST = Api.BaseUrl + "projectList";//项目列表
    String URL_PROJECT_DEL = Api.BaseUrl + "delProject";//删除项目
    String URL_PROJECT_ADD = Api.BaseUrl + "addProject";//添加项目
    String URL_PROJECT_EDIT = Api.BaseUrl + "editProject";//编辑项目名称
    String URL_SHOW_REBEAT_TAX_MONEY = Api.BaseUrl + "showRebateMoney";  //支付页面显示企业奖励信息
    String URL_GET_TAX_DETAIL = Api.BaseUrl + "moneyDetail";                 //返回运费账单详情
    String URL_IS_HAS_DRIVER = Api.BaseUrl + "isHaveEntDriver";                 //是否拥有自己的企业司机
    /**
     * URL_PAY_ORDERPAY and orderPay below resolve to the identical URL.
     */
    String URL_PAY_ORDERPAY = Api.BaseUrl + "orderPay";                     //确认支付
    String getVoucher = Api.BaseUrl + "getVoucher";                     //获取抵用券列表
    String URL_CHECK_IS_PAY_SUCCESS = Api.BaseUrl + "defray";        //查询是否支付成功
    /**
     * Called with a lng_lat parameter made of ';'-separated lng,lat pairs; the reply is parsed as
     * UserCarFragment.Distance, whose distance string is read as a double.
     */
    String URL_GET_DISTANCE = Api.BaseUrl + "getOrderDistance";   //获取距离接口 getOrderDistance
    String URL_CREDIT_PAY = Api.BaseUrl + "onCreditPay";   //授信付款
    String URL_GET_PRICE_RANGE = Api.BaseUrl + "getPriceRange";   //外部司机订单的全部运费价格区间
    String UPDATE_LOADING_BY_ORDER_STATUS = Api.BaseUrl + "updateLoadingByOrderStatus";   //背车标志
    String GET_DRIVER_LIST_BY_CARRIERID = Api.BaseUrl + "getDriverListByCarrierId";   //查询某货主的司机

    String getPasswordStatus = Api.BaseUrl + "getPasswordStatus";   //支付密码
    /**
     * Same path as URL_PAY_ORDERPAY above.
     */
    String orderPay = Api.BaseUrl + "orderPay";   //余额支付
    String URL_QR_ROUTE_STATUS = Api.BaseUrl + "editQrOrderRouteStatus";//编辑电子围栏路线状态
    String URL_QR_ROUTE_DELETE = Api.BaseUrl + "delQrOrderRoute";//删除电子围栏路线
    String URL_QR_ROUTE_UPDATE_WEIGHT = Api.BaseUrl + "updateQrOrderRouteCargoWeight";//编辑/电子围栏 标的物重量
    String URL_QR_ROUTE_EDIT = Api.BaseUrl + "editQrOrderRoute"; //编辑电子围栏路线的运输周期
    String getDriverByMobile = Api.BaseUrl + "getDriverInfoByMobile";   //根据手机号获取司机信息

}
