package com.lansabex.hyb_wangyun_android.plugin_login;

/**
 * The text of the code button while the log-in countdown runs.
 */
public class CountDownEvent {

    String msg;

    public CountDownEvent(String msg) {
        this.msg = msg;
    }
}
