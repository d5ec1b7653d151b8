package com.lansabex.hyb_wangyun_android.plugin_usercar.model;

import java.io.Serializable;

/**
 * A QR project (projectList): id, name, QR code text and the names of its routes.
 */
public class QrProjectModel implements Serializable {
    private String id;
    private String name;
    private String qrcode;
    private String route_list;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getRoute_list() {
        return route_list;
    }
}
