/*
 * Holds the same min and max prices as text, plus a distance string. The values stay null when
 * absent and must be parsed before arithmetic or comparison.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar.model;

import java.io.Serializable;

public class GetPriceRangeModel implements Serializable {
    private String without_tax_min_price;
    private String without_tax_max_price;
    private String distance;


    public String getWithout_tax_min_price() {
        return without_tax_min_price;
    }

    public void setWithout_tax_min_price(String without_tax_min_price) {
        this.without_tax_min_price = without_tax_min_price;
    }

    public String getWithout_tax_max_price() {
        return without_tax_max_price;
    }

    public void setWithout_tax_max_price(String without_tax_max_price) {
        this.without_tax_max_price = without_tax_max_price;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
