/*
 * An Application subclass that adds nothing to BaseApplication.
 */
package com.lansabex.hyb_wangyun_android.order;

import com.lansabex.hyb_wangyun_android.core.BaseApplication;

public class OrderListApp extends BaseApplication {
}
