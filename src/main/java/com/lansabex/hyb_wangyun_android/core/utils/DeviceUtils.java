/*
 * Thin accessors that return the brand, model and OS release from android.os.Build, plus the app's
 * version name, which comes from AppUtils.
 */
package com.lansabex.hyb_wangyun_android.core.utils;

import android.content.Context;
import android.os.Build;

/**
 * The device and app fields that every request carries.
 */
public class DeviceUtils {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getVersionName(Context context) {
        return AppUtils.getVersionName(context);
    }
}
