/*
 * Holds the view a presenter drives: the constructor or attachView sets mView and detachView
 * clears it, which BaseFragment does in onDestroyView, so mView can be null afterwards.
 */
package com.lansabex.hyb_wangyun_android.core;

import android.util.Log;

/**
 * BasePresenter
 */
public class BasePresenter<T extends BaseView> {
    private static final String TAG = "BasePresenter";
    public T mView;

    public BasePresenter(T view) {
        mView = view;
    }

    protected void attachView(T view) {
        Log.i(TAG, "attachView");
        mView = view;
    }

    public void detachView() {
        Log.i(TAG, "detachView");
        mView = null;
    }
}
