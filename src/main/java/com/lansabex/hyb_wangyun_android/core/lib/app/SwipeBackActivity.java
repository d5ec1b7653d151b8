package com.lansabex.hyb_wangyun_android.core.lib.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lansabex.hyb_wangyun_android.core.lib.SwipeBackLayout;

/**
 * Activity whose content can be dragged from the left edge to finish it. The layout exists from
 * the end of {@link #onCreate} (so subclasses can configure it there) and wraps the window
 * content from {@link #onPostCreate} on.
 */
public class SwipeBackActivity extends AppCompatActivity {

    private SwipeBackLayout swipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackLayout.attachToActivity(this);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }
}
