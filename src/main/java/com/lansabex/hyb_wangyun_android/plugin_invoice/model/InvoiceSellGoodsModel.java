/*
 * Serializable bean for one goods or service line, built from JSON by objectFromData through Gson.
 * Gson copies each key into the field of the same name and leaves fields for missing keys null.
 * Quantity, prices, rate and amounts are all kept as strings with no parsing or checks, so each
 * value is stored exactly as sent, and callers must convert it before doing any arithmetic.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class InvoiceSellGoodsModel implements Serializable {

    /**
     * Builds a new Gson on each call. It returns null for a null or empty string and throws
     * JsonSyntaxException on malformed JSON.
     */
    public static InvoiceSellGoodsModel objectFromData(String str) {

        return new Gson().fromJson(str, InvoiceSellGoodsModel.class);
    }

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
    private String tax_money;
    /**
     * Also a field of the template config; here it is carried on each line.
     */
    private String template_model;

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
}
