// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written for this project from its callers.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Wraps one content view (its first child). Pulling the content down at its top past the trigger
 * point refreshes (OnRefreshListener); pulling it up at its end loads more (OnLoadMoreListener).
 * The content follows the finger at half its speed. A refresh or load lasts until finishRefresh /
 * finishLoadMore; meanwhile no other starts, and the content ignores touches if so set.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean loadMoreWhenContentNotFull = true;
    private boolean disableContentWhenRefresh;
    private boolean disableContentWhenLoading;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private final int touchSlop;
    private final float triggerDistance;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
    }

    /** false: pulling down does not refresh (autoRefresh still does). */
    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    /** false: loading more needs content taller than this layout. */
    public void setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        loadMoreWhenContentNotFull = enabled;
    }

    /** Where a footer would sit after the last page: this stand-in draws no footer. */
    public void setEnableFooterFollowWhenLoadFinished(boolean enabled) {
    }

    public void setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
    }

    public void setDisableContentWhenLoading(boolean disable) {
        disableContentWhenLoading = disable;
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    /** Starts a refresh as if the user had pulled, unless one is running or refreshing is off. */
    public void autoRefresh() {
        if (refreshing || !enableRefresh) return;
        refreshing = true;
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    public void finishRefresh() {
        finishRefresh(0);
    }

    /** Ends the refresh after delayed ms. */
    public void finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshing = false;
            }
        }, delayed);
    }

    /** success false: the refresh failed, the list keeps what it showed. */
    public void finishRefresh(boolean success) {
        refreshing = false;
    }

    public void finishLoadMore() {
        loading = false;
    }

    /** success false: the page failed, the next pull asks again. */
    public void finishLoadMore(boolean success) {
        loading = false;
    }

    /** Ends the loading after delayed ms. */
    public void finishLoadMore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                loading = false;
            }
        }, delayed);
    }

    /** Ends the loading after delayed ms; noMoreData as in setNoMoreData. */
    public void finishLoadMore(int delayed, final boolean success, final boolean noMoreData) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                loading = false;
                SmartRefreshLayout.this.noMoreData = noMoreData;
            }
        }, delayed);
    }

    public void finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
    }

    private void loadMore() {
        if (loading || refreshing) return;
        loading = true;
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
    }

    /** 1 when a pull by dy (down > 0) refreshes, -1 when it loads more, 0 when it scrolls the content. */
    private int pull(float dy) {
        View content = getChildAt(0);
        if (content == null || refreshing || loading) return 0;
        if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) return 1;
        boolean full = content.canScrollVertically(-1) || content.canScrollVertically(1);
        if (dy < -touchSlop && enableLoadMore && !noMoreData && !content.canScrollVertically(1)
                && (full || loadMoreWhenContentNotFull)) return -1;
        return 0;
    }

    private boolean contentDisabled() {
        return (refreshing && disableContentWhenRefresh) || (loading && disableContentWhenLoading);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (contentDisabled()) return true;
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) downY = e.getY();
        return e.getActionMasked() == MotionEvent.ACTION_MOVE && pull(e.getY() - downY) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        View content = getChildAt(0);
        float dy = e.getY() - downY;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (content != null) content.setTranslationY(pull(dy) != 0 ? dy / 2 : 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content != null) content.setTranslationY(0);
                int direction = pull(dy);
                if (e.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) / 2 >= triggerDistance) {
                    if (direction > 0) autoRefresh();
                    else if (direction < 0) loadMore();
                }
                break;
        }
        return true;
    }
}
