/*
 * Pairs the enterprise name with its QR routes. Both come only from deserialization, and list may
 * be null.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar.model;

import java.io.Serializable;
import java.util.List;

/**
 * qrOrderRouteList's reply.
 */
public class QrRouteWrapModel implements Serializable {
    private String enterprise_name;
    private List<QRrouteModel> list;

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public List<QRrouteModel> getList() {
        return list;
    }
}
