// Stand-in for the LogUtils library (com.apkfuns.logutils), written for this project from its callers.
package com.apkfuns.logutils;

import android.util.Log;

/** Static logging helpers writing to android.util.Log under one tag. */
public final class LogUtils {
    /** Tag of every message. */
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Object... args) {
        Log.e(TAG, format(msg, args));
    }

    /**
     * String.format when msg has format specifiers; arguments it does not consume (or all of them
     * when formatting fails) are appended, space separated, so nothing passed is lost.
     */
    private static String format(String msg, Object... args) {
        if (args == null || args.length == 0) {
            return String.valueOf(msg);
        }
        StringBuilder sb = new StringBuilder();
        try {
            String formatted = String.format(String.valueOf(msg), args);
            if (!formatted.equals(msg)) {
                return formatted;
            }
            sb.append(formatted);
        } catch (RuntimeException e) {
            sb.append(msg);
        }
        for (Object arg : args) {
            sb.append(' ').append(arg);
        }
        return sb.toString();
    }
}
