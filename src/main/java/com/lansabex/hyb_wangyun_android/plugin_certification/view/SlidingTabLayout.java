package com.lansabex.hyb_wangyun_android.plugin_certification.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;

/**
 * The app's tab strip over a ViewPager: one tab per page, inflated from the custom tab layout; a
 * tap selects its page. The selected tab's title takes the selected colour and a bar of the strip
 * width is drawn centred under it. Page changes go on to the listener of setOnPageChangeListener.
 */
public class SlidingTabLayout extends LinearLayout {
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private int stripWidth;
    private boolean distributeEvenly;
    private int normalColor;
    private int selectedColor;
    private int selected;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private final Paint stripPaint = new Paint();
    private final int stripHeight;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        stripPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        stripHeight = ScreenUtils.dip2px(context, 2);
        normalColor = selectedColor = ContextCompat.getColor(context, R.color.text_title);
    }

    /** Each tab is inflated from layoutResId; its title goes into textViewId. */
    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    /** Width of the bar under the selected tab in px; 0 spans the tab. */
    public void setTabStripWidth(int width) {
        stripWidth = width;
        invalidate();
    }

    /** true: the tabs share the strip's width equally. */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setTitleTextColor(int normal, int selected) {
        normalColor = normal;
        selectedColor = selected;
        select(this.selected);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /** Builds one tab per page of the pager's adapter, titled by its getPageTitle. */
    public void setViewPager(final ViewPager viewPager) {
        removeAllViews();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (pageChangeListener != null) pageChangeListener.onPageScrolled(position, offset, offsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
                if (pageChangeListener != null) pageChangeListener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) pageChangeListener.onPageScrollStateChanged(state);
            }
        });
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, this, false);
            ((TextView) tab.findViewById(tabViewTextViewId)).setText(adapter.getPageTitle(i));
            if (distributeEvenly) {
                LayoutParams lp = (LayoutParams) tab.getLayoutParams();
                lp.width = 0;
                lp.weight = 1;
            }
            final int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            addView(tab);
        }
        select(viewPager.getCurrentItem());
    }

    /** Sets the icon (the tab layout's imageView_title) and title of the tab at position. */
    public void setCustomTabItem(int position, int iconResId, String title) {
        View tab = getChildAt(position);
        ((TextView) tab.findViewById(tabViewTextViewId)).setText(title);
        ((ImageView) tab.findViewById(R.id.imageView_title)).setImageResource(iconResId);
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == position);
            ((TextView) tab.findViewById(tabViewTextViewId)).setTextColor(i == position ? selectedColor : normalColor);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = getChildAt(selected);
        if (tab == null) return;
        float center = (tab.getLeft() + tab.getRight()) / 2f;
        float half = (stripWidth > 0 ? stripWidth : tab.getWidth()) / 2f;
        canvas.drawRect(center - half, getHeight() - stripHeight, center + half, getHeight(), stripPaint);
    }
}
