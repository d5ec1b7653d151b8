/*
 * Collects the invoice module's endpoint URLs as string constants, each made by appending a path
 * segment to Api.BaseUrl. As interface fields they are implicitly public static final. Their
 * values are fixed when the interface is initialized, so a later change to Api.BaseUrl does not
 * update them.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice;

import com.lansabex.hyb_wangyun_android.core.net.Api;

public interface InvoiceApi {
    String  entTaxOrder         = Api.BaseUrl + "entTaxOrder";         //企业开发票入参信息
    String  entTaxInfo          = Api.BaseUrl + "entTaxInfo";          //获取发票信息
    String  submission          = Api.BaseUrl + "submission";          //企业开具发票提交数据接口
    String  entHistoryList      = Api.BaseUrl + "entHistoryList";      //已开发票详情列表
    String  invoiceRecipientList= Api.BaseUrl + "invoiceRecipientList";//获取收件人列表
    String  entTaxLicense       = Api.BaseUrl + "entTaxLicense";       //获取一般纳税人信息
    String  invoiceCarrier      = Api.BaseUrl + "invoiceCarrier";      //邀请运营商
    String  balanceInvoicePay   = Api.BaseUrl + "balanceInvoicePay";
    String  entInvoiceList      = Api.BaseUrl + "entInvoiceList";      //获取可以开发票的时间段


    String  entHistoryEdit      = Api.BaseUrl + "entHistoryEdit";      //修改发票(企业抬头信息)
    String  delInvoiceRecipient = Api.BaseUrl + "delInvoiceRecipient";        //删除发票收件人

    /**
     * Unlike the other constants, this name does not match its path segment, which is
     * getSystemConfig.
     */
    String URL_GET_PAY_PERMISSION = Api.BaseUrl + "getSystemConfig"; //获取支付权限

    String  getEnterprise       = Api.BaseUrl + "getEnterprise";        //获得企业信息
    String  getPasswordStatus   = Api.BaseUrl + "getPasswordStatus";        //是否设置密码
    String  entInvoiceInfoTrip  = Api.BaseUrl + "entInvoiceInfoTrip";//同企业开具发票入参信息 （行程单）
    String  entInvoiceInfo      = Api.BaseUrl + "entInvoiceInfo";//提交（修改）发票信息


    String  getInvoiceTemplateConfig = Api.BaseUrl + "getInvoiceTemplateConfig";//获取发票模板
    String  getDetailedList     = Api.BaseUrl + "getDetailedList";//明细清单配置
    String  getInvoicePreviewData = Api.BaseUrl + "getInvoicePreviewData";//获取预览信息接口
    /**
     * The path segment is invoicePreview, not the constant's name.
     */
    String  getPreviewUrl       = Api.BaseUrl + "invoicePreview";
}
