/*
 * Scroll container laid over another view. Its first child is a LinearLayout holding a spacer
 * (space_view); touches on the spacer, or on cl_time outside ll_time, ll_address and my_location,
 * are forwarded to dispatchView. Scroll changes are reported to MyScrollViewListener and toggle
 * the title against a threshold. When the finger lifts, or a fling continues after lifting,
 * checkPosition may snap the scroll to an offset computed from the screen positions of
 * divider_detail, ll_time and the optional money view. setShowMoneyView must come before any snap,
 * and setBottomHeight before setDispatchView, because those read the values they set.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar.view;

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

public class MyScrollView extends NestedScrollView {

    private ObjectAnimator hideAnimator;
    private ObjectAnimator showAnimator;
    private View titleLayout;
    private GradientDrawable gradientDrawable;
    View dispatchView;
    MyScrollViewListener myScrollViewListener;
    private boolean hasHeight;
    View emptyView;
    private float xDistance;
    private float xLast;
    private float yDistance;
    private float yLast;
    View pager;
    /**
     * Margin for the title threshold; setTitleStatus replaces it with the title layout's height.
     */
    private int titleHeight = 100;
    /**
     * Spacer inset in dp, subtracted from the screen height when setDispatchView sizes the spacer.
     */
    private int bottomHeight = 0;
    public static final int minHeight = 0;

    public void setBottomHeight(int bottomHeight) {
        this.bottomHeight = bottomHeight;
    }

    public MyScrollView(Context context) {
        super(context);

    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Calls setDispatchView only if children already exist, since initSpaceView reads the
        // first child.
        if (getChildCount() > 0) {
            setDispatchView(null);
        }
    }

    /**
     * Sizes the spacer and installs the scroll listener; setOnScrollChangeListener replaces any
     * earlier one, so repeated calls leave a single listener. Example: a 1920 px screen with
     * bottomHeight 200 at density 3 gives a 1320 px spacer, while isMyCar fixes it at 80 dp.
     */
    private void initSpaceView(boolean isMyCar) {
        gradientDrawable = new GradientDrawable();//创建drawable
        gradientDrawable.setColors(new int[]{Color.parseColor("#444444"),
                Color.parseColor("#ffffff")});

        int height = ScreenUtils.getScreenHeight(getContext());
        emptyView = ((LinearLayout) getChildAt(0)).findViewById(R.id.space_view);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emptyView.getLayoutParams();

        if (isMyCar) {
            layoutParams.height = ScreenUtils.dip2px(getContext(), 80.0f);
        } else {
            layoutParams.height = height - ScreenUtils.dip2px(getContext(), bottomHeight);
        }
        emptyView.setLayoutParams(layoutParams);

        setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY,
                                       int oldScrollX, int oldScrollY) {
                if (myScrollViewListener != null) {
                    myScrollViewListener.onScroll(scrollY);
                }
                // Runs on every scroll change, not only when the threshold is crossed, so
                // listeners get repeated onHideTitle or onShowTitle calls. With a 1920 px screen
                // and titleHeight 100, taking the zero-dp term as 0, the title hides from scrollY
                // 1820 upward.
                if (scrollY >= height - ScreenUtils.dip2px(getContext(), 0) - titleHeight) {
                    if (myScrollViewListener != null) {
                        myScrollViewListener.onHideTitle();
                    }
                    onHideTitle();
                } else if (scrollY < height - ScreenUtils.dip2px(getContext(), 0) - titleHeight) {
                    if (myScrollViewListener != null) {
                        myScrollViewListener.onShowTitle();
                    }
                    onShowTitle();
                }
                //第一步：获取子视图View
                View view = getChildAt(0);
                if (view != null) {
                    //当前子视图真实高度  ==  当前予以可见的界面高度
                    if (view.getMeasuredHeight() == getScrollY() + getHeight()) {
                        //滑动到底部
                        if (myScrollViewListener != null) {
                            // Reached when content height equals scroll offset plus viewport
                            // height, that is at the bottom edge, yet the callback invoked is
                            // onScrollTop.
                            myScrollViewListener.onScrollTop();
                        }
                    }
                }
                // isFling is set by dispatchNestedPreFling and isTouchUp by an up or cancel event,
                // so momentum scroll steps after release re-run the snap check. The posted snap
                // clears isFling to stop the repeats.
                if(isFling&&isTouchUp) {
                    checkPosition();
                }
            }
        });
    }

    /**
     * Sizes the spacer to the full screen height minus bottomHeight; the two-argument overload can
     * instead fix it at 80 dp.
     */
    public void setDispatchView(View dispatchView) {
        initSpaceView(false);
        this.dispatchView = dispatchView;
    }

    public void setDispatchView(View dispatchView, boolean isMyCar) {
        initSpaceView(isMyCar);
        this.dispatchView = dispatchView;
    }
    public void onHideTitle() {

    }

    public void onShowTitle() {
    }

    // 惯性执行rebound 动画需要，执行后 fling状态将被reset
    private boolean isFling=false;
    private boolean isTouchUp=true;
    /**
     * Marks that a fling has started; only the snap runnable and initPosition clear the flag.
     */
    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        isFling=true;
        return super.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        LogUtils.e("onNestedFling velocityY="+velocityY+"consumed "+consumed);

        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        LogUtils.e("onNestedPreFling velocityY="+velocityY);
        return super.onNestedPreFling(target, velocityX, velocityY);
    }

    /**
     * Sums absolute movement on each axis since ACTION_DOWN. Once horizontal travel exceeds
     * vertical, this view declines to intercept and leaves the gesture to its children. Example:
     * moves of (+10, +3) then (−8, +2) give 18 against 5, so the gesture is not intercepted.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                if (xDistance > yDistance) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Requires setShowMoneyView to have been called with a non-null view.
     */
    public boolean isShowMoneyView() {
        return moneyView.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {

            // isViewUnder adds this view's screen position to the event coordinates, because the
            // event's coordinates are relative to this view.
            if (isViewUnder(emptyView, (int) ev.getX(), (int) ev.getY())) {
                if (dispatchView != null) {
                    return dispatchView.dispatchTouchEvent(ev);
                }
            }
            // Touches in cl_time go to dispatchView unless they hit one of the three inner views,
            // which keep normal handling here.
            if (isViewUnder(findViewById(R.id.cl_time), (int) ev.getX(), (int) ev.getY())
                    && !isViewUnder(findViewById(R.id.ll_time), (int) ev.getX(), (int) ev.getY())
                    && !isViewUnder(findViewById(R.id.ll_address), (int) ev.getX(), (int) ev.getY())
                    && !isViewUnder(findViewById(R.id.my_location), (int) ev.getX(), (int) ev.getY())) {
                return dispatchView.dispatchTouchEvent(ev);
            }

            int action = ev.getAction();

            switch (action) {
                case MotionEvent.ACTION_DOWN:

                    break;
                case MotionEvent.ACTION_MOVE:
                    // MOVE clears isTouchUp, so fling-driven snapping waits until the finger is
                    // released.
                    isTouchUp = false;
                    break;
                case MotionEvent.ACTION_UP:
                    isTouchUp = true;
                    // Release and cancel both run the snap check immediately.
                    checkPosition();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    isTouchUp =true;
                    checkPosition();
                    break;
            }

            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            // Any exception during dispatch is printed, and the event is reported as not handled.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Last computed snap target, shared by checkPosition, initPosition and getBottomHeight.
     */
    int y = 100;

    public void checkPosition() {
        y = 0;
        View divider = findViewById(R.id.divider_detail);
        int[] divider_detail = new int[2];
        divider.getLocationOnScreen(divider_detail);

        int[] llvieww = new int[2];
        findViewById(R.id.ll_time).getLocationOnScreen(llvieww);

        int height = 0;
        if (isShowMoneyView()) {
            height = moneyView.getHeight();
        }
        // Example: divider top at 2000 px, ll_time top at 900, 15 dp as 45 px and no money view
        // give y = 2000 − 45 − 900 + 0 + 2 = 1057, leaving aside the zero-dp term.
        y = divider_detail[1] - ScreenUtils.dip2px(getContext(), 15.0f) - llvieww[1] - ScreenUtils.dip2px(getContext(), 0) + height + 2;

        // Snaps only when the divider sits at or below the screen height less the money view's
        // height. On a 1920 px screen the 2000 px example snaps; a divider at 1500 does not.
        if (divider_detail[1] >= ScreenUtils.getScreenHeight(getContext()) - height) {
            // Posted so the snap runs after the current event. fling(0) stops momentum before
            // smoothScrollTo, and clearing isFling keeps the scroll listener from scheduling more
            // snaps.
            post(new Runnable() {
                @Override
                public void run() {
                    isFling = false;
                    fling(0);
                    smoothScrollTo(0, y);
                    postInvalidate();
                    if (myScrollViewListener != null) {
                        myScrollViewListener.onRebound();
                    }
                }
            });
        }
    }

    /**
     * Returns the snap target y, not the bottomHeight field.
     */
    public int getBottomHeight() {
        return y;
    }

    /**
     * Waits 100 ms so positions are read after layout. Uses the same math as checkPosition but is
     * anchored on ll_add_address and has no 15 dp gap.
     */
    public void initPosition(boolean hasHeight, boolean isShow) {

        this.hasHeight = hasHeight;
        y = 0;

        postDelayed(new Runnable() {
            @Override
            public void run() {
                View ll_add_address = findViewById(R.id.ll_add_address);
                int[] divider_detail = new int[2];
                ll_add_address.getLocationOnScreen(divider_detail);

                int[] llvieww = new int[2];
                findViewById(R.id.ll_time).getLocationOnScreen(llvieww);
                int height = 0;
                if (isShowMoneyView()) {
                    height = moneyView.getHeight();
                }

                y = divider_detail[1] - llvieww[1] - ScreenUtils.dip2px(getContext(), 0) + height + 2;
                // When isShow is false, it scrolls only if the anchor is at or below the screen
                // height less the status bar; hasHeight then adds 35 dp to the target.
                if (!isShow && divider_detail[1] < ScreenUtils.getScreenHeight(getContext()) - ScreenUtils.getStatusHeight(getContext())) {
                    return;
                }

                isFling = false;
                fling(0);
                if (hasHeight) {
                    y += ScreenUtils.dip2px(getContext(), 35.0f);
                }

                smoothScrollTo(0, y);
            }
        }, 100);

    }

    public void setMyScrollViewListener(MyScrollViewListener myScrollViewListener) {
        this.myScrollViewListener = myScrollViewListener;
    }

    private View mask;

    public void setTitleStatus(View layout) {
        this.titleLayout = layout;
        // Reads the height at call time; a call before layout gives 0, which moves the title
        // threshold to the full screen height.
        titleHeight = layout.getHeight();
        LogUtils.e("titleHeight=" + titleHeight);
    }

    public void setMaskStatus(View view) {
        this.mask = view;
    }

    private View moneyView;

    public void setShowMoneyView(View moneyView) {
        this.moneyView = moneyView;
    }

    public interface MyScrollViewListener {
        public void onScroll(int y);

        public void onScrollTop();

        public void onHideTitle();

        void onRebound();

        public void onShowTitle();
    }

    /**
     * Uses half-open bounds, so a point on the view's right or bottom edge counts as outside; a
     * null view never matches.
     */
    private boolean isViewUnder(View view, int x, int y) {
        if (view == null)
            return false;
        int[] location = new int[2];
        view.getLocationOnScreen(location);    //获取view的位置信息（distance to screen）
        int[] location1 = new int[2];
        getLocationOnScreen(location1);
        int realX = location1[0] + x;
        int realY = location1[1] + y;
        if (realX >= location[0] && realX < location[0] + view.getWidth() && realY >= location[1] && realY < location[1] + view.getHeight()) {
            return true;
        } else
            return false;
    }
}
