// Stand-in for BottomBarLayout (com.chaychan.library), written for this project from its callers.
package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One tab of the bottom bar: its children (an icon, a label) follow its selected state. */
public class BottomBarItem extends LinearLayout {
    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The tab's label: its first TextView child. */
    public TextView getTextView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) return (TextView) getChildAt(i);
        }
        return null;
    }
}
