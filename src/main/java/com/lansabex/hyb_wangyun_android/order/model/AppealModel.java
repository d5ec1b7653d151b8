/*
 * Holds an appeal record as plain String fields with a getter and setter for each, with no logic,
 * checks or conversion.
 */
package com.lansabex.hyb_wangyun_android.order.model;

import java.io.Serializable;

/**
 * Implementing Serializable lets a whole instance travel through Java serialization, for example
 * as an Intent extra, with every field included. No constructor is declared, so the implicit one
 * leaves every field null until its setter runs.
 */
public class AppealModel implements Serializable {
    private String abnormal_status;//异常状态
    private String check_remark;//异常原因
    private String complete_time;//竣工时间
    private String make_time;//制作时间
    private String mobile;//手机号
    private String appeal_remark;//申述词
    /**
     * Each image field is a single String; the class sets no format, so whether it holds one path
     * or several joined values is decided by callers.
     */
    private String other_image;//其他图片
    private String complete_image;//竣工图片
    private String make_image;//制单图片
    /**
     * is_submit is text rather than a boolean, so callers compare its string value, and null means
     * it was never set.
     */
    private String is_submit;//是否提交

    public String getIs_submit() {
        return is_submit;
    }

    public void setIs_submit(String is_submit) {
        this.is_submit = is_submit;
    }

    public String getMake_image() {
        return make_image;
    }

    public void setMake_image(String make_image) {
        this.make_image = make_image;
    }

    public String getComplete_image() {
        return complete_image;
    }

    public void setComplete_image(String complete_image) {
        this.complete_image = complete_image;
    }

    public String getOther_image() {
        return other_image;
    }

    public void setOther_image(String other_image) {
        this.other_image = other_image;
    }

    public String getAppeal_remark() {
        return appeal_remark;
    }

    public void setAppeal_remark(String appeal_remark) {
        this.appeal_remark = appeal_remark;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMake_time() {
        return make_time;
    }

    public void setMake_time(String make_time) {
        this.make_time = make_time;
    }

    public String getComplete_time() {
        return complete_time;
    }

    public void setComplete_time(String complete_time) {
        this.complete_time = complete_time;
    }

    public String getCheck_remark() {
        return check_remark;
    }

    public void setCheck_remark(String check_remark) {
        this.check_remark = check_remark;
    }

    public String getAbnormal_status() {
        return abnormal_status;
    }

    public void setAbnormal_status(String abnormal_status) {
        this.abnormal_status = abnormal_status;
    }
}
