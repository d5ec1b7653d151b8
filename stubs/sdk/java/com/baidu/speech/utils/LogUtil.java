package com.baidu.speech.utils;

import android.util.Log;

/**
 * Stand-in for the Baidu speech SDK's logger, which the app uses as a plain logger: the first
 * argument is the tag when more follow, else the message.
 */
public class LogUtil {

    public static void e(String tag, String... msg) {
        if (msg.length == 0) {
            Log.e("LogUtil", String.valueOf(tag));
        } else {
            Log.e(tag, String.join(" ", msg));
        }
    }
}
