/*
 * Contract for any component that can start an activity from a given Intent.
 */
package com.lansabex.hyb_wangyun_android.core;

import android.content.Intent;

public interface AppIntent {
    void startAppActivity(Intent intent);
}
