package com.lansabex.hyb_wangyun_android.plugin_usercar.model;

import java.io.Serializable;

/**
 * A place found by the address search (name and address).
 */
public class BaiduSearch implements Serializable {
    private String name;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
