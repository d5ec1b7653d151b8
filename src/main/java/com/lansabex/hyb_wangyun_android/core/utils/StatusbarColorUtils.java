/*
 * Sets or clears the light-status-bar flag on the activity's decor view and keeps its other system
 * UI flags; setting the flag makes the status bar icons dark.
 */
package com.lansabex.hyb_wangyun_android.core.utils;

import android.app.Activity;
import android.view.View;

/**
 * Dark or light status bar icons.
 */
public class StatusbarColorUtils {

    public static void setStatusBarDarkIcon(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
