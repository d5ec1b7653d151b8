package com.lansabex.hyb_wangyun_android.core.utils;

import android.view.View;

/**
 * A click listener that drops a second click within a second (or the given ms) of the last
 * accepted one.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    private int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    public NoDoubleClickListener() {
    }

    public NoDoubleClickListener(int delay) {
        MIN_CLICK_DELAY_TIME = delay;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
