package com.lansabex.hyb_wangyun_android.order.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Small view helpers shared by the order and profile screens.
 */
public class Utils {

    /** Order status names: status 10, 20 … 130 is index status / 10 - 1. */
    public static final String[] orderStatus = {"待接单", "待分配", "待装货", "待卸货", "待收货", "待评价", "已评价", "待评价", "已评价",
            "已取消", "拒绝", "承运待接单", "订单已关闭"};

    /** The names of the car types of assets/AllCarType.json, id 1 first. */
    private static final String[] carTypes = {"小面包车", "中面包车", "小货车", "中货车", "4.2米厢式", "4.2米高栏", "6.8米厢式", "6.8米高栏",
            "7.6米厢式", "9.6米厢式", "9.6米高栏", "13米厢式", "13米高栏", "17.5米平板", "冷藏车", "危险品车", "自卸车", "依维柯"};

    public static void openInputMethod(Context mContext, View view) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested first because the soft keyboard is shown for the focused view.
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public static void closeInputMethod(Context mContext, View view) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Car type ids ("5" or "5,7") as their names, joined by "/"; an unknown id stays as it is. */
    public static String getCarType(String ids) {
        StringBuilder names = new StringBuilder();
        for (String id : getNotNullString(ids).split(",")) {
            if (id.isEmpty()) continue;
            int i = id.matches("\\d+") ? Integer.parseInt(id) - 1 : -1;
            if (names.length() > 0) names.append("/");
            names.append(i >= 0 && i < carTypes.length ? carTypes[i] : id);
        }
        return names.toString();
    }

    /** "yyyy-MM-dd HH:mm" as seconds since 1970 (text). */
    public static String getTime(String time) {
        return StringUtils.getTime(time);
    }

    public static String getNotNullString(String text) {
        return StringUtils.isEmpty(text) ? "" : text;
    }

    /** Shares a web page (url, title, description) to WeChat through the Umeng share service. */
    public static void showShareUmeng(Context context, String url, String title, String desc, MyUmengShare listener) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(desc);
        new ShareAction((Activity) context).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(listener).share();
    }

    /** What the share reports: started, done, failed or cancelled. */
    public interface MyUmengShare extends UMShareListener {
    }
}
