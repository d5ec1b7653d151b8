/*
 * Shows a full-screen camera preview and saves the latest preview frame as a JPEG when the take
 * button is pressed. The camera is opened in onResume once the permission is granted and released
 * in onPause. The preview starts only when both the camera and the surface holder exist, and
 * whichever arrives second starts it. take converts the frame from NV21 to ARGB and returns the
 * file path under "result".
 */
package com.lansabex.hyb_wangyun_android.view.customcamera.camera;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.appcompat.app.AppCompatActivity;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Photographs a document with the camera (landscape, as the card lies): the preview fills the
 * screen, 拍照 keeps the preview frame on screen as a JPEG and returns its path as extra "result".
 */
public class CameraActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    private Camera camera;
    private SurfaceHolder holder;
    /** The latest preview frame (NV21, the preview format every camera offers). */
    private byte[] frame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        ((SurfaceView) findViewById(R.id.camera_surface)).getHolder().addCallback(this);
        findViewById(R.id.camera_take).setOnClickListener(v -> take());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asked each time: the answer may have changed in the settings meanwhile.
        RxPermissions.getInstance(this).request(Manifest.permission.CAMERA).subscribe(granted -> {
            if (!granted) {
                ToastUtils.showShort(this, "请打开相机权限");
                finish();
            } else if (camera == null && !isFinishing()) {
                camera = Camera.open();
                camera.setPreviewCallback((data, c) -> frame = data);
                if (holder != null) startPreview();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The preview callback is removed before the camera is released, and the field is cleared
        // so the next onResume opens a fresh camera.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        if (camera != null) startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Clearing holder makes a camera opened later wait for the next surfaceCreated before its
        // preview starts.
        holder = null;
    }

    private void take() {
        // Does nothing until the first preview frame has arrived.
        if (camera == null || frame == null) return;
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The name comes from the current time in milliseconds, so successive shots get distinct
        // files in the app's external cache.
        File file = new File(getExternalCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            toBitmap(frame, size.width, size.height).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            ToastUtils.showShort(this, "保存照片失败");
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("result", file.getAbsolutePath()));
        finish();
    }

    /** NV21: a full-size Y plane, then V,U pairs for each 2x2 block. */
    private static Bitmap toBitmap(byte[] nv21, int width, int height) {
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // A pixel's chroma pair sits after the Y plane, with one row of pairs for every
                // two image rows, at the even x. Example: width 640, height 480, pixel (5, 3)
                // gives 307200 + 640 + 4 = 307844, with V there and U at 307845.
                int uv = width * height + (y >> 1) * width + (x & ~1);
                float lum = 1.164f * ((nv21[y * width + x] & 0xff) - 16);
                int v = (nv21[uv] & 0xff) - 128, u = (nv21[uv + 1] & 0xff) - 128;
                argb[y * width + x] = 0xff000000 | channel(lum + 1.596f * v) << 16
                        | channel(lum - 0.392f * u - 0.813f * v) << 8 | channel(lum + 2.017f * u);
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int channel(float value) {
        // Rounds and clamps to 0..255, so sums that overshoot or undershoot still give a valid
        // byte.
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
