// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written for this project from its callers.
package com.scwang.smartrefresh.layout.api;

/** The refresh layout as its header sees it (no member is used by this project's header). */
public interface RefreshLayout {
}
