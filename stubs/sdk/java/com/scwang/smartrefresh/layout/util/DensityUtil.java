// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written for this project from its callers.
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

/** dp to px with the system display density. */
public class DensityUtil {
    public DensityUtil() {
    }

    /** dpValue in px, rounded (for example 50 -> 100 at density 2). */
    public int dip2px(float dpValue) {
        return dp2px(dpValue);
    }

    /** Static form of dip2px. */
    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
