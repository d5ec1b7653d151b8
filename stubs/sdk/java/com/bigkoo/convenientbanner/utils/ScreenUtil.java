// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), written for this project from its callers.
package com.bigkoo.convenientbanner.utils;

import android.content.Context;

public class ScreenUtil {
    /** dp as pixels of the screen's density, rounded. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
