/*
 * Min and max prices are held as doubles, which default to 0.0. A price missing from the source
 * therefore reads the same as a real zero price.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar.model;

import java.io.Serializable;

public class GetPriceModel implements Serializable {
    private double without_tax_min_price;
    private double without_tax_max_price;

    public double getWithout_tax_min_price() {
        return without_tax_min_price;
    }

    public void setWithout_tax_min_price(double without_tax_min_price) {
        this.without_tax_min_price = without_tax_min_price;
    }

    public double getWithout_tax_max_price() {
        return without_tax_max_price;
    }

    public void setWithout_tax_max_price(double without_tax_max_price) {
        this.without_tax_max_price = without_tax_max_price;
    }
}
