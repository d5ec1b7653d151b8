package com.lansabex.hyb_wangyun_android.plugin_certification.model;

/**
 * Reply of checkDriver: status "1" the documents agree with what was entered, "2" they don't (msg
 * says why; the user may still send them to manual review), "3" refused (call customer service).
 * other_data holds the checked values and check statuses that driverAuth then sends.
 */
public class OutPersonInfoModel {
    private String status;
    private String msg;
    private PersonInfoModel other_data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public PersonInfoModel getOther_data() {
        return other_data;
    }
}
