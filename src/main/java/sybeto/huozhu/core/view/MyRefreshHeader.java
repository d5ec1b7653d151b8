/*
 * Draws a pull-to-refresh header for SmartRefreshLayout made of three dots in a screen-wide 50 dp
 * strip. While the user drags, onMoving spreads the outer dots away from the middle one and
 * enlarges them slightly. It also switches all three from the gray drawable to refresh_dot once
 * percent passes 0.99. onReleased starts repeating pulse animators on the dots, staggered by 200
 * and 300 ms. cancelDotAnimation stops them and restores normal scale when the header returns to
 * zero offset or leaves the window; the six animator fields are shared between starting and
 * cancelling.
 */
package sybeto.huozhu.core.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import sybeto.huozhu.core.R;
import sybeto.huozhu.core.utils.ScreenUtils;

@SuppressLint("RestrictedApi")
public class MyRefreshHeader extends InternalAbstract implements RefreshHeader {

    /**
     * Strip height in dp, converted to pixels with DensityUtil in the constructor.
     */
    private static final int ViewHeight=50;
    private static final int dotMaxWidth = 10;
    View dot1;
    View dot2;
    View dot3;
    boolean isDetached=false;

    public MyRefreshHeader(Context context) {
        this(context,null);
    }

    public MyRefreshHeader(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public MyRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Tells the refresh layout to handle this header with its Scale spinner style.
        mSpinnerStyle = SpinnerStyle.Scale;
        DensityUtil densityUtil = new DensityUtil();

        FrameLayout frameLayout=new FrameLayout(context);
        // The strip is as wide as the screen and centered in this header, so dots with centered
        // gravity sit in its exact middle.
        RelativeLayout.LayoutParams rlp=new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(context), densityUtil.dip2px(ViewHeight));
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        frameLayout.setLayoutParams(rlp);
        dot1 = new View(context);
        dot2 = new View(context);
        dot3 = new View(context);
        dot1.setBackground(getContext().getResources().getDrawable(R.drawable.refresh_dot_gray));
        dot2.setBackground(getContext().getResources().getDrawable(R.drawable.refresh_dot_gray));
        dot3.setBackground(getContext().getResources().getDrawable(R.drawable.refresh_dot_gray));
        // Dots are added before their LayoutParams are read because addView assigns each child
        // default FrameLayout.LayoutParams; read earlier, getLayoutParams would be null and the
        // cast and field writes below would fail.
        frameLayout.addView(dot1);
        frameLayout.addView(dot2);
        frameLayout.addView(dot3);
        // All three dots start stacked at the center, sized 8, 10 and 8 dp; only the margins set
        // in onMoving pull the outer ones apart.
        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) dot1.getLayoutParams();
        params1.width = ScreenUtils.dip2px(context,8);
        params1.height = ScreenUtils.dip2px(context,8);
        params1.gravity = Gravity.CENTER;
        dot1.setLayoutParams(params1);
        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) dot2.getLayoutParams();
        params2.width = ScreenUtils.dip2px(context,10);
        params2.height = ScreenUtils.dip2px(context,10);
        params2.gravity = Gravity.CENTER;
        dot2.setLayoutParams(params2);
        FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams) dot3.getLayoutParams();
        params3.width = ScreenUtils.dip2px(context,8);
        params3.height = ScreenUtils.dip2px(context,8);
        params3.gravity = Gravity.CENTER;
        dot3.setLayoutParams(params3);
        addView(frameLayout);
    }
    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
        super.onInitialized(kernel, height, extendHeight);
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int headHeight, int extendHeight) {
        super.onStartAnimator(refreshLayout, headHeight, extendHeight);
    }


    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Once the header has sprung back to percent 0 with no finger on it, the pulse started in
        // onReleased is stopped and the dots return to scale 1.
        if(!isDragging&&percent==0f){
            cancelDotAnimation();
        }

        if (isDragging) {
            FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) dot1.getLayoutParams();
            FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) dot2.getLayoutParams();
            FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams) dot3.getLayoutParams();
            // Above 0.99 all three dots switch to refresh_dot, and pulling back below that
            // restores the gray drawable; both are reloaded on every drag event.
            if (percent>0.99) {
                dot1.setBackground(getContext().getResources().getDrawable(R.drawable.refresh_dot));
                dot2.setBackground(getContext().getResources().getDrawable(R.drawable.refresh_dot));
                dot3.setBackground(getContext().getResources().getDrawable(R.drawable.refresh_dot));
            } else {
                dot1.setBackground(getContext().getResources().getDrawable(R.drawable.refresh_dot_gray));
                dot2.setBackground(getContext().getResources().getDrawable(R.drawable.refresh_dot_gray));
                dot3.setBackground(getContext().getResources().getDrawable(R.drawable.refresh_dot_gray));
            }
            // The same margin goes on dot3's left and dot1's right, so with centered gravity they
            // move apart symmetrically around dot2; percent 0.5 gives 15 px each. From 1.2 on the
            // margins keep the last value set below it, so the spread stops growing.
            if (percent < 1.2) {
                params3.leftMargin = params1.rightMargin = (int) (30*percent);
            }
            // Size grows by percent*2 raw pixels on top of the integer 8 dp base before the int
            // cast: at percent 1.0 the outer dots are 2 px larger, while at 0.4 the extra 0.8 px
            // is truncated away. dot2 keeps its 10 dp size.
            params3.width=(int)(ScreenUtils.dip2px(getContext(),8)+percent*2);
            params3.height=(int)(ScreenUtils.dip2px(getContext(),8)+percent*2);
            dot3.setLayoutParams(params3);
            params1.width=(int)(ScreenUtils.dip2px(getContext(),8)+percent*2);
            params1.height=(int)(ScreenUtils.dip2px(getContext(),8)+percent*2);
            dot1.setLayoutParams(params1);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Animators with infinite repeat never end on their own, so they are cancelled before the
        // view leaves the window.
        cancelDotAnimation();
        super.onDetachedFromWindow();
    }

    /**
     * Six pulse animators, two per dot; they stay null until startDotAnimation or its delayed
     * runnables create them, hence the null checks in cancelDotAnimation.
     */
    ObjectAnimator objectAnimatorX;
    ObjectAnimator objectAnimatorY;
    ObjectAnimator objectAnimatorX2;
    ObjectAnimator objectAnimatorY2;
    ObjectAnimator objectAnimatorX3;
    ObjectAnimator objectAnimatorY3;

    private void startDotAnimation() {
        // Each animator runs 600 ms from scale 1.2 down to a lower value and reverses forever,
        // with OvershootInterpolator going slightly past each end; dot1 shrinks to 0.3, dot2 to
        // 0.5, dot3 to 0.7.
        objectAnimatorX = ObjectAnimator.ofFloat(dot1, "scaleX", 1.2f, 0.3f);
        objectAnimatorX.setDuration(600);
        objectAnimatorX.setInterpolator(new OvershootInterpolator());
        objectAnimatorX.setRepeatMode(ObjectAnimator.REVERSE);
        objectAnimatorX.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimatorX.start();

        objectAnimatorY = ObjectAnimator.ofFloat(dot1, "scaleY", 1.2f, 0.3f);
        objectAnimatorY.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimatorY.setDuration(600);
        objectAnimatorY.setInterpolator(new OvershootInterpolator());
        objectAnimatorY.setRepeatMode(ObjectAnimator.REVERSE);
        objectAnimatorY.start();

        // dot2 and dot3 start 200 and 300 ms after dot1 through postDelayed on this view, so the
        // three dots pulse out of phase.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                objectAnimatorX2 = ObjectAnimator.ofFloat(dot2, "scaleX", 1.2f, 0.5f);
                objectAnimatorX2.setDuration(600);
                objectAnimatorX2.setInterpolator(new OvershootInterpolator());
                objectAnimatorX2.setRepeatMode(ObjectAnimator.REVERSE);
                objectAnimatorX2.setRepeatCount(ObjectAnimator.INFINITE);
                objectAnimatorX2.start();

                objectAnimatorY2 = ObjectAnimator.ofFloat(dot2, "scaleY", 1.2f, 0.5f);
                objectAnimatorY2.setRepeatCount(ObjectAnimator.INFINITE);
                objectAnimatorY2.setDuration(600);
                objectAnimatorY2.setInterpolator(new OvershootInterpolator());
                objectAnimatorY2.setRepeatMode(ObjectAnimator.REVERSE);
                objectAnimatorY2.start();
            }
        }, 200);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                objectAnimatorX3 = ObjectAnimator.ofFloat(dot3, "scaleX", 1.2f, 0.7f);
                objectAnimatorX3.setDuration(600);
                objectAnimatorX3.setInterpolator(new OvershootInterpolator());
                objectAnimatorX3.setRepeatMode(ObjectAnimator.REVERSE);
                objectAnimatorX3.setRepeatCount(ObjectAnimator.INFINITE);
                objectAnimatorX3.start();

                objectAnimatorY3 = ObjectAnimator.ofFloat(dot3, "scaleY", 1.2f, 0.7f);
                objectAnimatorY3.setRepeatCount(ObjectAnimator.INFINITE);
                objectAnimatorY3.setDuration(600);
                objectAnimatorY3.setInterpolator(new OvershootInterpolator());
                objectAnimatorY3.setRepeatMode(ObjectAnimator.REVERSE);
                objectAnimatorY3.start();
            }
        }, 300);
    }

    private void cancelDotAnimation(){
        // Each dot's scale is reset to 1 over 1 ms so dots caught mid-pulse do not stay shrunk
        // after the ObjectAnimators below are cancelled.
        dot1.animate().scaleX(1.0f).scaleY(1.0f).setDuration(1).start();
        dot2.animate().scaleX(1.0f).scaleY(1.0f).setDuration(1).start();
        dot3.animate().scaleX(1.0f).scaleY(1.0f).setDuration(1).start();
        if (objectAnimatorX != null) objectAnimatorX.cancel();
        if (objectAnimatorY != null) objectAnimatorY.cancel();
        if (objectAnimatorX2 != null) objectAnimatorX2.cancel();
        if (objectAnimatorY2 != null) objectAnimatorY2.cancel();
        if (objectAnimatorX3 != null) objectAnimatorX3.cancel();
        if (objectAnimatorY3 != null) objectAnimatorY3.cancel();
    }
    /**
     * Releasing the pull starts the pulsing dots; they keep running until onMoving sees percent 0
     * without dragging or the view is detached.
     */
    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
        startDotAnimation();
    }
}
