package com.lansabex.hyb_wangyun_android.core;

import android.app.Application;

import com.lzy.okgo.OkGo;

/**
 * The application base that every part of the app shares: it readies the HTTP client.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        initAppDensity();
        OkGo.getInstance().init(this);
    }

    /** Where an application of the app sets its screen density up; the app keeps the device's. */
    protected void initAppDensity() {
    }
}
