package com.lansabex.hyb_wangyun_android.view.TimePicker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items; the item in the middle band is the selected one. A drag scrolls the
 * wheel and a fling (LoopViewGestureListener) throws it; at rest it snaps to the nearest item and
 * reports it to the listener (OnItemSelectedRunnable). setCurrentPosition selects without
 * reporting. The wheel wraps from the last item to the first unless setNotLoop was called.
 */
public class LoopView extends View {
    private static final int VISIBLE_ITEMS = 7;
    private List<String> items = new ArrayList<>();
    private boolean loop = true;
    /** Scroll offset in px: item i sits in the middle band at i * itemHeight. */
    private float totalScrollY;
    private float lastY;
    private final float itemHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private ValueAnimator animator;
    OnItemSelectedListener onItemSelectedListener;

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = paint.getTextSize() * 2.4f;
        gestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
    }

    /** New items; the selected index stays, moved onto the last item if the list is shorter. */
    public void setItems(List<String> items) {
        int index = Math.min(getSelectedItem(), items.size() - 1);
        stopAnimation();
        this.items = items;
        totalScrollY = Math.max(index, 0) * itemHeight;
        invalidate();
    }

    public List<String> getItems() {
        return items;
    }

    public void setNotLoop() {
        loop = false;
    }

    public void setListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /** Selects position without reporting it; a position outside the items is ignored. */
    public void setCurrentPosition(int position) {
        if (position < 0 || position >= items.size()) return;
        stopAnimation();
        totalScrollY = position * itemHeight;
        invalidate();
    }

    /** How a scroll was started: CLICK = by the code, after setCurrentPosition. */
    public enum ACTION { CLICK }

    /** Settles on the item nearest the current offset and reports it to the listener. */
    public void smoothScroll(ACTION action) {
        if (!items.isEmpty()) settle(totalScrollY, 200);
    }

    /** The first selection of new items, as setCurrentPosition. */
    public void setInitPosition(int position) {
        setCurrentPosition(position);
    }

    public int getSelectedItem() {
        if (items.isEmpty()) return 0;
        int index = Math.round(totalScrollY / itemHeight);
        return loop ? wrap(index) : Math.max(0, Math.min(index, items.size() - 1));
    }

    public String getItemString() {
        return items.isEmpty() ? "" : items.get(getSelectedItem());
    }

    public String getSelectedTxt() {
        return getItemString();
    }

    /** A fling at velocityY px/s (downwards positive): the wheel runs on, slows down and settles. */
    void scrollBy(float velocityY) {
        settle(totalScrollY - velocityY * 0.3f, 600);
    }

    private int wrap(int index) {
        return ((index % items.size()) + items.size()) % items.size();
    }

    private void stopAnimation() {
        ValueAnimator running = animator;
        animator = null;
        if (running != null) running.cancel();
    }

    /** Runs to the item nearest target, then reports the selection. */
    private void settle(float target, long duration) {
        stopAnimation();
        int index = Math.round(target / itemHeight);
        if (!loop) index = Math.max(0, Math.min(index, items.size() - 1));
        final ValueAnimator run = ValueAnimator.ofFloat(totalScrollY, index * itemHeight);
        run.setDuration(duration);
        run.setInterpolator(new DecelerateInterpolator());
        run.addUpdateListener(a -> {
            totalScrollY = (float) a.getAnimatedValue();
            invalidate();
        });
        run.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                if (animator != run) return;
                animator = null;
                totalScrollY = getSelectedItem() * itemHeight;
                if (onItemSelectedListener != null) post(new OnItemSelectedRunnable(LoopView.this));
            }
        });
        animator = run;
        run.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) return false;
        if (gestureDetector.onTouchEvent(event)) return true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                totalScrollY += lastY - event.getY();
                lastY = event.getY();
                if (!loop) totalScrollY = Math.max(0, Math.min(totalScrollY, (items.size() - 1) * itemHeight));
                invalidate();
                break;
            default:
                settle(totalScrollY, 200);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) return;
        float center = getHeight() / 2f;
        int middle = Math.round(totalScrollY / itemHeight);
        for (int i = middle - VISIBLE_ITEMS / 2 - 1; i <= middle + VISIBLE_ITEMS / 2 + 1; i++) {
            int index = loop ? wrap(i) : i;
            if (index < 0 || index >= items.size()) continue;
            float y = center + i * itemHeight - totalScrollY;
            paint.setColor(i == middle ? 0xFF333333 : 0xFFAAAAAA);
            canvas.drawText(items.get(index), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        paint.setColor(0xFFE5E5E5);
        canvas.drawLine(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2, paint);
        canvas.drawLine(0, center + itemHeight / 2, getWidth(), center + itemHeight / 2, paint);
    }
}
