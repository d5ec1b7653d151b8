package com.lansabex.hyb_wangyun_android.plugin_driver.utils;

import com.lansabex.hyb_wangyun_android.core.net.Api;

/**
 * 我的司机相关的Api
 */

public class ApiUtils {

    /**
     * 我的司机人数(被承运工单数量)
     */
    static public String collectDriverList = Api.BaseUrl + "myDriverList";

    /**
     * 添加司机
     */
    static public String add_collectDriverList = Api.BaseUrl + "collectDriver";

    /**
     * 删除司机
     */
    static public String del_collectDriverList = Api.BaseUrl + "delDriver";

    /**
     * 我的车队列表
     */
    static public String myCarrierList = Api.BaseUrl+"myCarrierList";

    /**
     * 添加承运人
     */
    static public String addMyCarrier = Api.BaseUrl+"addMyCarrier";


    /**
     * 删除承运人
     */
    static public String deleteMyCarrier = Api.BaseUrl+"deleteMyCarrier";

    /**
     * 通过手机号码查询tms中查找车队
     */
    static public String searchCarrier = Api.BaseUrl+"searchCarrier";

    /**
     * 批量校验司机/车队
     */
    static public String checkCollectDriver = Api.BaseUrl+"batchCheckDriver";

    /**
     * 调用导入收藏的司机的接口
     */
    static public String batchImportCollectDriver = Api.BaseUrl+"addDriver";


    /**
     * 获取e签宝url
     */
    static public String getEqbUrl = Api.BaseUrl+"getEqbUrl";

    /**
     * 变更状态
     */
    static public String UPDATE_LOADING_BY_ORDER_STATUS = Api.BaseUrl+"updateLoadingByOrderStatus";


    /**
     * 设置只读开关
     */
    static public String changeEditOrderPower = Api.BaseUrl+"changeEditOrderPower";

}
