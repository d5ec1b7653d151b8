/*
 * Serializable bean holding an enterprise's tax record: an id and tax number, registration address
 * and phone, bank and card, a status, a pic value, a remark, plus confirmation and explain texts.
 * It only stores and returns strings. Nothing here parses, validates or converts a value, and
 * every field is null until it is set.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice.model;

import java.io.Serializable;

public class TaxInfoModel implements Serializable {


    /**
     * Declared apart from the other fields, as is explain; where a field sits has no effect on
     * access.
     */
    private String confirmation;

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    private String explain;
    public String getConfirmation() {
        return confirmation;
    }

    public void setConfirmation(String confirmation) {
        this.confirmation = confirmation;
    }


    /**
     * enterprise_name : 企业名称
     * tax_num : 税号
     * register_address : 注册地址
     * register_tel : 注册电话
     * open_bank : 开户银行
     * bank_card : 银行卡账号
     * remark : 备注
     */

    private String tax_id;
    private String enterprise_name;
    private String tax_num;
    private String register_address;
    private String register_tel;
    private String open_bank;
    private String bank_card;
    /**
     * Held as a String here, unlike the int status of EnterpriseModel, so code that moves a status
     * between the two must convert it.
     */
    private String status;
    private String pic;
    private String remark;

    public String getTax_id() {
        return tax_id;
    }

    public void setTax_id(String tax_id) {
        this.tax_id = tax_id;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
