/*
 * Holds the custom push-message permission name as a string constant.
 */
package com.lansabex.hyb_wangyun_android;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.lansabex.hyb_wangyun_android.permission.JPUSH_MESSAGE";
  }
}
