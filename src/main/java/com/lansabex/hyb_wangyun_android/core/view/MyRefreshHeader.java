/*
 * Draws a pull-to-refresh header for the SmartRefresh layout as three round dots centered in a
 * full-width frame 50 dp tall. While the user drags, onMoving turns the dots from the gray
 * drawable to the colored one near a full pull, pushes the outer dots apart and grows them
 * slightly. On release, onReleased starts repeating, staggered scale pulses on the dots. The
 * pulses stop in cancelDotAnimation when the header slides back to zero offset or leaves the
 * window; the six animator fields are shared between the start and cancel paths so that cancel can
 * reach them.
 */
package com.lansabex.hyb_wangyun_android.core.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class MyRefreshHeader extends InternalAbstract implements RefreshHeader {
    private static final int ViewHeight = 50;
    /**
     * dot1 and dot3 are the outer dots that onMoving moves and resizes; dot2 stays centered at its
     * 10 dp size.
     */
    View dot1, dot2, dot3;
    private static final int dotMaxWidth = 10;//刷新点点的最大尺寸
    boolean isDetached = false;//View 是否 detach
    /**
     * Created by startDotAnimation and cancelled by cancelDotAnimation; each stays null until the
     * first release, which is why cancel checks every one.
     */
    ObjectAnimator objectAnimatorX;
    ObjectAnimator objectAnimatorY;
    ObjectAnimator objectAnimatorX2;
    ObjectAnimator objectAnimatorY2;
    ObjectAnimator objectAnimatorX3;
    ObjectAnimator objectAnimatorY3;

    public MyRefreshHeader(Context context) {
        this(context,null);
    }

    public MyRefreshHeader(Context context,AttributeSet attrs) {
        this(context,attrs,0);
    }

    public MyRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSpinnerStyle =  SpinnerStyle.Scale;//指定为拉伸，不能null
        DensityUtil densityUtil = new DensityUtil();
        FrameLayout frameLayout = new FrameLayout(context);
        // The frame spans the screen width, is 50 dp tall and is centered in this header; its dots
        // all sit on the same center point until onMoving adds margins.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(context), densityUtil.dip2px(50));
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        frameLayout.setLayoutParams(lp);
        dot1 = new View(context);
        dot2 = new View(context);
        dot3 = new View(context);
        dot1.setBackground(getContext().getResources().getDrawable(R.drawable.refresh_dot_gray));
        dot2.setBackground(getContext().getResources().getDrawable(R.drawable.refresh_dot_gray));
        dot3.setBackground(getContext().getResources().getDrawable(R.drawable.refresh_dot_gray));
        frameLayout.addView(dot1);
        frameLayout.addView(dot2);
        frameLayout.addView(dot3);
        // addView gave each dot default FrameLayout params, so they can be cast and edited here;
        // the outer dots start at 8 dp and the middle one at 10 dp, all centered.
        FrameLayout.LayoutParams lpFrame = (FrameLayout.LayoutParams) dot1.getLayoutParams();
        lpFrame.width = ScreenUtils.dip2px(context, 8);
        lpFrame.height = ScreenUtils.dip2px(context, 8);
        lpFrame.gravity = Gravity.CENTER;
        dot1.setLayoutParams(lpFrame);
        FrameLayout.LayoutParams lpFrame2 = (FrameLayout.LayoutParams) dot2.getLayoutParams();
        lpFrame2.width = ScreenUtils.dip2px(context, 10);
        lpFrame2.height = ScreenUtils.dip2px(context, 10);
        lpFrame2.gravity = Gravity.CENTER;
        dot2.setLayoutParams(lpFrame2);
        FrameLayout.LayoutParams lpFrame3 = (FrameLayout.LayoutParams) dot3.getLayoutParams();
        lpFrame3.width = ScreenUtils.dip2px(context, 8);
        lpFrame3.height = ScreenUtils.dip2px(context, 8);
        lpFrame3.gravity = Gravity.CENTER;
        dot3.setLayoutParams(lpFrame3);
        this.addView(frameLayout);
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        super.onInitialized(kernel,height,maxDragHeight);
    }


    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        super.onStartAnimator(layout,height,maxDragHeight);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Not dragging with percent exactly 0 means the header has returned to rest after a
        // refresh, so the pulsing started on release is stopped and the scales are reset.
        if (!isDragging && percent == 0) {
            cancelDotAnimation();//回到原位时停止动画
        }
        if (isDragging) {
            FrameLayout.LayoutParams dot1LayoutParams = (FrameLayout.LayoutParams) dot1.getLayoutParams();
            FrameLayout.LayoutParams dot2LayoutParams = (FrameLayout.LayoutParams) dot2.getLayoutParams();
            FrameLayout.LayoutParams dot3LayoutParams = (FrameLayout.LayoutParams) dot3.getLayoutParams();
            // percent is the pull distance relative to the header height; above 0.99 the dots
            // switch to the colored drawable, and below it they go back to gray, so dragging back
            // under full height reverts the color.
            if (percent > 0.99) {
                dot1.setBackground(getContext().getResources().getDrawable(R.drawable.refresh_dot));
                dot2.setBackground(getContext().getResources().getDrawable(R.drawable.refresh_dot));
                dot3.setBackground(getContext().getResources().getDrawable(R.drawable.refresh_dot));
            } else {
                dot1.setBackground(getContext().getResources().getDrawable(R.drawable.refresh_dot_gray));
                dot2.setBackground(getContext().getResources().getDrawable(R.drawable.refresh_dot_gray));
                dot3.setBackground(getContext().getResources().getDrawable(R.drawable.refresh_dot_gray));
            }
            // With CENTER gravity, a left margin shifts dot3 right and a right margin shifts dot1
            // left, each by 30 * percent pixels; for example, percent 0.5 gives 15 px each way.
            // From 1.2 on, the margins keep their last value, so the spread stays under 36 px.
            if (percent < 1.2) {
                dot3LayoutParams.leftMargin = (int) (30 * percent);
                dot1LayoutParams.rightMargin = (int) (30 * percent);
            }
            // The outer dots grow from 8 dp by 2 * percent pixels, truncated to int, so percent
            // 1.0 adds 2 px; unlike the margins, this growth has no upper cutoff.
            dot3LayoutParams.width = (int) (ScreenUtils.dip2px(getContext(), 8) + 2 * percent);
            dot3LayoutParams.height = (int) (ScreenUtils.dip2px(getContext(), 8) + 2 * percent);
            dot3.setLayoutParams(dot3LayoutParams);
            dot1LayoutParams.width = (int) (ScreenUtils.dip2px(getContext(), 8) + 2 * percent);
            dot1LayoutParams.height = (int) (ScreenUtils.dip2px(getContext(), 8) + 2 * percent);
            dot1.setLayoutParams(dot1LayoutParams);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the infinitely repeating animators before detaching so they do not keep running
        // on a view that is no longer in a window.
        cancelDotAnimation();
        super.onDetachedFromWindow();
    }

    /**
     * Each dot pulses between scale 1.2 and a smaller scale (0.3, 0.5 and 0.7 for dots 1 to 3)
     * over 600 ms, reversing forever with an overshoot; X and Y share the same values so each dot
     * scales evenly.
     */
    private void startDotAnimation(){
        objectAnimatorX = ObjectAnimator.ofFloat(dot1,"scaleX",new float[]{1.2f,0.3f});
        objectAnimatorX.setDuration(600);
        objectAnimatorX.setInterpolator(new OvershootInterpolator());
        objectAnimatorX.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimatorX.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimatorX.start();

        objectAnimatorY = ObjectAnimator.ofFloat(dot1,"scaleY",new float[]{1.2f,0.3f});
        objectAnimatorY.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimatorY.setDuration(600);
        objectAnimatorY.setInterpolator(new OvershootInterpolator());
        objectAnimatorY.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimatorY.start();

        // dot2 starts 200 ms after dot1 and dot3 starts 300 ms after it, which offsets their
        // phases so the pulse ripples across the row.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                objectAnimatorX2 = ObjectAnimator.ofFloat(dot2,"scaleX",new float[]{1.2f,0.5f});
                objectAnimatorX2.setDuration(600);
                objectAnimatorX2.setInterpolator(new OvershootInterpolator());
                objectAnimatorX2.setRepeatMode(ValueAnimator.REVERSE);
                objectAnimatorX2.setRepeatCount(ValueAnimator.INFINITE);
                objectAnimatorX2.start();

                objectAnimatorY2 = ObjectAnimator.ofFloat(dot2,"scaleY",new float[]{1.2f,0.5f});
                objectAnimatorY2.setRepeatCount(ValueAnimator.INFINITE);
                objectAnimatorY2.setDuration(600);
                objectAnimatorY2.setInterpolator(new OvershootInterpolator());
                objectAnimatorY2.setRepeatMode(ValueAnimator.REVERSE);
                objectAnimatorY2.start();
            }
        },200);

        postDelayed(new Runnable() {
            @Override
            public void run() {
                objectAnimatorX3 = ObjectAnimator.ofFloat(dot3,"scaleX",new float[]{1.2f,0.7f});
                objectAnimatorX3.setDuration(600);
                objectAnimatorX3.setInterpolator(new OvershootInterpolator());
                objectAnimatorX3.setRepeatMode(ValueAnimator.REVERSE);
                objectAnimatorX3.setRepeatCount(ValueAnimator.INFINITE);
                objectAnimatorX3.start();

                objectAnimatorY3 = ObjectAnimator.ofFloat(dot3,"scaleY",new float[]{1.2f,0.7f});
                objectAnimatorY3.setRepeatCount(ValueAnimator.INFINITE);
                objectAnimatorY3.setDuration(600);
                objectAnimatorY3.setInterpolator(new OvershootInterpolator());
                objectAnimatorY3.setRepeatMode(ValueAnimator.REVERSE);
                objectAnimatorY3.start();
            }
        },300);
    }

    private void cancelDotAnimation(){
        // A 1 ms view animation snaps each dot's scale back to 1, because cancelling an
        // ObjectAnimator leaves the scale wherever it stopped.
        dot1.animate().scaleX(1f).scaleY(1f).setDuration(1).start();
        dot2.animate().scaleX(1f).scaleY(1f).setDuration(1).start();
        dot3.animate().scaleX(1f).scaleY(1f).setDuration(1).start();
        if(objectAnimatorX != null){
            objectAnimatorX.cancel();
        }
        if(objectAnimatorY != null){
            objectAnimatorY.cancel();
        }
        if(objectAnimatorX2 != null){
            objectAnimatorX2.cancel();
        }
        if(objectAnimatorY2 != null){
            objectAnimatorY2.cancel();
        }
        if(objectAnimatorX3 != null){
            objectAnimatorX3.cancel();
        }
        if(objectAnimatorY3 != null){
            objectAnimatorY3.cancel();
        }
    }
    @Override
    public void onReleased(RefreshLayout layout, int height, int maxDragHeight) {
        // Starts the pulses when the finger lifts; they run until onMoving sees the header back at
        // offset zero or the view detaches.
        startDotAnimation();
    }
}
