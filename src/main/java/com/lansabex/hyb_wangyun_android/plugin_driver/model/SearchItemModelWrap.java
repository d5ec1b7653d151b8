package com.lansabex.hyb_wangyun_android.plugin_driver.model;

import java.util.List;

/**
 * Response body of searchCarrier: the carriers found, of every type.
 */
public class SearchItemModelWrap {
    private List<SearchItemModel> list;

    public List<SearchItemModel> getList() {
        return list;
    }
}
