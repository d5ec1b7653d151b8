package com.lansabex.hyb_wangyun_android.plugin_certification.model;

/**
 * Reply of getEnterprise (and ocrLicense, which fills the three text fields): status "0" not
 * certified, "1" certified, "2" rejected (refuse_reason), "3"/"4" under review; has_protocol "1"
 * once the platform agreement is signed.
 */
public class CertificationModel {
    private String enterprise_name;
    private String license_num;
    private String corporation;
    private String license;
    private String status;
    private String has_protocol;
    private String refuse_reason;

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public String getLicense_num() {
        return license_num;
    }

    public String getCorporation() {
        return corporation;
    }

    public String getLicense() {
        return license;
    }

    public String getStatus() {
        return status;
    }

    public String getHas_protocol() {
        return has_protocol;
    }

    public String getRefuse_reason() {
        return refuse_reason;
    }
}
