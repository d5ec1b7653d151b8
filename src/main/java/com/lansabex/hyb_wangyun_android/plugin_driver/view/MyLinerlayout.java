/*
 * A LinearLayout that takes every touch gesture away from its children: onInterceptTouchEvent
 * always returns true, so events go to this layout's own onTouchEvent instead of the views inside
 * it.
 */
package com.lansabex.hyb_wangyun_android.plugin_driver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class MyLinerlayout extends LinearLayout {


    public MyLinerlayout(Context context) {
        super(context);
    }

    public MyLinerlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLinerlayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
