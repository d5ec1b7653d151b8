// Stand-in for BottomBarLayout (com.chaychan.library), written for this project from its callers.
package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * A bottom bar whose BottomBarItem children are the pages of a ViewPager, child i page i: a tap
 * on an item shows its page, the current page's item is selected, and each change of page is
 * reported to the listener.
 */
public class BottomBarLayout extends LinearLayout {
    private ViewPager viewPager;
    private boolean smoothScroll;
    private int current;
    private OnItemSelectedListener listener;

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(v -> setCurrentItem(position));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int previous = current;
                select(position);
                if (listener != null) listener.onItemSelected(getBottomItem(position), previous, position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    public void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    public void setCurrentItem(int position) {
        viewPager.setCurrentItem(position, smoothScroll);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public BottomBarItem getBottomItem(int position) {
        return (BottomBarItem) getChildAt(position);
    }

    private void select(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(i == position);
    }
}
