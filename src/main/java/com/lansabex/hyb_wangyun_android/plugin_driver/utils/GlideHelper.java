/*
 * Loads images into ImageViews through Glide from URL strings, drawable resource ids or local
 * files, with an optional circular crop done by GlideCircleTransform. Every display method does
 * nothing when the context or the target view is null. Resource ids are first turned into
 * android.resource URIs by resourceIdToUri.
 */
package com.lansabex.hyb_wangyun_android.plugin_driver.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.lansabex.hyb_wangyun_android.core.utils.GlideCircleTransform;
import com.lansabex.hyb_wangyun_android.R;

import java.io.File;

/**
 * glide静态方法
 */
public class GlideHelper {
    /**
     * Scheme prefix for the resource URIs built by resourceIdToUri.
     */
    public static final String ANDROID_RESOURCE = "android.resource://";
    public static final String FOREWARD_SLASH = "/";

    /**
     * 展示圆形头图
     *
     * @param context
     * @param avatarUrl
     * @param avatarImg
     */
    public static void displayCricleImage(Context context, String avatarUrl, ImageView avatarImg) {
        // The launcher icon is the placeholder while loading and the error image when the load
        // fails, so the avatar view is never left blank by a null or broken URL.
        if (context != null && avatarImg != null) {
            Glide.with(context)
                    .load(avatarUrl)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .transform(new BitmapTransformation[]{new GlideCircleTransform(context)})
                    .crossFade()
                    .into(avatarImg);
        }
    }

    /**
     * 显示普通的图片
     *
     * @param context
     * @param imgUrl
     * @param img
     */
    public static void displayImage(Context context, String imgUrl, ImageView img) {
        // Plain load with a cross-fade only; no placeholder or error image is set.
        if (context != null && img != null) {
            Glide.with(context)
                    .load(imgUrl)
                    .crossFade()
                    .into(img);
        }
    }

    /**
     * 展示圆形头图
     * res/drawable的资源图片
     *
     * @param context
     * @param imgUrl
     * @param containerView
     */
    public static void displayCricleImage(Context context, int imgUrl, ImageView containerView) {
        // The resource id is loaded as an android.resource URI from resourceIdToUri rather than as
        // a raw int.
        if (context != null && containerView != null) {
            Glide.with(context)
                    .load(resourceIdToUri(context, imgUrl))
                    .crossFade()
                    .transform(new BitmapTransformation[]{new GlideCircleTransform(context)})
                    .into(containerView);
        }
    }

    /**
     * 显示普通的图片
     * res/drawable的资源图片
     *
     * @param context
     * @param imgUrl
     * @param containerView
     */
    public static void displayImage(Context context, int imgUrl, ImageView containerView) {
        if (context != null && containerView != null) {
            Glide.with(context)
                    .load(resourceIdToUri(context, imgUrl))
                    .crossFade()
                    .into(containerView);
        }
    }

    /**
     * 加载一个本地文件
     *
     * @param context
     * @param file
     * @param containerImg
     */
    public static void displayImage(Context context, File file, ImageView containerImg) {
        // Loads the file as given, with no cross-fade or transform.
        if (context != null && containerImg != null) {
            Glide.with(context)
                    .load(file)
                    .into(containerImg);
        }
    }

    /**
     * 资源id转uri的方法
     *
     * @param context
     * @param resID
     * @return
     */
    public static Uri resourceIdToUri(Context context, int resID) {
        return Uri.parse(ANDROID_RESOURCE + context.getPackageName() + FOREWARD_SLASH + resID);
    }
}
