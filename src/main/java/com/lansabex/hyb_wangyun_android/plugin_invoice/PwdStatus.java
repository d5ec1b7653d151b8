/*
 * Holds is_lock and tips strings; PwdAesCallBack creates one with an empty is_lock when the body
 * code is 200.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice;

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
