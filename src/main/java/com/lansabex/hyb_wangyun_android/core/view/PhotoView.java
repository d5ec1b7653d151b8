package com.lansabex.hyb_wangyun_android.core.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that, after enable(), zooms with a pinch (1x to 4x, about the fingers) or a double
 * tap, and pans a zoomed picture without letting it leave the view. A single tap still reaches
 * the OnClickListener. Before enable() it is a plain ImageView.
 */
public class PhotoView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;
    /** Above this scale the picture counts as zoomed in. */
    private static final float ZOOMED = 1.01f;

    /** Fits the picture centred in the view, like FIT_CENTER. */
    private final Matrix baseMatrix = new Matrix();
    /** The user's zoom and pan, in view coordinates, applied on top of baseMatrix. */
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF rect = new RectF();
    private boolean zoomEnabled;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Turns on zoom and pan; the scale type becomes MATRIX and the picture is shown fitted. */
    public void enable() {
        if (zoomEnabled) {
            return;
        }
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(getContext(), new TapListener());
        zoomEnabled = true;
        super.setScaleType(ScaleType.MATRIX);
        resetZoom();
    }

    /** Zoom over the fitted picture, from 1 (not zoomed) to 4. */
    private float getScale() {
        return zoomMatrix.mapRadius(1f);
    }

    /** Back to the fitted, centred picture. */
    private void resetZoom() {
        if (!zoomEnabled) {
            return;
        }
        Drawable d = getDrawable();
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && w > 0 && h > 0) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            baseMatrix.setRectToRect(rect, new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        }
        zoomMatrix.reset();
        apply();
    }

    /** While zoom is on the scale type stays MATRIX. */
    @Override
    public void setScaleType(ScaleType scaleType) {
        if (!zoomEnabled) {
            super.setScaleType(scaleType);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetZoom();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        resetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /** Scales the zoom by factor about (x, y) in view coordinates, within 1x to 4x. */
    private void zoomBy(float factor, float x, float y) {
        float scale = getScale();
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        zoomMatrix.postScale(target / scale, target / scale, x - getPaddingLeft(), y - getPaddingTop());
        apply();
    }

    /** Keeps the picture within the view (centred along an axis it does not fill), then draws. */
    private void apply() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        Drawable d = getDrawable();
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float dx = bound(rect.left, rect.right, getWidth() - getPaddingLeft() - getPaddingRight());
            float dy = bound(rect.top, rect.bottom, getHeight() - getPaddingTop() - getPaddingBottom());
            zoomMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
    }

    /** The shift that brings [start, end] inside [0, size], or centres it when it is smaller. */
    private static float bound(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        return start > 0 ? -start : end < size ? size - end : 0;
    }

    private class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return performClick();
        }

        /** Zooms in to 2x about the tap, or back out to the fitted picture. */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (getScale() > ZOOMED) {
                resetZoom();
            } else {
                zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
            }
            return true;
        }

        /** Pans a zoomed picture; the parent may not take the gesture while it is zoomed. */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
            if (getScale() <= ZOOMED) {
                return false;
            }
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            zoomMatrix.postTranslate(-dx, -dy);
            apply();
            return true;
        }
    }
}
