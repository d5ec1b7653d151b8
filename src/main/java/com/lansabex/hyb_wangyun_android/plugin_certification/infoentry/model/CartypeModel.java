/*
 * Serializable id and name pair: the entry parsed from the asset JSON and returned as the picker's
 * result.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification.infoentry.model;

import java.io.Serializable;

public class CartypeModel implements Serializable {
    public String id;
    public String name;
}
