package com.lansabex.hyb_wangyun_android.plugin_driver.model;

/**
 * The "more" row closing a capped group of search results (row type 2); type is the group's
 * carrier type.
 */
public class SearchMoreModel extends MyMultiItem {
    private String title;
    private String type;

    public SearchMoreModel(String title, String type) {
        this.title = title;
        this.type = type;
    }

    @Override
    public int getItemType() {
        return 2;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
