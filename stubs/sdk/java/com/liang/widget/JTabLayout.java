// Stand-in for JTabLayout (com.liang.widget), written for this project from its callers.
package com.liang.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * A tab strip: material's TabLayout, which gives setupWithViewPager (one tab per page titled by the
 * adapter's getPageTitle, kept in step with the pager both ways).
 */
public class JTabLayout extends TabLayout {
    public JTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
