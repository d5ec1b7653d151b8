/*
 * Carries a single money amount as text, which stays null until it is set.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar.model;

import java.io.Serializable;

public class TaxRebateModel implements Serializable {
    String money;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
