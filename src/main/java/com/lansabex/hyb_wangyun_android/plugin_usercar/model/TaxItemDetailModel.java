package com.lansabex.hyb_wangyun_android.plugin_usercar.model;

import java.io.Serializable;
import java.util.List;

/**
 * moneyDetail: one block of the freight detail, its lines (title, price) and a service note.
 */
public class TaxItemDetailModel implements Serializable {
    private String title;
    private String service_str;
    private List<ListBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getService_str() {
        return service_str;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One line of the detail.
     */
    public static class ListBean implements Serializable {
        private String title;
        private String price;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice() {
            return price;
        }
    }

}
