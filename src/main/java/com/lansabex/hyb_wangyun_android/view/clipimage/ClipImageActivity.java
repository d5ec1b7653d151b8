/*
 * Lets the user crop a picture file to a fixed aspect ratio. Builder puts the input path, output
 * path and ratio into an intent. initView decodes the input, adds a ClipView to the layout and
 * wires the confirm button. ClipView lays out the frame, tracks drags and cuts out the framed
 * part, which is saved as a JPEG at quality 90, with the output path returned under "result".
 */
package com.lansabex.hyb_wangyun_android.view.clipimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops a picture to aspectX:aspectY. The frame sits in the middle of the screen, the picture
 * covers it and can be dragged under it; 确定 writes what the frame holds to outputPath as a JPEG
 * and returns that path as extra "result".
 */
public class ClipImageActivity extends BaseActivity {
    private ClipView clipView;

    /**
     * Starts the builder chain; initView reads the extras back by the same keys, so the keys in
     * both places must match.
     */
    public static Builder prepare() {
        return new Builder();
    }

    public static class Builder {
        private final Intent intent = new Intent();

        public Builder aspectX(int aspectX) {
            intent.putExtra("aspectX", aspectX);
            return this;
        }

        public Builder aspectY(int aspectY) {
            intent.putExtra("aspectY", aspectY);
            return this;
        }

        public Builder inputPath(String inputPath) {
            intent.putExtra("inputPath", inputPath);
            return this;
        }

        public Builder outputPath(String outputPath) {
            intent.putExtra("outputPath", outputPath);
            return this;
        }

        public void startForResult(Activity activity, int requestCode) {
            activity.startActivityForResult(intent.setClass(activity, ClipImageActivity.class), requestCode);
        }
    }

    @Override
    public int getResId() {
        return R.layout.activity_clip_image;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {
        getCenter_txt().setText("裁剪图片");
        Bitmap bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("inputPath"));
        // A file that cannot be decoded closes the screen before any view is built, and no result
        // is set.
        if (bitmap == null) {
            ToastUtils.showShort(context, "图片读取失败");
            finish();
            return;
        }
        // A missing aspect extra counts as 1, so with neither given the frame is square; aspectX
        // 16 and aspectY 9 give a ratio of about 1.78.
        float ratio = getIntent().getIntExtra("aspectX", 1) / (float) getIntent().getIntExtra("aspectY", 1);
        clipView = new ClipView(context, bitmap, ratio);
        ((FrameLayout) findViewById(R.id.clip_frame)).addView(clipView);
        getRight_txt().setText("确定");
        getRight_txt().setOnClickListener(v -> {
            String outputPath = getIntent().getStringExtra("outputPath");
            // try-with-resources closes the stream on both paths; on a write failure the screen
            // stays open and no result is set.
            try (FileOutputStream out = new FileOutputStream(outputPath)) {
                clipView.crop().compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                ToastUtils.showShort(context, "图片保存失败");
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra("result", outputPath));
            finish();
        });
    }

    /** The picture (scaled to cover the frame, moved by dragging) under a frame of the given ratio. */
    static class ClipView extends View {
        private final Bitmap bitmap;
        private final float ratio;
        private final RectF frame = new RectF();
        private final Paint dim = new Paint();
        private final Paint border = new Paint();
        private float scale, left, top, lastX, lastY;

        ClipView(Context context, Bitmap bitmap, float ratio) {
            super(context);
            this.bitmap = bitmap;
            this.ratio = ratio;
            dim.setColor(0x99000000);
            border.setColor(Color.WHITE);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // The frame takes the width minus a margin of one fifteenth on each side, and its
            // height follows from the ratio; if that is too tall, the frame is fitted to the
            // height instead. Example: w 1080, h 1600, ratio 1 gives margin 72 and a 936 x 936
            // frame.
            float margin = w / 15f;
            float fw = w - 2 * margin, fh = fw / ratio;
            if (fh > h - 2 * margin) {
                fh = h - 2 * margin;
                fw = fh * ratio;
            }
            frame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
            // The larger of the two scales makes the picture cover the frame in both directions,
            // and left/top centre it on the frame; a 3000 x 2000 picture under a 936 frame scales
            // by 0.468, to 1404 x 936.
            scale = Math.max(fw / bitmap.getWidth(), fh / bitmap.getHeight());
            left = frame.centerX() - bitmap.getWidth() * scale / 2;
            top = frame.centerY() - bitmap.getHeight() * scale / 2;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The picture is drawn inside its own translated and scaled canvas state, which is
            // restored before the dimming so that the bands and the border use view coordinates.
            canvas.save();
            canvas.translate(left, top);
            canvas.scale(scale, scale);
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.restore();
            // Four rectangles dim everything outside the frame without covering it: full-width
            // bands above and below the frame, and side bands between them.
            canvas.drawRect(0, 0, getWidth(), frame.top, dim);
            canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), dim);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, dim);
            canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, dim);
            canvas.drawRect(frame, border);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // A move shifts the picture by the distance since the last event, clamped so left
            // stays between frame.right minus the scaled width and frame.left (likewise for top).
            // lastX/lastY are updated on every event, so a new touch-down resets the reference
            // point.
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // The picture always covers the frame.
                left = Math.min(frame.left, Math.max(frame.right - bitmap.getWidth() * scale, left + event.getX() - lastX));
                top = Math.min(frame.top, Math.max(frame.bottom - bitmap.getHeight() * scale, top + event.getY() - lastY));
                invalidate();
            }
            lastX = event.getX();
            lastY = event.getY();
            return true;
        }

        /** The part of the picture inside the frame. */
        Bitmap crop() {
            // Maps the frame back to picture pixels by undoing the translate and scale, and cuts
            // width and height at the picture's edge. In the example above, left is -162, so x =
            // (72 + 162) / 0.468 = 500, y = 0, and w = h = 2000.
            int x = Math.round((frame.left - left) / scale), y = Math.round((frame.top - top) / scale);
            int w = Math.min(bitmap.getWidth() - x, Math.round(frame.width() / scale));
            int h = Math.min(bitmap.getHeight() - y, Math.round(frame.height() / scale));
            return Bitmap.createBitmap(bitmap, x, y, w, h);
        }
    }
}
