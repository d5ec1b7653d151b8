package com.lansabex.hyb_wangyun_android.plugin_invoice;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.apkfuns.logutils.LogUtils;
import com.lansabex.hyb_wangyun_android.core.utils.AppUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the invoice screens: clipboard, dates, the province/city asset, leaving after an
 * error, and the soft keyboard listener.
 */
public class Utils {

    public static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("Label", text));
    }

    /**
     * "yyyy-MM-dd" to epoch seconds of that day's local midnight; "0" when it does not parse.
     */
    public static String getTime(String date) {
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime() / 1000);
        } catch (ParseException e) {
            return "0";
        }
    }

    /**
     * A request of an invoice screen failed (AesCallBack has shown why): back to the Me tab, so
     * every screen above the first one (the main screen) is closed.
     */
    public static void finishToMeFragment(String msg) {
        LogUtils.e("finishToMeFragment:" + msg);
        List<Activity> activities = new ArrayList<>(AppUtils.activities);
        for (int i = 1; i < activities.size(); i++) {
            activities.get(i).finish();
        }
    }

    public static String getFromAssets(Context context, String fileName) throws IOException {
        return com.lansabex.hyb_wangyun_android.core.lib.citypicker.model.City.getFromAssets(context, fileName);
    }

    /**
     * Province and city names of a city code from "provice_city.json", as the city dialog shows
     * them; "" for an unknown code.
     */
    public static String getAddressStr(Context context, String code) {
        try {
            List<Provice> provinces = new Gson().fromJson(getFromAssets(context, "provice_city.json"), new TypeToken<List<Provice>>() {
            }.getType());
            for (Provice p : provinces) {
                for (City c : p.getChildren()) {
                    if (c.getValue().equals(code)) return p.getLabel() + c.getLabel();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /** A province of "provice_city.json": name, code and cities. */
    public static class Provice {
        private String label;
        private String value;
        private List<City> children;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public List<City> getChildren() {
            return children;
        }
    }

    /** A city of "provice_city.json": name and code. */
    public static class City {
        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Watches the window's visible height: a drop of more than 200 px is the keyboard showing, a
     * rise of more than 200 px the keyboard hiding.
     */
    public static class SoftKeyBoardListener {
        private int rootViewVisibleHeight;
        private OnSoftKeyBoardChangeListener listener;

        private SoftKeyBoardListener(Activity activity) {
            View rootView = activity.getWindow().getDecorView();
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    rootView.getWindowVisibleDisplayFrame(r);
                    int visibleHeight = r.height();
                    if (rootViewVisibleHeight == 0) {
                        rootViewVisibleHeight = visibleHeight;
                    } else if (rootViewVisibleHeight - visibleHeight > 200) {
                        listener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                        rootViewVisibleHeight = visibleHeight;
                    } else if (visibleHeight - rootViewVisibleHeight > 200) {
                        listener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                        rootViewVisibleHeight = visibleHeight;
                    }
                }
            });
        }

        public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
            new SoftKeyBoardListener(activity).listener = listener;
        }

        public interface OnSoftKeyBoardChangeListener {
            void keyBoardShow(int height);

            void keyBoardHide(int height);
        }
    }
}
