/*
 * A NestedScrollView whose content starts with a tall blank space view, so the content sits low on
 * the screen over whatever is behind it. Touches on that blank view go to dispatchView; all other
 * touches scroll, and on release or after a fling the view snaps to 45% of screen height whenever
 * scrollY is at or below that mark. Scroll position also slides a title view in or out, sets the
 * alpha of a gradient mask and is reported to an optional MyScrollViewListener. setDispatchView
 * must run once the first child exists, because it sizes the space view and installs the scroll
 * listener. minHeight, the title view and the mask must be set before scrolling starts, since the
 * scroll handlers read them.
 */
package com.lansabex.hyb_wangyun_android.order.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.apkfuns.logutils.LogUtils;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;

public class MyDetailsScrollView extends NestedScrollView {
    private View titleLayout;//标题View
    /**
     * Pixels, replaced in setTitleStatus by the title view's height, which is 0 if that view has
     * not been laid out yet.
     */
    private int titleHeight = 100;//标题高度
    private ObjectAnimator showAnimator, hideAnimator;
    private View mask;
    private GradientDrawable gradientDrawable;

    public MyDetailsScrollView(Context context) {
        super(context);
    }


    public MyDetailsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyDetailsScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only this constructor sets up the space view here, and only when a child already exists;
        // the other constructors leave it to a later setDispatchView call.
        if (getChildCount() > 0) {
            setDispatchView(null);
        }
    }


    /**
     * The blank space_view found inside the first child; touches inside it are forwarded.
     */
    View emptyView;
    private View moneyView;
    View dispatchView;//空白区域的触摸事件转交给此View处理

    /**
     * Expects the first child to be a LinearLayout that holds a view with id space_view.
     */
    private void initSpaceView() {
        gradientDrawable = new GradientDrawable();
        gradientDrawable.setColors(new int[]{Color.parseColor("#444444"), Color.parseColor("#ffffff")});
        final int height = ScreenUtils.getScreenHeight(getContext());
        LinearLayout child = (LinearLayout) getChildAt(0);
        emptyView = child.findViewById(R.id.space_view);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emptyView.getLayoutParams();
        // Leaves minHeight dp of content showing at scroll 0; with a 2000 px screen and minHeight
        // 100 dp at density 3, the space is 2000 - 300 = 1700 px.
        layoutParams.height = height - ScreenUtils.dip2px(getContext(), minHeight);
        emptyView.setLayoutParams(layoutParams);
        setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int x, int y, int oldx, int oldy) {
                if (myScrollViewListener != null) {
                    myScrollViewListener.onScroll(y);
                }
                // The threshold is the space height minus the title height: with 1700 px of space
                // and a 150 px title, the title hides at y >= 1550 and shows below that.
                if (y >= height - ScreenUtils.dip2px(getContext(), minHeight) - titleHeight) {
                    if (myScrollViewListener != null) {
                        myScrollViewListener.onHideTitle();
                    }
                    onHideTitle();
                } else if (y < height - ScreenUtils.dip2px(getContext(), minHeight) - titleHeight) {
                    if (myScrollViewListener != null) {
                        myScrollViewListener.onShowTitle();
                    }
                    onShowTitle();
                }

                // Scroll range plus viewport equal to the child height means the bottom of the
                // content is showing, and that is when onScrollTop fires.
                if (getChildAt(0)!=null&&getChildAt(0).getMeasuredHeight() == getScrollY() + getHeight()) {
                    if (myScrollViewListener != null) {
                        myScrollViewListener.onScrollTop();
                    }
                }
                // After a fling, each scroll step re-checks the snap, but only once the finger has
                // been lifted.
                if (isFling && isTouchUp) {
                    checkPosition();
                }
            }
        });
    }

    /**
     * Static, so every instance shares it; it must be set before setDispatchView because
     * initSpaceView reads it.
     */
    public static int minHeight;
    int topId, bottomId;

    public void setDispatchView(View dispatchView) {
        initSpaceView();
        this.dispatchView = dispatchView;

    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        // Flags the fling so the scroll listener applies the snap once the touch has ended.
        isFling = true;

        return super.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        LogUtils.e("onNestedFling velocityY=" + velocityY + "consumed " + consumed);
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        LogUtils.e("onNestedPreFling velocityY=" + velocityY);
        return super.onNestedPreFling(target, velocityX, velocityY);
    }

    /**
     * 记录手指按下时的横纵坐标。
     */
    private float xDistance, yDistance, xLast, yLast;

    /**
     * 当NestedScrollView 需要获取手势的时候拦截手势，
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Distances start again at each ACTION_DOWN and add up the absolute movement
                // across the whole gesture.
                xDistance = yDistance = 0f;
                xLast = event.getX();
                yLast = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = event.getX();
                final float curY = event.getY();
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                // Moves of (10,2) then (8,3) give xDistance 18 against yDistance 5, so the gesture
                // is left to the child; the test runs again on each move.
                if (xDistance > yDistance) {
                    return false;
                }

        }

        return super.onInterceptTouchEvent(event);
    }


    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        try {
            // isViewUnder turns these view-relative coordinates into screen coordinates before
            // testing.
            if (isViewUnder(emptyView, (int) ev.getX(), (int) ev.getY())) {
                if (dispatchView != null) {
                    // A forwarded event returns at once and never reaches this view, so isTouchUp
                    // is left as it was.
                    return dispatchView.dispatchTouchEvent(ev);
                }
            }
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    isTouchUp = false;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // UP and CANCEL both end the touch and run the snap check right away.
                    isTouchUp = true;
                    checkPosition();
                    break;
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public boolean isShowMoneyView() {
        if (moneyView == null) {
            return false;
        }
        return moneyView.getVisibility() == VISIBLE;
    }

    public void setTopAndBottomId(int topId, int bottomId) {
        this.topId = topId;
        this.bottomId = bottomId;
    }


    public int getBottomHeight() {
        int screenHeight = ScreenUtils.getScreenHeight(getContext());
        // A 2000 px screen gives 900.
        return (int) (screenHeight * 0.45);
    }

    public void checkPosition() {
        final int y = getBottomHeight();
        // Only positions at or below the mark snap; content scrolled further up is left alone.
        // Posting runs the snap after the current event, and fling(0) halts any running fling
        // before the smooth scroll.
        if (getScrollY() <= y) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Clearing isFling before the smooth scroll stops the scroll events it causes
                    // from running the check again.
                    isFling = false;
                    fling(0);
                    smoothScrollTo(0, y);
                    postInvalidate();
                }
            });
        }

    }

    public interface MyScrollViewListener {
        void onScroll(int y);

        void onShowTitle();//显示标题回调

        void onHideTitle();//隐藏标题回调

        void onScrollTop();//滑到底部回调
    }

    /**
     * After 100 ms it stops any fling and scrolls to getBottomHeight whatever the current position
     * is.
     */
    public void initPosition(final boolean isNeedDispatch, final boolean isCheckTop) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                int extraHeight = 0;
                if (isShowMoneyView()) {
                    extraHeight = moneyView.getHeight();
                }
                int y = getBottomHeight();
                isFling = false;
                fling(0);
                smoothScrollTo(0, y);
            }
        }, 100);


    }

    MyScrollViewListener myScrollViewListener;
    /**
     * isFling is set by dispatchNestedPreFling and cleared by a snap; isTouchUp is true between
     * gestures.
     */
    private boolean isFling = false, isTouchUp = true;

    public void setMyScrollViewListener(MyScrollViewListener myScrollViewListener) {
        this.myScrollViewListener = myScrollViewListener;
    }

    public void onShowTitle() {
        if (titleLayout == null) {
            return;
        }
        if (showAnimator == null) {
            // Built once from the title's height at the first call, so later height changes do not
            // affect it.
            showAnimator = ObjectAnimator.ofFloat(titleLayout, "translationY", -titleLayout.getHeight(), 0);
            showAnimator.setDuration(200);
        }
        // Starts only when the title is fully hidden and no show animation is running, so repeated
        // scroll events don't restart it.
        if (!showAnimator.isRunning() && titleLayout.getTranslationY() == -titleLayout.getHeight()) {
            showAnimator.start();
        }

        // Alpha 0 makes the mask see-through while the title shows; onHideTitle sets 160 out of
        // 255.
        gradientDrawable.setAlpha(0);
        mask.setBackground(gradientDrawable);


    }

    public void onHideTitle() {
        if (hideAnimator == null) {
            hideAnimator = ObjectAnimator.ofFloat(titleLayout, "translationY", 0, -titleLayout.getHeight());
            hideAnimator.setDuration(200);
        }
        // Runs only from the fully shown position (translation 0), so each scroll past the
        // threshold does not replay the animation.
        if (!hideAnimator.isRunning() && titleLayout.getTranslationY() == 0) {
            hideAnimator.start();
        }
        gradientDrawable.setAlpha(160);
        mask.setBackground(gradientDrawable);
    }

    public void setTitleStatus(View titleLayout) {
        this.titleLayout = titleLayout;
        // Read at call time; calling before layout gives 0 and moves the hide threshold down to
        // the full space height.
        titleHeight = titleLayout.getHeight();
        LogUtils.e("titleHeight=" + titleHeight);
    }

    public void setMaskStatus(View mask) {
        this.mask = mask;
    }

    public void setShowMoneyView(View moneyView) {
        this.moneyView = moneyView;
    }

    /**
     * Example: this view at screen (0,200) and a touch at (50,100) gives the screen point
     * (50,300), which is tested against the view's screen rectangle, including its left and top
     * edges but not its right and bottom edges.
     */
    private boolean isViewUnder(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        //将触摸点转换为屏幕坐标后再与view的位置比较
        int[] topViewLocation = new int[2];
        (this).getLocationOnScreen(topViewLocation);
        x = topViewLocation[0] + x;
        y = topViewLocation[1] + y;

        return x >= viewLocation[0] && x < viewLocation[0] + view.getWidth() &&
                y >= viewLocation[1] && y < viewLocation[1] + view.getHeight();
    }
}
