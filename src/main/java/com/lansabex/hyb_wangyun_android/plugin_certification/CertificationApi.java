/*
 * Collects endpoint URLs for enterprise certification, feedback, customer service, driver and
 * truck requests, each built by appending a path to Api.BaseUrl. The upper group is final, while
 * the later fields are plain static strings that code could reassign at run time. Callers pass
 * these strings straight to their HTTP requests, so a path change here reaches every use.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification;

import com.lansabex.hyb_wangyun_android.core.net.Api;

/**
 * Each concatenation runs once, when the class is initialised, so a later change to Api.BaseUrl is
 * not reflected in these values.
 */
public class CertificationApi {

    //上传信息
    public static final String URL_UPLOAD_ZHIZHAO = Api.BaseUrl + "enterpriseAtte";
    /**
     * Unlike its neighbours this constant has no description; it follows the same pattern, with
     * changeEditOrderPower as the path.
     */
    public static final String changeEditOrderPower = Api.BaseUrl + "changeEditOrderPower";
    //获取企业信息
    public static final String URL_UPLOAD_getEnterprise = Api.BaseUrl + "getEnterprise";
    //意见反馈
    public static final String URL_QUESTION_RETURN = Api.BaseUrl + "feedbackQuestion/submit";
    //客服热线
    public static final String URL_QUESTION_LIST = Api.BaseUrl + "customerService/list";
    //获取电子签的地址
    public static final String URL_GET_EQB_URL = Api.BaseUrl + "getEqbUrl";
    //识别营业执照
    public static final String URL_OCR_LICENSE = Api.BaseUrl + "ocrLicense";
    //识别身份证
    public static final String URL_ORC_IDENTITY = Api.BaseUrl + "ocrIdentify";
    //我的承运人详情
    public static String myDriverInfo = Api.BaseUrl + "myDriverInfo";
    //判断承运人认证
    public static String checkDriver = Api.BaseUrl + "checkDriver";
    //司机、承运人认证
    public static String driverAuth = Api.BaseUrl + "driverAuth";
    //承运人、司机列表
    public static String myDriverList = Api.BaseUrl + "myDriverList";
    //车辆列表
    public static String truckList = Api.BaseUrl + "truckList";
    //车辆详情
    public static String truckInfo = Api.BaseUrl + "truckInfo";
    //判断车辆认证
    public static String checkTruck = Api.BaseUrl + "checkTruck";
    //获取运输之星认证信息
    public static String qualificationCertificateInfo = Api.BaseUrl + "qualificationCertificateInfo";
    //运输之星认证
    public static String qualificationCertificateAuth = Api.BaseUrl + "qualificationCertificateAuth";
    //车辆操作
    public static String truckAuth = Api.BaseUrl + "truckAuth";
    //删除车辆
    public static String delTruck = Api.BaseUrl + "delTruck";
    //删除承运人或者司机
    public static String delDriver = Api.BaseUrl + "delDriver";
    //派送司机用车辆详情
    public static String selectTruckInfo = Api.BaseUrl + "selectTruckInfo";
    //派送司机和车辆接口
    public static String distributionTruck = Api.BaseUrl + "distributionTruck";
    //我的司机车辆列表
    public static String myDriverTruckList = Api.BaseUrl + "myDriverTruckList";
    //获取运输之星认证审核状态
    public static String checkQuCer = Api.BaseUrl + "checkQuCer";
    //意见反馈列表
    public static String feedbackQuestionList = Api.BaseUrl + "feedbackQuestionList";
}
