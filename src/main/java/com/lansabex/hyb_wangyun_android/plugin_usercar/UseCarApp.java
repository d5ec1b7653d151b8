/*
 * An application class that extends BaseApplication without adding any members.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import com.lansabex.hyb_wangyun_android.core.BaseApplication;

public class UseCarApp extends BaseApplication {
}
