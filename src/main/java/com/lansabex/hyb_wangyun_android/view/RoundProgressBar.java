/*
 * A custom view that draws a ring. Each draw uses a stroke one tenth of the view's shorter side,
 * paints a full grey circle as the track, and then draws the progress arc over it. Each setter
 * stores its value and calls invalidate, so the next draw uses it.
 */
package com.lansabex.hyb_wangyun_android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring: a grey track and, clockwise from the top, an arc in the progress colour for
 * progress / max of the circle.
 */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int roundProgressColor = Color.GRAY;
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setRoundProgressColor(int roundProgressColor) {
        this.roundProgressColor = roundProgressColor;
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        // Progress above max is cut down to max, so the arc stops at a full circle.
        this.progress = Math.min(progress, max);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(width);
        // The oval is inset by half the stroke so the stroke's outer edge stays inside the view;
        // for a 200 px square the stroke is 20 and the oval runs from 10 to 190.
        oval.set(width / 2, width / 2, getWidth() - width / 2, getHeight() - width / 2);
        paint.setColor(Color.parseColor("#EEEEEE"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(roundProgressColor);
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
    }
}
