/*
 * Loads images into an ImageView through Glide from a URL string, a drawable resource id or a
 * local file, optionally cropped by GlideCircleTransform. Each call returns silently when the
 * context or view is null. Resource ids are first turned into an android.resource URI by
 * resourceIdToUri, so they go through the same URI loading path as other sources.
 */
package com.lansabex.hyb_wangyun_android.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.lansabex.hyb_wangyun_android.core.utils.GlideCircleTransform;

import java.io.File;

public class GlideHelper {
    public static final String FOREWARD_SLASH = "/";
    public static final String ANDROID_RESOURCE = "android.resource://";

    public static void displayCricleImage(Context context, String url, ImageView imageView) {
        if (context == null||imageView==null) {
            return;
        }

        // The url is handed to Glide unchecked, so only the context and view are guarded here.
        Glide.with(context).load(url).transform(new BitmapTransformation[]{new GlideCircleTransform(context)}).crossFade().into(imageView);
    }

    public static void displayImage(Context context, String url, ImageView imageView) {
        if (context == null||imageView==null) {
            return;
        }

        Glide.with(context).load(url).crossFade().into(imageView);
    }
    public static void displayCricleImage(Context context, int id, ImageView imageView) {
        if (context == null||imageView==null) {
            return;
        }

        // The id becomes a URI before loading, so Glide resolves the drawable through the app's
        // own package.
        Glide.with(context).load(resourceIdToUri(context,id)).crossFade().transform(new BitmapTransformation[]{new GlideCircleTransform(context)}).into(imageView);
    }
    public static void displayImage(Context context, int id, ImageView imageView) {
        if (context == null||imageView==null) {
            return;
        }

        Glide.with(context).load(resourceIdToUri(context,id)).crossFade().into(imageView);
    }

    public static void displayImage(Context context, File file, ImageView imageView) {
        if (context == null||imageView==null) {
            return;
        }

        // Unlike the other overloads, the file load has no cross-fade.
        Glide.with(context).load(file).into(imageView);
    }

    /**
     * drawable资源id转换为uri
     */
    public static Uri resourceIdToUri(Context context,int id) {
        return Uri.parse(ANDROID_RESOURCE + context.getPackageName() + FOREWARD_SLASH + id);
    }
}
