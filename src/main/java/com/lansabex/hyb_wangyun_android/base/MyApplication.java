package com.lansabex.hyb_wangyun_android.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lansabex.hyb_wangyun_android.core.BaseApplication;
import com.lansabex.hyb_wangyun_android.core.net.Api;
import com.umeng.commonsdk.UMConfigure;

/**
 * The app. SDKs that collect data start in initLater, once the user has agreed to the privacy
 * policy; isForeRound tells whether any screen is in front.
 */
public class MyApplication extends BaseApplication {
    private static final String UMENG_APPKEY = "YOUR_UMENG_APPKEY";
    public static boolean isForeRound = false;
    private boolean initialized = false;
    private int resumed = 0;

    @Override
    public void onCreate() {
        // The backend the requests go to; the default is the production server.
        Api.BaseUrl = System.getProperty("hyb.api.url", Api.BaseUrl);
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                resumed++;
                isForeRound = true;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                resumed--;
                isForeRound = resumed > 0;
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Starts the analytics SDK; runs once, after the privacy consent.
     */
    public void initLater() {
        if (initialized) {
            return;
        }
        initialized = true;
        UMConfigure.init(this, UMENG_APPKEY, "official", UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
