/*
 * Draws a row of bars, one per defHeight entry, and animates their vertical scale to mimic a live
 * sound level. initView sizes each bar from defHeight; startRecord starts each bar after a random
 * delay, and each animation's listener starts the next one when it ends, so bars keep moving until
 * stopRecord sets isStop and ends the stored animators. The three height arrays are read with the
 * same index and must have equal length.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.lansabex.hyb_wangyun_android.R;

public class InvoiceInputView  extends LinearLayout {

    /**
     * Heights in units that format turns into 5 dp each; defHeight is each bar's laid-out height,
     * while maxHeight and minHeight bound its random target.
     */
    private double[] defHeight = {0.5, 0.5, 0.5, 0.5, 1, 2, 1.5, 5, 8, 10, 7, 9.5, 9, 8.5, 9, 10, 5, 4, 8, 4, 5, 8, 7, 1, 8, 9, 3, 9, 6, 6.5, 7, 8, 9, 5, 2, 4, 2, 1.5, 1, 1, 1, 1};
    private double[] maxHeight = {1, 1, 3, 0.5, 1.5, 2.5, 5, 10, 10, 7, 9.5, 9, 8.5, 9, 10, 5, 4, 8, 4, 5, 8, 7, 1, 8, 9, 3, 9, 6, 6.5, 7, 8, 9, 5, 2, 8, 4, 2, 1.5, 1, 1.5, 1.5, 1.5};
    private double[] minHeight = {0.5, 0.5, 0.5, 0.5, 1, 2, 1.5, 5, 5, 5, 2, 5, 1, 2, 1, 4, 1, 1, 1, 4.5, 5, 1, 2, 1, 4, 1, 2, 2, 4, 2.5, 5, 2, 1, 2, 2, 1, 1, 1.5, 1, 1, 1, 1};
    /**
     * One slot per bar holding its latest animator, so stopRecord can reach it.
     */
    ObjectAnimator[] mObjectAnimators = new ObjectAnimator[defHeight.length];

    public InvoiceInputView(Context context) {
        super(context);
        initView();
    }


    public InvoiceInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public InvoiceInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public InvoiceInputView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel for positive values.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Example: 10 becomes 50 dp, converted to pixels.
     */
    private float format(double x) {
        return InvoiceInputView.dip2px(getContext(), (float) (x * 5));
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < defHeight.length; i++) {
            View view = inflate(getContext(), R.layout.plugin_usercar_view_loading_voice, null);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (format(defHeight[i])));
            view.setLayoutParams(params);
            addView(view);
        }
    }
    /**
     * Read by every bar's listener; once true, a finished animation starts no successor.
     */
    private boolean isStop;
    public void stopRecord() {
        // Set before ending the animators because end fires onAnimationEnd, which would otherwise
        // start a new animation.
        isStop=true;
        for (ObjectAnimator animator : mObjectAnimators) {
            if (animator != null) {
                animator.end();
                animator.cancel();
            }
        }
    }
    public void startRecord() {
        isStop=false;
        for (int i = 0; i < defHeight.length; i++) {
            View item = getChildAt(i);
            int finalI = i;
            // A random start delay of up to 500 ms keeps the bars out of step.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // scaleY is the target height divided by the laid-out height; for bar 9
                    // (default 10, range 5 to 7) the target is 25 to 35 dp against 50 dp, a scale
                    // of 0.5 to 0.7.
                    float targetHeight = format(Math.random() * (maxHeight[finalI] - minHeight[finalI]) + minHeight[finalI]);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(item, "scaleY", new float[]{1f, targetHeight/ format(defHeight[finalI])});
                    animator.setDuration(500);
                    // Reverse with one repeat grows or shrinks to the target over 500 ms and
                    // returns to 1 over the next 500 ms, so each cycle ends at normal height.
                    animator.setRepeatMode(ObjectAnimator.REVERSE);
                    animator.addListener(new MyAnimatorListener(targetHeight/ format(defHeight[finalI]),item,finalI));
                    animator.setRepeatCount(1);
                    animator.start();
                    mObjectAnimators[finalI] = animator;
                }
            }, (long) (Math.random()*500));

        }
    }

    private class MyAnimatorListener implements Animator.AnimatorListener {
        private float startY;
        private int index;
        private View item;

        MyAnimatorListener(float startY,View item,int index) {
            this.startY = startY;
            this.index =index;
            this.item=item;
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        /**
         * Chains a fresh random target for the same bar, reusing this listener so the loop goes on
         * until isStop is set.
         */
        @Override
        public void onAnimationEnd(Animator animation) {
            if(isStop){
                return;
            }
            float targetHeight = format(Math.random() * (maxHeight[index] - minHeight[index]) + minHeight[index]);
            ObjectAnimator animator = ObjectAnimator.ofFloat(item, "scaleY", new float[]{1f,targetHeight/ format(defHeight[index])});
            animator.setDuration(200);
            animator.setRepeatMode(ObjectAnimator.REVERSE);
            startY=targetHeight/ format(defHeight[index]);
            animator.addListener(this);//引用自身；无限执行动画
            animator.setDuration(500);
            animator.setRepeatCount(1);
            animator.start();
            mObjectAnimators[index] = animator;

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }
}
