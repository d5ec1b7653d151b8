package com.lansabex.hyb_wangyun_android.core.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an activity's content. A drag that starts within {@link #setEdgeSize edge size} pixels of
 * the left edge slides the content to the right; releasing it past the threshold, or flinging it
 * to the right, slides it off screen and finishes the activity without a transition animation.
 * Otherwise the content settles back.
 */
public class SwipeBackLayout extends FrameLayout {

    /** The only supported edge: drags start at the left edge and move the content right. */
    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;

    public static final int STATE_IDLE = ViewDragHelper.STATE_IDLE;
    public static final int STATE_DRAGGING = ViewDragHelper.STATE_DRAGGING;
    public static final int STATE_SETTLING = ViewDragHelper.STATE_SETTLING;

    /** Fraction of the content width past which a release finishes the activity. */
    private static final float SCROLL_THRESHOLD = 0.3f;
    private static final int DEFAULT_EDGE_SIZE_DP = 20;
    private static final int MIN_FLING_VELOCITY_DP = 400;

    public interface SwipeListener {
        /** Called when the drag state changes to one of the STATE_* constants. */
        void onScrollStateChange(int state, float scrollPercent);

        /** Called when a touch goes down inside the tracked edge. */
        void onEdgeTouch(int edgeFlag);

        /** Called once per drag when the content is dragged past the finish threshold. */
        void onScrollOverThreshold();
    }

    private final ViewDragHelper dragHelper;
    private final List<SwipeListener> listeners = new ArrayList<>();
    private Activity activity;
    private View content;
    private Drawable shadowLeft;
    private int edgeFlags = EDGE_LEFT;
    private int edgeSize;
    private boolean gestureEnabled = true;
    private boolean edgeDown;
    private boolean overThreshold;
    /** Left of the content as laid out by FrameLayout, and how far the drag has moved it. */
    private int restLeft;
    private int contentOffset;
    private float scrollPercent;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        edgeSize = (int) (DEFAULT_EDGE_SIZE_DP * density + 0.5f);
        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
        dragHelper.setMinVelocity(MIN_FLING_VELOCITY_DP * density);
    }

    /** Width in pixels of the edge strip in which a drag may start. */
    public void setEdgeSize(int size) {
        edgeSize = size;
    }

    /** Edges that start a drag; only {@link #EDGE_LEFT} has an effect. */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
    }

    public void setEnableGesture(boolean enable) {
        gestureEnabled = enable;
    }

    public void addSwipeListener(SwipeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Sets the drawable drawn left of the sliding content; ignored unless edgeFlag has EDGE_LEFT. */
    public void setShadow(int resId, int edgeFlag) {
        if ((edgeFlag & EDGE_LEFT) != 0) {
            Drawable shadow = ContextCompat.getDrawable(getContext(), resId);
            shadowLeft = shadow == null ? null : shadow.mutate();
            invalidate();
        }
    }

    /**
     * Moves the decor view's first child (the window's content root) into this layout and puts
     * this layout in its place, at the same index, so other decor children keep their z-order.
     */
    public void attachToActivity(Activity activity) {
        if (content != null) {
            return;
        }
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        TypedArray a = activity.getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.windowBackground, android.R.attr.windowIsTranslucent});
        Drawable background = a.getDrawable(0);
        boolean translucent = a.getBoolean(1, false);
        a.recycle();
        // The window background travels with the content; on a translucent window the decor's
        // copy is dropped so a drag reveals the activity underneath.
        if (decorChild.getBackground() == null && background != null) {
            decorChild.setBackground(background);
            if (translucent) {
                decor.setBackground(null);
            }
        }
        int index = decor.indexOfChild(decorChild);
        decor.removeView(decorChild);
        addView(decorChild); // keeps the FrameLayout.LayoutParams it had in the decor view
        content = decorChild;
        decor.addView(this, index, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!gestureEnabled || content == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            edgeDown = (edgeFlags & EDGE_LEFT) != 0 && ev.getX() <= edgeSize;
            if (edgeDown) {
                for (SwipeListener l : new ArrayList<>(listeners)) {
                    l.onEdgeTouch(EDGE_LEFT);
                }
            }
        }
        try {
            return dragHelper.shouldInterceptTouchEvent(ev);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            // ViewDragHelper can lose track of pointers on some multi-touch sequences.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!gestureEnabled || content == null) {
            return super.onTouchEvent(ev);
        }
        try {
            dragHelper.processTouchEvent(ev);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            return false;
        }
        return edgeDown || dragHelper.getViewDragState() != STATE_IDLE;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (content != null) {
            // A layout pass puts the content back at rest; re-apply the drag offset.
            restLeft = content.getLeft();
            if (contentOffset != 0) {
                content.offsetLeftAndRight(contentOffset);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == content && contentOffset > 0 && shadowLeft != null) {
            int width = shadowWidth();
            shadowLeft.setBounds(child.getLeft() - width, child.getTop(), child.getLeft(), child.getBottom());
            shadowLeft.setAlpha((int) ((1f - scrollPercent) * 255));
            shadowLeft.draw(canvas);
        }
        return result;
    }

    private int shadowWidth() {
        return shadowLeft == null ? 0 : Math.max(0, shadowLeft.getIntrinsicWidth());
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == content && edgeDown;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return child == content ? child.getWidth() : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(restLeft, Math.min(left, restLeft + child.getWidth()));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
            contentOffset = left - restLeft;
            int width = child.getWidth();
            scrollPercent = width == 0 ? 0f : Math.min(1f, Math.abs(contentOffset / (float) width));
            if (scrollPercent < SCROLL_THRESHOLD) {
                overThreshold = false;
            } else if (!overThreshold && dragHelper.getViewDragState() == STATE_DRAGGING) {
                overThreshold = true;
                for (SwipeListener l : new ArrayList<>(listeners)) {
                    l.onScrollOverThreshold();
                }
            }
            invalidate();
        }

        @Override
        public void onViewReleased(View child, float xvel, float yvel) {
            // xvel is 0 below the fling velocity, so a slow release falls back to the threshold.
            boolean finish = xvel > 0 || (xvel == 0 && scrollPercent > SCROLL_THRESHOLD);
            int targetLeft = finish ? restLeft + child.getWidth() + shadowWidth() : restLeft;
            dragHelper.settleCapturedViewAt(targetLeft, child.getTop());
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            for (SwipeListener l : new ArrayList<>(listeners)) {
                l.onScrollStateChange(state, scrollPercent);
            }
            if (state == STATE_IDLE && scrollPercent >= 1f && activity != null && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }
    }
}
