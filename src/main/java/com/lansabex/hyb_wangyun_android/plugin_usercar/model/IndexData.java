/*
 * Bean for index or dashboard figures: four int order counts, several text counters, a share URL
 * and a banner list. The int counts default to 0, so a missing count reads as zero. The String
 * fields and the list stay null until set.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar.model;

import java.io.Serializable;
import java.util.List;

public class IndexData implements Serializable {

    /**
     * An explicit 0 keeps counts usable in arithmetic even when absent.
     */
    private int in_progress_num=0; //（中）
    private int success_num=0; //  （成功）
    private int cancel_num=0; //（撤回）
    private int all_num=0; //（全部）
    /**
     * Unlike the order counts, this and the added counters are text and may be null.
     */
    private String total;
    private String added_driver_num;
    private String added_carrier_num;
    /**
     * Compared as text; null means unset.
     */
    private String has_unread;

    public int getIn_progress_num() {
        return in_progress_num;
    }

    public void setIn_progress_num(int in_progress_num) {
        this.in_progress_num = in_progress_num;
    }

    public int getSuccess_num() {
        return success_num;
    }

    public void setSuccess_num(int success_num) {
        this.success_num = success_num;
    }

    public int getCancel_num() {
        return cancel_num;
    }

    public void setCancel_num(int cancel_num) {
        this.cancel_num = cancel_num;
    }

    public int getAll_num() {
        return all_num;
    }

    public void setAll_num(int all_num) {
        this.all_num = all_num;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getAdded_driver_num() {
        return added_driver_num;
    }

    public void setAdded_driver_num(String added_driver_num) {
        this.added_driver_num = added_driver_num;
    }

    public String getAdded_carrier_num() {
        return added_carrier_num;
    }

    public void setAdded_carrier_num(String added_carrier_num) {
        this.added_carrier_num = added_carrier_num;
    }

    public String getHas_unread() {
        return has_unread;
    }

    public void setHas_unread(String has_unread) {
        this.has_unread = has_unread;
    }


    /**
     * One banner entry with a title, a link URL and an image; all three are Strings and null until
     * set.
     */
    public static class BannerListBean implements Serializable {
        private String title;
        private String url;
        private String img;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
    public String getDownload_share_url() {
        return download_share_url;
    }

    public void setDownload_share_url(String download_share_url) {
        this.download_share_url = download_share_url;
    }

    /**
     * Null until set, so callers check it before sharing.
     */
    private String download_share_url;

    /**
     * Null rather than empty when no banners were set, so iteration needs a null check.
     */
    private List<BannerListBean> banner_list;

    public List<BannerListBean> getBanner_list() {
        return banner_list;
    }

    public void setBanner_list(List<BannerListBean> banner_list) {
        this.banner_list = banner_list;
    }
}
