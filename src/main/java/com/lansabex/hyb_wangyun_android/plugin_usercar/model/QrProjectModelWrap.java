/*
 * Pairs the enterprise name with its project list. Both come only from deserialization, having no
 * setters.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar.model;

import java.io.Serializable;
import java.util.List;

/**
 * projectList's reply.
 */
public class QrProjectModelWrap implements Serializable {
    private String enterprise_name;
    private List<QrProjectModel> list;

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public List<QrProjectModel> getList() {
        return list;
    }
}
