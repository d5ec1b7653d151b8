/*
 * Carries summary figures: four integer counters, several text totals, an unread marker, a share
 * link and a list of banners. The counters start at 0, so an instance that never sets them still
 * yields usable numbers, while the String fields and the banner list stay null until set. It and
 * its nested BannerListBean are both Serializable, so the object can be passed between components
 * with its banners included.
 */
package com.lansabex.hyb_wangyun_android.model;

import java.io.Serializable;
import java.util.List;

public class IndexData implements Serializable {

    /**
     * The explicit 0 initialisers match the int default. The counters are independent, so nothing
     * here keeps all_num equal to the sum of the others.
     */
    private int in_progress_num = 0;
 private int success_num = 0;
 private int cancel_num = 0;
 private int all_num = 0;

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

    private String total;
    private String added_driver_num;
    private String added_carrier_num;
    private String has_unread;
    private String download_share_url;
    /**
     * Null when never set, so callers need a null check before iterating.
     */
    private List<BannerListBean> banner_list;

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

    public List<BannerListBean> getBanner_list() {
        return banner_list;
    }

    public void setBanner_list(List<BannerListBean> banner_list) {
        this.banner_list = banner_list;
    }

    public String getDownload_share_url() {
        return download_share_url;
    }

    public void setDownload_share_url(String download_share_url) {
        this.download_share_url = download_share_url;
    }

    /**
     * Must be Serializable itself, or serialising an IndexData with a non-empty banner_list fails
     * with NotSerializableException.
     */
    public static class BannerListBean implements Serializable{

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
}
