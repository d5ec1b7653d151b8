/*
 * Holds an invoice template setup parsed from JSON by Gson: the template model, a detailed-list
 * flag, a remark format and a list of orders. objectFromData turns the top-level string into this
 * object, and Gson builds the nested TemplateRemarkFormatBean and each OrderListBean from their
 * matching JSON parts by exact field name. The remark format pairs a remark string with a list of
 * MyTabEditText.RangeModel values, so this model depends on that view class, whose field names
 * must also match the JSON.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice.model;

import com.lansabex.hyb_wangyun_android.plugin_invoice.view.MyTabEditText;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class InvoiceTemplateConfig implements Serializable {

    /**
     * Throws JsonSyntaxException on malformed JSON and returns null for null or empty input.
     */
    public static InvoiceTemplateConfig objectFromData(String str) {

        return new Gson().fromJson(str, InvoiceTemplateConfig.class);
    }

    private String template_model;
    private String template_have_detailed_list;
    private TemplateRemarkFormatBean template_remark_format;
    /**
     * A missing or null order_list key leaves this null, so callers that loop over it must check
     * it first.
     */
    private List<OrderListBean> order_list;



    public String getTemplate_model() {
        return template_model;
    }

    public void setTemplate_model(String template_model) {
        this.template_model = template_model;
    }

    public String getTemplate_have_detailed_list() {
        return template_have_detailed_list;
    }

    public void setTemplate_have_detailed_list(String template_have_detailed_list) {
        this.template_have_detailed_list = template_have_detailed_list;
    }

    public TemplateRemarkFormatBean getTemplate_remark_format() {
        return template_remark_format;
    }

    public void setTemplate_remark_format(TemplateRemarkFormatBean template_remark_format) {
        this.template_remark_format = template_remark_format;
    }

    public List<OrderListBean> getOrder_list() {
        return order_list;
    }

    public void setOrder_list(List<OrderListBean> order_list) {
        this.order_list = order_list;
    }

    /**
     * Java serialization of a config that holds a non-empty position list succeeds only if
     * RangeModel is itself Serializable; otherwise NotSerializableException is thrown.
     */
    public static class TemplateRemarkFormatBean implements Serializable {

        private String remark;
        /**
         * Gson reads the generic element type from this field's declaration, so each array entry
         * becomes a RangeModel rather than a map.
         */
        private List<MyTabEditText.RangeModel> position;

        public static TemplateRemarkFormatBean objectFromData(String str) {

            return new Gson().fromJson(str, TemplateRemarkFormatBean.class);
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public List<MyTabEditText.RangeModel> getPosition() {
            return position;
        }

        public void setPosition(List<MyTabEditText.RangeModel> position) {
            this.position = position;
        }
    }

    /**
     * One order entry. All four values are text, and any that are absent from the JSON stay null.
     */
    public static class OrderListBean implements Serializable {
        /**
         * plate_num : 车牌号
         * cargo : 货物
         * send_place : 发货方地点
         * take_place : 收货方地址
         */

        private String plate_num;
        private String cargo;
        private String send_place;
        private String take_place;

        public static OrderListBean objectFromData(String str) {

            return new Gson().fromJson(str, OrderListBean.class);
        }

        public String getPlate_num() {
            return plate_num;
        }

        public void setPlate_num(String plate_num) {
            this.plate_num = plate_num;
        }

        public String getCargo() {
            return cargo;
        }

        public void setCargo(String cargo) {
            this.cargo = cargo;
        }

        public String getSend_place() {
            return send_place;
        }

        public void setSend_place(String send_place) {
            this.send_place = send_place;
        }

        public String getTake_place() {
            return take_place;
        }

        public void setTake_place(String take_place) {
            this.take_place = take_place;
        }
    }
}
