package com.lansabex.hyb_wangyun_android.plugin_driver.model;

import java.util.List;

/**
 * Response body of myCarrierList: the carriers of one tab.
 */
public class PushDriverModelWrap {
    private List<PushDriverModel> list;

    public List<PushDriverModel> getList() {
        return list;
    }
}
