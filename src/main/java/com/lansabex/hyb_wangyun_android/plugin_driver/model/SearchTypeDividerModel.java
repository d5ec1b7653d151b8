/*
 * Data-less list entry whose view type is always 5.
 */
package com.lansabex.hyb_wangyun_android.plugin_driver.model;

public class SearchTypeDividerModel extends MyMultiItem {
    @Override
    public int getItemType() {
        return 5;
    }
}
