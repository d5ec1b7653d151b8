/*
 * Wraps one page of driver rows; the list stays null unless the reply fills it.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification.infoentry.model;

import java.util.List;

/**
 * One page of myDriverList.
 */
public class DriverListModel {
    private List<DriverListItemModel> list;

    public List<DriverListItemModel> getList() {
        return list;
    }
}
