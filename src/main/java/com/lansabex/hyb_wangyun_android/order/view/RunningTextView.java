/*
 * Shows a loading label followed by a growing run of dots, driven by a ValueAnimator that rewrites
 * the text on each frame. startAnimation replaces any running animator with an endless one-second
 * cycle, and endAnimation stops it and shows the final text. The window attach and detach
 * callbacks pause and resume that same animator while the view is off screen.
 */
package com.lansabex.hyb_wangyun_android.order.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RunningTextView extends TextView {
    /**
     * Each frame is padded with spaces to six characters, so the label keeps the same width as the
     * dots grow.
     */
    private String[] dotText={".     ","..    ","...   ","....  ","..... ","......"};
    ValueAnimator valueAnimator;
    private String txt;

    public RunningTextView(Context context) {
        super(context);
    }

    public RunningTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RunningTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RunningTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void endAnimation(CharSequence txt){
        if(valueAnimator!=null) {
            valueAnimator.end();
            valueAnimator.cancel();
            // Clearing the field keeps onAttachedToWindow from restarting an animation that has
            // been ended.
            valueAnimator = null;
        }
        setText(txt);
    }
    public void startAnimation(String loadingTxt){
        if(valueAnimator!=null){
            valueAnimator.end();
            valueAnimator.cancel();
            valueAnimator=null;
        }
        txt=loadingTxt;
         // ofInt(0, 6) can yield 6 at the end of a cycle, so the update below takes the value
         // modulo the array length, mapping 6 back to index 0.
         valueAnimator =ValueAnimator.ofInt(0,dotText.length).setDuration(1000);
        valueAnimator .setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                setText(loadingTxt+dotText[animatedValue%dotText.length]);
            }
        });
        valueAnimator .start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (valueAnimator != null && !valueAnimator.isStarted()) {
            valueAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
