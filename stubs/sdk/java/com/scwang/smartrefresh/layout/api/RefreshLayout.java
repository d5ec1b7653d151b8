// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written for this project from its callers.
package com.scwang.smartrefresh.layout.api;

/** The refresh layout as its header and listeners see it. */
public interface RefreshLayout {
    /** true: the content has no more pages, so pulling up at its end loads nothing. */
    void setNoMoreData(boolean noMoreData);
}
