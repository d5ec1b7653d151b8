package com.lansabex.hyb_wangyun_android.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.lansabex.hyb_wangyun_android.core.view.UpdateDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The open screens, the app's own facts, and the forced update.
 */
public class AppUtils {
    /**
     * Every BaseActivity that is alive, oldest first.
     */
    public static List<Activity> activities = new ArrayList<>();
    /**
     * Set while the forced-update dialog shows.
     */
    public static boolean isForceUpdate = false;

    /**
     * Code 9999: the server demands an update; data is the update JSON (version, is_force,
     * notice, apk_url). Shown over the newest screen.
     */
    public static void intent9999(Context context, String msg, String data) {
        if (activities.isEmpty()) {
            return;
        }
        final Activity activity = activities.get(activities.size() - 1);
        isForceUpdate = true;
        activity.runOnUiThread(new Runnable() {
            private UpdateDialog dialog;

            @Override
            public void run() {
                dialog = new UpdateDialog(activity, data, new UpdateDialog.UpdateListener() {
                    @Override
                    public void isNew() {
                        isForceUpdate = false;
                    }

                    @Override
                    public void cancel() {
                        isForceUpdate = false;
                    }

                    @Override
                    public void update(String url, boolean isForce, String version) {
                        dialog.downloadApk(activity, url, isForce);
                    }
                });
            }
        });
    }

    /**
     * The Android id, "" where the system gives none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getApplicationName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The system installer for the APK at path.
     */
    public static Intent installApkIntent(String path, Context context) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public static void installApk(String path, Context context) {
        context.startActivity(installApkIntent(path, context));
    }

    public static Intent actionViewUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Whether the app with this package name is installed.
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens url in a browser; does nothing where none is installed.
     */
    public static void openBrowser(Context context, String url) {
        Intent intent = actionViewUrl(context, url);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Opens this app's details page in system settings, where the user can grant permissions.
     */
    public static void openSettingsScreen(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

    /**
     * Whether the current network (Wi-Fi) goes through an HTTP proxy: the system publishes the
     * network's proxy as the http.proxyHost / http.proxyPort properties.
     */
    public static boolean isWifiProxy(Context context) {
        String host = System.getProperty("http.proxyHost");
        return host != null && !host.isEmpty() && !"-1".equals(System.getProperty("http.proxyPort", "-1"));
    }
}
