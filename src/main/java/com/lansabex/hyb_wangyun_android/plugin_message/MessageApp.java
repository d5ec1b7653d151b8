/*
 * Application subclass whose initAppDensity override is empty, so the base density step is
 * skipped.
 */
package com.lansabex.hyb_wangyun_android.plugin_message;

import com.lansabex.hyb_wangyun_android.core.BaseApplication;

public class MessageApp extends BaseApplication {

    @Override
    protected void initAppDensity() {
    }

}
