package com.lansabex.hyb_wangyun_android.plugin_setting;

import android.app.AlertDialog;
import android.content.Context;

import com.lansabex.hyb_wangyun_android.plugin_login.PluginLoginMainActivity;

import java.io.File;
import java.util.Locale;

/**
 * Helpers of the settings screens: a confirm dialog, the app's cache size and clearing.
 */
public class Utils {

    /**
     * A two-button dialog; each button closes it and tells the callback.
     */
    public static void showDia(Context context, String title, String content, String cancelTxt, String okTxt, final CallBack callBack) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                .setNegativeButton(cancelTxt, (dialog, which) -> callBack.cancel())
                .setPositiveButton(okTxt, (dialog, which) -> callBack.ok())
                .show();
    }

    public interface CallBack {
        void ok();

        void cancel();
    }

    /**
     * Internal and external cache directories together, e.g. "0.0KB", "12.5KB", "3.2MB".
     */
    public static String getTotalCacheSize(Context context) {
        double kb = (size(context.getCacheDir()) + size(context.getExternalCacheDir())) / 1024.0;
        return kb < 1024 ? String.format(Locale.US, "%.1fKB", kb) : String.format(Locale.US, "%.1fMB", kb / 1024);
    }

    /**
     * Empties both cache directories; the directories themselves stay.
     */
    public static void clearAllCache(Context context) {
        empty(context.getCacheDir());
        empty(context.getExternalCacheDir());
    }

    public static void clearWebCache(Context context) {
        PluginLoginMainActivity.clearWebCache(context);
    }

    private static long size(File file) {
        File[] children = file == null ? null : file.listFiles();
        if (children == null) return file == null ? 0 : file.length();
        long size = 0;
        for (File child : children) size += size(child);
        return size;
    }

    private static void empty(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            empty(child);
            child.delete();
        }
    }
}
