/*
 * Forwards fling gestures to the LoopView given at construction. It passes only the vertical
 * velocity to scrollBy and reports the fling as consumed.
 */
package com.lansabex.hyb_wangyun_android.view.TimePicker;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final LoopView loopView;

    LoopViewGestureListener(LoopView loopview) {
        loopView = loopview;
    }

    @Override
    public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f,
                                 float f1) {
        loopView.scrollBy(f1);
        return true;
    }
}
