/*
 * Progress callbacks a view gives its presenter; BaseFragment shows and hides its loading dialog
 * with them.
 */
package com.lansabex.hyb_wangyun_android.core;

/**
 * BaseView
 */
public interface BaseView {
    void onProgressStart();

    void onProgressEnd();
}
