/*
 * Static wrappers around Glide that load drawable resources, URLs or local files into an
 * ImageView, with a circular variant and a variant that reports the outcome. Resource ids become
 * android.resource URIs, so they go through the same URI loading as other sources. Every display
 * method returns silently when the context or target is null. downPic fetches an image as bytes
 * and hands them to savaBitmap, which writes a JPEG-named file in the app cache and passes that
 * File to the callback.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.utils.GlideCircleTransform;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @describle：自主封装Glide加载工具
 **/

public class GlideHelper {

    public static final String FOREWARD_SLASH = "/";
    /**
     * resourceIdToUri joins this prefix, the package name, a slash and the numeric id.
     */
    public static final String ANDROID_RESOURCE = "android.resource://";

    /**
     * Glide加载 图片回调
     */
    public interface CallBack {

        void onException();

        void onSuccess();

    }

    public interface FileCallBack {
        void getFile(File file);
    }

    /**
     * 加载本地的图片
     */
    public static void displayImage(Context context, int resId, ImageView target) {
        // A null context or view makes this a no-op instead of an error.
        if (context == null || target == null) {
            return;
        }
        Glide.with(context)
                .load(resourceIdToUri(context, resId))
                .crossFade()
                .into(target);
    }

    /**
     * 加载本地的圆形头像
     */
    public static void displayCricleImage(Context context, int resId, ImageView target) {
        if (context == null || target == null) {
            return;
        }
        // Same as displayImage for a resource, but the circle transform crops the picture round.
        Glide.with(context)
                .load(resourceIdToUri(context, resId))
                .crossFade()
                .transform(new GlideCircleTransform(context))
                .into(target);
    }

    /**
     * 加载网络图片
     */
    public static void displayImage(Context context, String url, ImageView target) {
        if (context == null || target == null) {
            return;
        }
        Glide.with(context)
                .load(url)
                .crossFade()
                .into(target);
    }

    /**
     * 加载本地文件图片
     */
    public static void displayImage(Context context, File url, ImageView target) {
        if (context == null || target == null) {
            return;
        }
        // Unlike the other loaders, file images appear without the cross-fade.
        Glide.with(context)
                .load(url)
                .into(target);
    }

    /**
     * 加载网络图片，并回调加载结果
     */
    public static void displayImage3(Context context, String url, ImageView target, CallBack callBack) {
        if (context == null || target == null) {
            return;
        }
        // Failures show ic_register_error. Both listener methods return false, so Glide still sets
        // the error or loaded image, and the callback only observes. callBack is used without a
        // null check.
        Glide.with(context)
                .load(url)
                .error(R.drawable.ic_register_error)
                .crossFade()
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        callBack.onException();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        callBack.onSuccess();
                        return false;
                    }
                })
                .into(target);
    }


    /**
     * 将本地drawable资源id转为Uri
     */
    public static Uri resourceIdToUri(Context context, int resId) {
        return Uri.parse(ANDROID_RESOURCE + context.getPackageName() + FOREWARD_SLASH + resId);
    }

    /**
     * 下载网络图片
     */
    public static void downPic(final Context context, String photoUrl, final String imgName,final FileCallBack fileCallBack) {
        // Decodes the URL to a bitmap and re-encodes it as bytes before saving under imgName. Only
        // a successful load reaches savaBitmap. There is no null guard here, unlike the display
        // methods.
        Glide.with(context)
                .load(photoUrl)
                .asBitmap()
                .toBytes()
                .into(new SimpleTarget<byte[]>() {
                    @Override
                    public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                        try {
                            savaBitmap(context, imgName, resource, fileCallBack);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 把图片存入应用的缓存文件夹里
     */
    public static void savaBitmap(Context context, String imgName, byte[] bp, FileCallBack fileCallBack) {
        // Writes to cacheDir/MyImg/imgName.jpg, creating the folder if needed and overwriting any
        // same-named file. The callback runs only after the write succeeds. An IOException is
        // printed and the callback is skipped, and the stream is closed in every case.
        FileOutputStream fos = null;
        try {
            String pathUrl = context.getCacheDir().getAbsolutePath() + "/MyImg";
            String imageName = imgName + ".jpg";
            File file = new File(pathUrl);
            if (!file.exists()) {
                // The result of mkdirs is ignored. If the folder still doesn't exist, opening the
                // stream throws and is caught below.
                file.mkdirs();
            }
            fos = new FileOutputStream(pathUrl + "/" + imageName);
            fos.write(bp);
            fileCallBack.getFile(new File(pathUrl + "/" + imageName));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
