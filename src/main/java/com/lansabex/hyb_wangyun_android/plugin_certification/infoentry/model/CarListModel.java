/*
 * Wraps one page of car rows; the list stays null unless the reply fills it.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification.infoentry.model;

import java.util.List;

/**
 * One page of truckList / myDriverTruckList.
 */
public class CarListModel {
    private List<CarListItemModel> list;

    public List<CarListItemModel> getList() {
        return list;
    }
}
