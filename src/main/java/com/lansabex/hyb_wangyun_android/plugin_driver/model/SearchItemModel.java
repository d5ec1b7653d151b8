package com.lansabex.hyb_wangyun_android.plugin_driver.model;

/**
 * A carrier found by searchCarrier (row type 1). type "5" 委托人, "3" 会员承运人; status is its
 * certification: "0" not submitted, "1" under review, "2" rejected, "3" certified.
 */
public class SearchItemModel extends MyMultiItem {
    private String carrier_id;
    private String enterprise_name;
    private String mobile;
    private String type;
    private String status;
    private String has_protocol;

    @Override
    public int getItemType() {
        return 1;
    }

    public String getCarrier_id() {
        return carrier_id;
    }

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getHas_protocol() {
        return has_protocol;
    }
}
