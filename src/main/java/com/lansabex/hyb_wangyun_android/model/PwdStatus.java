/*
 * Holds an is_lock flag and a tips message, both Strings that are null until set; unlike some
 * models here, it is not Serializable.
 */
package com.lansabex.hyb_wangyun_android.model;

public class PwdStatus {

    private String is_lock;
    private String tips;

    public String getIs_lock() {
        return is_lock;
    }

    public void setIs_lock(String is_lock) {
        this.is_lock = is_lock;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
