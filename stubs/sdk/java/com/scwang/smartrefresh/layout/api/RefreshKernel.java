// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written for this project from its callers.
package com.scwang.smartrefresh.layout.api;

/** Handle a refresh layout gives its header in onInitialized (no member is used by this project). */
public interface RefreshKernel {
}
