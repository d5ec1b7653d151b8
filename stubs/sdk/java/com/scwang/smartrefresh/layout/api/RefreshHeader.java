// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written for this project from its callers.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/** A pull-to-refresh header: the callbacks a refresh layout drives while the user pulls and releases. */
public interface RefreshHeader {
    /** How the layout places the header while pulling. */
    @NonNull
    SpinnerStyle getSpinnerStyle();

    /** Attached to a layout; height is the header height, maxDragHeight the farthest pull. */
    void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight);

    /** Pull progress: percent = offset / height (1 = trigger point), isDragging while the finger is down. */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /** Released past the trigger point: the refresh starts. */
    void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** The refreshing animation should start. */
    void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);
}
