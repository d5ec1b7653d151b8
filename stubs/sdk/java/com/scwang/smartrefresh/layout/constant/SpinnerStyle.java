// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written for this project from its callers.
package com.scwang.smartrefresh.layout.constant;

/** How a header is placed while pulling. */
public enum SpinnerStyle {
    /** Moved down with the pull, keeping its size. */
    Translate,
    /** Resized with the pull. */
    Scale
}
