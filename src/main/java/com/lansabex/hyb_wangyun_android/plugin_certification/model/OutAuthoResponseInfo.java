package com.lansabex.hyb_wangyun_android.plugin_certification.model;

/**
 * Reply of the checkTruck pre-check: status "1" passes, "2" asks the user to confirm msg before
 * submitting; other_data holds the recognised vehicle fields that truckAuth sends on.
 */
public class OutAuthoResponseInfo {
    private String status;
    private String msg;
    private AuthoResponseInfo other_data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public AuthoResponseInfo getOther_data() {
        return other_data;
    }
}
