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
        OkGo.getInstance().init(this);
    }
}
