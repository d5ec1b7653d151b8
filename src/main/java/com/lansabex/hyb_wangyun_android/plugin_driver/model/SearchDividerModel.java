package com.lansabex.hyb_wangyun_android.plugin_driver.model;

/**
 * Divider line before each search result (row type 4). It carries no data.
 */
public class SearchDividerModel extends MyMultiItem {
    @Override
    public int getItemType() {
        return 4;
    }
}
