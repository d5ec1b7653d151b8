/*
 * Lays a sliding panel over a background view. Child 0 is the background, and child 1 is a
 * NestedScrollView whose inner group holds a transparent spacer followed by the panel content.
 * Touches on the spacer are forwarded to the background, and two enable flags can block touches on
 * the list. The spacer's height decides how much of the panel shows at the bottom, and it is set
 * from either a fixed height or the first row of a RecyclerView. Scroll changes are summed and
 * reported to a listener through a Handler once scrolling has paused.
 */
package com.lansabex.hyb_wangyun_android.order.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.apkfuns.logutils.LogUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;

public class SimpleSlideView extends FrameLayout {
    private static final String TAG = SimpleSlideView.class.getSimpleName();
    private static final int MESSAGE_SEARCH = 1;
    Activity activity;
    View under;
    NestedScrollView uper;
    View space;
    View canScrollView;

    public NestedScrollView getScrollView() {
        return uper;
    }

    public interface ScrollListener {
        void scroll(NestedScrollView view, int dy);
    }

    private ScrollListener scrollListener;
    /**
     * Created without a looper argument, so handleMessage runs on the looper of the thread that
     * constructs this view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MESSAGE_SEARCH) {
                if (scrollListener != null) {
                    scrollListener.scroll(uper, msg.arg1);
                }
            }
        }
    };
    /**
     * Running sum of oldScrollY - scrollY, reset whenever the panel is back at the top. For
     * example, scrolling 0 to 120 to 300 gives -120 and then -300, so the value is minus the
     * current scroll offset.
     */
    int scroll_dy = 0;

    public SimpleSlideView(Context context) {
        super(context);
    }

    public SimpleSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SimpleSlideView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LogUtils.i(TAG+"--->onFinishInflate");
        // The layout must supply the background as child 0 and a NestedScrollView as child 1. That
        // scroll view's first child must be a ViewGroup holding the spacer and then the content,
        // or these lines fail with a cast or null error.
        under = this.getChildAt(0);
        uper = (NestedScrollView) this.getChildAt(1);
        space = ((ViewGroup) (uper).getChildAt(0)).getChildAt(0);
        canScrollView = ((ViewGroup) (uper).getChildAt(0)).getChildAt(1);
        uper.setSmoothScrollingEnabled(true);
    }

    /**
     * Must be called after inflation, because uper is only set in onFinishInflate. Below API 23
     * the listener is stored but never called, since no scroll listener is attached.
     */
    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uper.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    scroll_dy = scroll_dy + (oldScrollY - scrollY);
                    if (uper.getScrollY() == 0) {
                        scroll_dy = 0;
                    }
                    // Debounces the report: each change drops the pending message and posts a new
                    // one 500 ms later, so the listener only gets the sum once scrolling has been
                    // quiet for that long.
                    if (handler.hasMessages(MESSAGE_SEARCH)) {
                        handler.removeMessages(MESSAGE_SEARCH);
                    }
                    Message msg = new Message();
                    msg.what = MESSAGE_SEARCH;
                    msg.arg1 = scroll_dy;
                    handler.sendMessageDelayed(msg, 500);
                }
            });
        }
    }

    /**
     * Converts the touch from this view's local coordinates to screen coordinates by adding this
     * view's screen origin. It then tests the point against the target's on-screen rectangle,
     * inclusive at left and top and exclusive at right and bottom, and returns false for a null
     * target.
     */
    private boolean isViewUnder(View view, int x, int y) {
        if (view == null) return false;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int[] selfLocation = new int[2];
        getLocationOnScreen(selfLocation);
        int left = location[0];

        int top = location[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        int rawX = selfLocation[0] + x;
        int rawY = selfLocation[1] + y;
        if (rawX >= left && rawX < right
                && rawY >= top && rawY < bottom) {
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Spacer touches go straight to the background and bypass the scroll view. Returning false
        // for a content touch refuses the event, and for a down event the rest of that gesture is
        // not delivered here.
        if (isViewUnder(space, (int) ev.getX(), (int) ev.getY())) {
            return under.dispatchTouchEvent(ev);
        } else if(isViewUnder(canScrollView, (int) ev.getX(), (int) ev.getY())){
            if(!canScrollList){
                return false;
            }
        }
        if(!canScrollListInAnyEvent) return false;
        return super.dispatchTouchEvent(ev);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Last panel height given; it is 200 until one of the setPanelHeight methods runs.
     */
    private int pannelHeight = 200;

    public void setPanelHeight(int height) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) space.getLayoutParams();

        // With a screen height of 1920 and a status bar of 60, a height of 600 gives a spacer of
        // 1920 - 600 - 60 = 1260, leaving 600 of panel visible.
        int val = activity == null ? ScreenUtils.getScreenHeight(getContext()) - height - ScreenUtils.getStatusHeight(getContext()) : ScreenUtils.getScreenHeight(activity) - height - ScreenUtils.getStatusHeight(activity);
        this.pannelHeight = height;
        layoutParams.height = val;
        space.setLayoutParams(layoutParams);
        invalidate();
    }

    public int getPannelHeight() {
        return pannelHeight;
    }

    public void setPanelHeight(RecyclerView rv) {
        LogUtils.i(TAG+"setPanelHeight  " + rv.getLayoutManager().getChildCount());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With no rows the spacer takes the full screen height, pushing the panel out of view, and
        // the panel height is recorded as 0.
        if (rv.getLayoutManager().getChildCount() == 0) {
            pannelHeight = 0;
            lp.height = ScreenUtils.getScreenHeight(getContext());
            space.setLayoutParams(lp);
        } else {
            pannelHeight = rv.getLayoutManager().getChildAt(0).getMeasuredHeight();
            int[] loc = new int[2];
            space.getLocationOnScreen(loc);
            // A negative top means the spacer has been scrolled above the screen, so its position
            // cannot be used and the layout is left unchanged.
            if (loc[1] < 0) {
                return;
            }

            // 让占位区域只露出列表的第一项
            int height = ScreenUtils.getScreenHeight(getContext()) - pannelHeight - loc[1];
            lp.height = height;
            space.setLayoutParams(lp);
            // With two or more rows and the panel resting at the top, the scroll view is nudged by
            // 200 so more than the first row shows.
            if (rv.getLayoutManager().getChildCount() >= 2) {
                if (uper.getScrollY() == 0) {
                    uper.scrollBy(0, 200);
                }
            }
            LogUtils.i(TAG+"setPanelHeight  under H="+height);
        }
        invalidate();
    }

    /**
     * Despite its name, this scrolls by dy relative to the current position, with animation.
     */
    public void scrollTo(int dy) {
        uper.smoothScrollBy(0, dy);
        invalidate();
        LogUtils.i("scroll->" + dy);
    }

    /**
     * Scroll position 0 shows the whole spacer, which leaves the panel at its lowest point.
     */
    public void scrollToBottom() {
        uper.scrollTo( 0,0);
        LogUtils.i("scroll Y->" + uper.getScrollY());
        invalidate();
    }
    /**
     * canScrollList gates only touches on the content, while canScrollListInAnyEvent gates every
     * touch that is not sent to the background.
     */
    boolean canScrollList=true;
    boolean canScrollListInAnyEvent=true;

    /**
     * 列表区域是否可以接收触摸滑动
     */
    public void setEnableScroll(boolean enable) {
        canScrollList = enable;
    }
    public void setEnableScroll2(boolean enable) {
        canScrollListInAnyEvent = enable;
    }
}
