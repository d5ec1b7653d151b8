package com.lansabex.hyb_wangyun_android.plugin_certification.infoentry.model;

/**
 * Validity period of a qualification certificate (dates as the server sends them).
 */
public class QualificationCertificateModel {
    private String period_start_date;
    private String period_end_date;

    public String getPeriod_start_date() {
        return period_start_date;
    }

    public String getPeriod_end_date() {
        return period_end_date;
    }
}
