/*
 * Data model for an invoice preview, filled from JSON by Gson. objectFromData hands the whole
 * string to Gson, which matches each JSON key to a field of the same name and builds the nested
 * buyer, seller and line-item beans from the matching objects and arrays. No field carries a
 * rename annotation, so a JSON key that differs from a field name is ignored and that field stays
 * null. All money and count values are kept as strings, so no arithmetic or rounding happens here.
 * Every class implements Serializable, so a parsed preview can be passed on as one object graph.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class InvoicePreviewModel implements Serializable {

    /**
     * A text flag, not a boolean; it stays null when the JSON lacks the key.
     */
    private String template_have_detailed_list;


    public String getTemplate_have_detailed_list()
    {
        return template_have_detailed_list;
    }

    public void setTemplate_have_detailed_list(String template_have_detailed_list)
    {
        this.template_have_detailed_list = template_have_detailed_list;
    }

    /**
     * Creates a new Gson on each call and returns its result directly. Malformed JSON makes Gson
     * throw JsonSyntaxException, and a null or empty string yields null rather than an empty
     * model, so callers must check for null.
     */
    public static InvoicePreviewModel objectFromData(String str) {

        return new Gson().fromJson(str, InvoicePreviewModel.class);
    }

    /**
     * Example: for {"purchase_info":{"tax_num":"X"}}, Gson sets this to a bean whose tax_num is X
     * and whose other fields are null, and it leaves sale_info null.
     */
    private PurchaseInfoBean purchase_info;
    private SaleInfoBean sale_info;
    /**
     * Amounts stay as the text received, for example "100.00". Nothing here relates total to the
     * other amounts; each is stored exactly as sent.
     */
    private String all_money;
    private String all_tax_money;
    private String total;
    private String total_capitalization;
    private String template_remark_value;
    /**
     * Both lists use DetailedListBean, so Gson builds the same item type for each. Gson fills a
     * List field with an ArrayList, and a missing key leaves the list null rather than empty.
     */
    private List<DetailedListBean> detailed_list;
    private List<DetailedListBean> invoice_data_list;

    public PurchaseInfoBean getPurchase_info() {
        return purchase_info;
    }

    public void setPurchase_info(PurchaseInfoBean purchase_info) {
        this.purchase_info = purchase_info;
    }

    public SaleInfoBean getSale_info() {
        return sale_info;
    }

    public void setSale_info(SaleInfoBean sale_info) {
        this.sale_info = sale_info;
    }

    public String getAll_money() {
        return all_money;
    }

    public void setAll_money(String all_money) {
        this.all_money = all_money;
    }

    public String getAll_tax_money() {
        return all_tax_money;
    }

    public void setAll_tax_money(String all_tax_money) {
        this.all_tax_money = all_tax_money;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTotal_capitalization() {
        return total_capitalization;
    }

    public void setTotal_capitalization(String total_capitalization) {
        this.total_capitalization = total_capitalization;
    }

    public String getTemplate_remark_value() {
        return template_remark_value;
    }

    public void setTemplate_remark_value(String template_remark_value) {
        this.template_remark_value = template_remark_value;
    }

    public List<DetailedListBean> getDetailed_list() {
        return detailed_list;
    }

    public void setDetailed_list(List<DetailedListBean> detailed_list) {
        this.detailed_list = detailed_list;
    }

    public List<DetailedListBean> getInvoice_data_list() {
        return invoice_data_list;
    }

    public void setInvoice_data_list(List<DetailedListBean> invoice_data_list) {
        this.invoice_data_list = invoice_data_list;
    }

    /**
     * Buyer details. It has the same fields as SaleInfoBean, except that the name comes from
     * invoice_title instead of enterprise_name.
     */
    public static class PurchaseInfoBean implements Serializable {
        /**
         * invoice_title : 发票抬头
         * tax_num : 税号
         * register_address : 注册地址
         * register_tel : 注册电话
         * open_bank : 开户银行
         * bank_card : 银行卡号
         */

        private String invoice_title;
        private String tax_num;
        private String register_address;
        private String register_tel;
        private String open_bank;
        private String bank_card;

        /**
         * Parses a buyer object on its own, with the same null and exception behaviour as the
         * outer objectFromData.
         */
        public static PurchaseInfoBean objectFromData(String str) {

            return new Gson().fromJson(str, PurchaseInfoBean.class);
        }

        public String getInvoice_title() {
            return invoice_title;
        }

        public void setInvoice_title(String invoice_title) {
            this.invoice_title = invoice_title;
        }

        public String getTax_num() {
            return tax_num;
        }

        public void setTax_num(String tax_num) {
            this.tax_num = tax_num;
        }

        public String getRegister_address() {
            return register_address;
        }

        public void setRegister_address(String register_address) {
            this.register_address = register_address;
        }

        public String getRegister_tel() {
            return register_tel;
        }

        public void setRegister_tel(String register_tel) {
            this.register_tel = register_tel;
        }

        public String getOpen_bank() {
            return open_bank;
        }

        public void setOpen_bank(String open_bank) {
            this.open_bank = open_bank;
        }

        public String getBank_card() {
            return bank_card;
        }

        public void setBank_card(String bank_card) {
            this.bank_card = bank_card;
        }
    }

    /**
     * Seller details, filled by Gson from the sale_info object.
     */
    public static class SaleInfoBean implements Serializable  {
        /**
         * enterprise_name : 企业名称
         * tax_num : 税号
         * register_address : 注册地址
         * register_tel : 注册电话
         * open_bank : 开户银行
         * bank_card : 银行卡号
         */

        private String enterprise_name;
        private String tax_num;
        private String register_address;
        private String register_tel;
        private String open_bank;
        private String bank_card;

        /**
         * Parses a seller object on its own; null or empty input gives null and malformed JSON
         * throws.
         */
        public static SaleInfoBean objectFromData(String str) {

            return new Gson().fromJson(str, SaleInfoBean.class);
        }

        public String getEnterprise_name() {
            return enterprise_name;
        }

        public void setEnterprise_name(String enterprise_name) {
            this.enterprise_name = enterprise_name;
        }

        public String getTax_num() {
            return tax_num;
        }

        public void setTax_num(String tax_num) {
            this.tax_num = tax_num;
        }

        public String getRegister_address() {
            return register_address;
        }

        public void setRegister_address(String register_address) {
            this.register_address = register_address;
        }

        public String getRegister_tel() {
            return register_tel;
        }

        public void setRegister_tel(String register_tel) {
            this.register_tel = register_tel;
        }

        public String getOpen_bank() {
            return open_bank;
        }

        public void setOpen_bank(String open_bank) {
            this.open_bank = open_bank;
        }

        public String getBank_card() {
            return bank_card;
        }

        public void setBank_card(String bank_card) {
            this.bank_card = bank_card;
        }
    }

    /**
     * One line item of the preview. It has the same fields as InvoiceSellGoodsModel but is a
     * separate type, so a value of one cannot be assigned to the other.
     */
    public static class DetailedListBean implements Serializable {
        /**
         * service_name : 服务名称
         * unit_money : 单价
         * unit_of_measurement : 计量单位
         * tax_money : 税额
         */

        private String service_name;
        private String unit_money;
        private String unit_of_measurement;
        private String num;
        private String money;
        private String tax_rate;

        /**
         * Returns a single bean. Passing a JSON array instead of an object makes Gson throw, so a
         * whole list has to be parsed through a list type.
         */
        public static DetailedListBean objectFromData(String str) {

            return new Gson().fromJson(str, DetailedListBean.class);
        }

        public String getService_name() {
            return service_name;
        }

        public void setService_name(String service_name) {
            this.service_name = service_name;
        }

        public String getUnit_of_measurement() {
            return unit_of_measurement;
        }

        public void setUnit_of_measurement(String unit_of_measurement) {
            this.unit_of_measurement = unit_of_measurement;
        }

        public String getTemplate_model() {
            return template_model;
        }

        public void setTemplate_model(String template_model) {
            this.template_model = template_model;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getTax_rate() {
            return tax_rate;
        }

        public void setTax_rate(String tax_rate) {
            this.tax_rate = tax_rate;
        }

        public String getTax_money() {
            return tax_money;
        }

        public void setTax_money(String tax_money) {
            this.tax_money = tax_money;
        }

        public String getUnit_money() {
            return unit_money;
        }

        public void setUnit_money(String unit_money) {
            this.unit_money = unit_money;
        }

        /**
         * Declared after the accessors; Gson still fills tax_money and template_model by name, so
         * their position in the class does not matter.
         */
        private String tax_money;
        private String template_model;
    }
}
