/*
 * Records when one key last passed and reports whether a new call comes too soon, with true
 * meaning ignore the call.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice.click;

import java.util.Calendar;

public class OneClick {
    private static final int CLICK_DELAY_TIME = 1500;

    private long lastClickTime = 0;
    private String methodName;

    public OneClick(String methodName) {
        this.methodName = methodName;
    }

    public String getMethodName() {
        return methodName;
    }

    /**
     * lastClickTime only advances on a pass, so after a pass at 10,000 ms, a call at 11,000
     * returns true and one at 11,501 returns false.
     */
    public boolean check() {
        long time = Calendar.getInstance().getTimeInMillis();
        if (time - lastClickTime > CLICK_DELAY_TIME) {
            lastClickTime = time;
            return false;
        }
        return true;
    }

    public boolean check(long delay) {
        long time = Calendar.getInstance().getTimeInMillis();
        if (time - lastClickTime > delay) {
            lastClickTime = time;
            return false;
        }
        return true;
    }
}
