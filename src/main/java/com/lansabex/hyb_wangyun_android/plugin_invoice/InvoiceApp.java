/*
 * Adds nothing of its own; all behavior comes from BaseApplication.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice;

import com.lansabex.hyb_wangyun_android.core.BaseApplication;

public class InvoiceApp extends BaseApplication {
}
