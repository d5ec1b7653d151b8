/*
 * Declares an empty public class with no fields or methods.
 */
package com.lansabex.hyb_wangyun_android.core.net;

public class PluginUtils {
}
