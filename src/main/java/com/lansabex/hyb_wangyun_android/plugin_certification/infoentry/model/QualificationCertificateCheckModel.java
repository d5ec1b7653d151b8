package com.lansabex.hyb_wangyun_android.plugin_certification.infoentry.model;

/**
 * Reply of checkQuCer: check_status "1" the certificate number agrees with the photo, otherwise
 * check_remark says what doesn't.
 */
public class QualificationCertificateCheckModel {
    private String check_status;
    private String check_remark;

    public String getCheck_status() {
        return check_status;
    }

    public String getCheck_remark() {
        return check_remark;
    }
}
