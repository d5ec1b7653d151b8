package com.lansabex.hyb_wangyun_android.plugin_driver.model;

/**
 * Heading row of a group of search results (row type 0).
 */
public class SearchTitleModel extends MyMultiItem {
    private String title;

    public SearchTitleModel(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    public String getTitle() {
        return title;
    }
}
