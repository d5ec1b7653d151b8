// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written for this project from its callers.
package com.scwang.smartrefresh.layout.listener;

/** Both a refresh and a load-more listener, set in one call. */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
