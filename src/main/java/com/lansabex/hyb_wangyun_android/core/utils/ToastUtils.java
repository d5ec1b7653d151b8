/*
 * Shows Toast messages centered on screen, all gated by the public isShow switch. The CharSequence
 * form of showShort takes the last entry of AppUtils.activities as its context and posts the toast
 * to that Activity's UI thread, so it can be called from any thread. The other overloads build and
 * show the toast directly on the calling thread with the context they are given.
 */
package com.lansabex.hyb_wangyun_android.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast统一管理
 */
public class ToastUtils {

    /**
     * 是否显示Toast
     */
    public static boolean isShow = true;

    /**
     * Throwing here keeps the class from being instantiated even through reflection.
     */
    private ToastUtils() {

        throw new UnsupportedOperationException("cannot be instantiated");

    }

    /**
     * 在当前最上层的Activity中显示Toast
     */
    public static void showShort(Context context, final CharSequence message) {
        try {
            // The caller's context is replaced by the last entry of AppUtils.activities; if that
            // lookup throws, the trace is printed and the caller's context is kept.
            context = AppUtils.activities.get(AppUtils.activities.size() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(context==null){
            return;
        }
        // Without an Activity there is no runOnUiThread to post to, so nothing is shown.
        if (!(context instanceof Activity)){
            return;
        }
        // Copied into a final local so the anonymous Runnable can capture it.
        final Context finalContext = context;

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // isShow is read when the Runnable runs on the UI thread, not at call time, so
                // turning it off in between still suppresses this toast.
                if (isShow) {
                    Toast toast = Toast.makeText(finalContext, message, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    // Looks up the framework's "message" TextView to center multi-line text; if
                    // the id is not found, or a text toast has no view (targetSdk 30 and up), the
                    // text keeps its own gravity.
                    int id = Resources.getSystem()
                            .getIdentifier("message", "id", "android");
                    TextView mTextView = toast.getView() == null ? null : (TextView) toast.getView().findViewById(id);
                    if (mTextView != null) {
                        mTextView.setGravity(Gravity.CENTER);
                    }

                    toast.show();
                }
            }
        });

    }

    /**
     * 短时间显示Toast
     */
    public static void showShort(Context context, int message) {

        // Unlike the CharSequence overload, this and the following methods use the given context
        // as is and call Toast on the current thread; here message is a string resource id.
        if (isShow) {
            Toast toast =  Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * 长时间显示Toast
     */
    public static void showLong(Context context, CharSequence message) {

        if (isShow) {
            Toast toast =  Toast.makeText(context, message, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * 长时间显示Toast
     */
    public static void showLong(Context context, int message) {

        if (isShow) {
            Toast toast =  Toast.makeText(context, message, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * 自定义显示Toast时间
     */
    public static void show(Context context, CharSequence message, int duration) {

        if (isShow) {
            // duration goes straight to Toast.makeText, normally Toast.LENGTH_SHORT or
            // Toast.LENGTH_LONG.
            Toast toast =  Toast.makeText(context, message, duration);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * 自定义显示Toast时间
     */
    public static void show(Context context, int message, int duration) {

        if (isShow) {
            Toast toast =  Toast.makeText(context, message, duration);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
