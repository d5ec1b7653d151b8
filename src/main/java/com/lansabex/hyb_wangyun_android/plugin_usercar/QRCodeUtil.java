/*
 * Builds QR code bitmaps and saves bitmaps as JPEG files on shared storage. createQrCodeBitmap
 * fixes the size, charset, error level, margin and colours and delegates to createQRCodeBitmap.
 * That method encodes the content with ZXing, paints one ARGB pixel per matrix cell and can centre
 * a logo through addLogo. saveBitmap asks for storage permissions first, then writes the file and
 * broadcasts a media-scan request so the image shows up in the gallery. Every method is static and
 * keeps no state.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

public class QRCodeUtil {

    //复制出一个内容相同的ARGB_8888位图
    public static Bitmap duplicateBitmap(Bitmap bmpSrc) {
        // A null source gives null instead of an exception, so callers must check the result.
        if (null == bmpSrc) {
            return null;
        }

        int bmpWidth = bmpSrc.getWidth();
        int bmpHeight = bmpSrc.getHeight();
        //创建一个相同宽高的bitmap
        Bitmap bmpDest = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);

        if (null != bmpDest) {
            Canvas canvas = new Canvas(bmpDest);
            final Rect rect = new Rect(0, 0, bmpWidth, bmpHeight);
            //把src中的内容复制到dest中
            canvas.drawBitmap(bmpSrc, rect, rect, null);
        }
        return bmpDest;
    }

    /**
     * 通知图库更新
     */
    public static void scanFileAsync(Context ctx, String filePath) {
        // The media scanner broadcast makes the gallery index the file at this path; the method
        // returns without waiting for the scan.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new File(filePath)));
        ctx.sendBroadcast(scanIntent);
    }

    public static void saveBitmap(Context context, final Bitmap bitmap) {
        // The file is written only after both storage permissions are granted; a refusal shows a
        // toast, and nothing is saved.
        RxPermissions.getInstance(context)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(b -> {
                    if(b){
                        //获取SD卡路径
                        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera";
                        File dir = new File(path);
                        if (!dir.exists())//如果不存在，就创建该目录
                            dir.mkdir();
                        // 在这个目录下创建一个文件
                        String imageFile = path + "/" + System.currentTimeMillis() + ".jpg";
                        try (FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                             BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream)) {
                            // The file name is the current time in milliseconds, so two saves
                            // within the same millisecond use the same file name.
                            // 100 is the highest JPEG quality. JPEG output keeps no transparency.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                            bos.flush();
                            bos.close();
                            // The success toast and the gallery scan follow a completed compress
                            // and flush; an IOException skips both and shows the failure toast
                            // instead.
                            ToastUtils.showShort(context, "保存成功！");
                            scanFileAsync(context, imageFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtils.showShort(context, "保存失败！");
                        }
                    }else {
                        ToastUtils.showShort(context, "保存失败！请允许存储权限");
                    }
                });
    }

    public static Bitmap createQrCodeBitmap(Context context,String url){
        // Makes a 160dp square code with UTF-8 content, the highest error level H and no
        // quiet-zone margin, dark cells in orange on white, and no fill image or logo.
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(url, ScreenUtils.dip2px(context, 160), ScreenUtils.dip2px(context, 160),
                "utf-8", "H", "0",
                Color.parseColor("#FF6E26"), Color.WHITE, null, 0.0F, null);
        return bitmap;
    }

    public static Bitmap createQRCodeBitmap(String content, int widthPix, int heightPix, String characterSet,
                                            String errorCorrectionLevel, String margin, int colorBlack, int colorWhite, Bitmap logoBitmap, float logoPercent,
                                            Bitmap bitmap) {
        // Empty or null content and negative sizes return null before any encoding is tried.
        if (TextUtils.isEmpty(content))
            return null;

        if (widthPix < 0 || heightPix < 0)
            return null;

        try {
            Hashtable<EncodeHintType, String> hst = new Hashtable<>();

            if (!TextUtils.isEmpty(characterSet))
                hst.put(EncodeHintType.CHARACTER_SET, characterSet);/*参数类型设定*/

            if (!TextUtils.isEmpty(errorCorrectionLevel))
                hst.put(EncodeHintType.ERROR_CORRECTION, errorCorrectionLevel);/*容错级别设定*/

            if (!TextUtils.isEmpty(margin))
                hst.put(EncodeHintType.MARGIN, margin);/*空白边距设定*/
            // Each hint is added only when its string is non-empty, so an empty charset, level or
            // margin leaves that choice to the encoder.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);
            // A fill image is stretched to the exact output size so that each (x, y) below maps to
            // one of its pixels; it colours the dark cells only, and light cells stay colorWhite.
            if (bitmap != null)/*缩放图像*/
                bitmap = Bitmap.createScaledBitmap(bitmap, widthPix, heightPix, false);
            // Pixels are stored row by row at index y * widthPix + x; with widthPix 3, the cell at
            // x 1, y 2 lands at index 7.
            int[] pixels = new int[widthPix * heightPix];

            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (matrix.get(x, y)) {
                        if (bitmap != null) {
                            pixels[y * widthPix + x] = bitmap.getPixel(x, y);
                        } else {
                            pixels[y * widthPix + x] = colorBlack;/*黑色色块像素设置*/
                        }
                    } else {
                        pixels[y * widthPix + x] = colorWhite;/*白色色块像素设定*/
                    }
                }
            }
            // setPixels copies the whole array, using widthPix as the row stride so that each row
            // lines up.
            Bitmap bitmap2= Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap2.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            if (logoBitmap != null) {/*logo不为空*/
                return addLogo(bitmap2, logoBitmap, logoPercent);
            }
            return bitmap2;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only when encoding throws a WriterException, after the stack trace has been
        // printed.
        return null;
    }

    private static Bitmap addLogo(Bitmap srcBitmap, Bitmap logoBitmap, float percent) {
        if (srcBitmap == null)
            return null;
        if (logoBitmap == null)
            return srcBitmap;

        // A ratio outside 0 to 1 falls back to 0.2, so the logo covers at most a fifth of each
        // side in that case.
        if (percent < 0 || percent > 1)
            percent = 0.2F;
        int srcWidth = srcBitmap.getWidth();
        int srcHeight = srcBitmap.getHeight();
        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(srcBitmap, 0, 0, null);/*绘制二维码*/
        int x = srcWidth / 2;/*中心位置*/
        int y = srcHeight / 2;
        // The canvas is scaled around the centre so that the logo ends up as percent of each side;
        // for a 400px code, a 100px logo and 0.2, the scale is 0.8 and the logo is drawn 80px
        // wide.
        canvas.scale(srcWidth * percent / logoWidth, srcHeight * percent / logoHeight, x, y);/*缩放logo图像*/
        // The logo is placed centred in unscaled coordinates, and the scale set around the same
        // centre keeps it centred after shrinking.
        canvas.drawBitmap(logoBitmap, x - logoWidth / 2, y - logoHeight / 2, null);
        return bitmap;
    }

}
