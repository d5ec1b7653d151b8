/*
 * When run, reports the LoopView's selected index and text to that view's onItemSelectedListener.
 */
package com.lansabex.hyb_wangyun_android.view.TimePicker;

public class OnItemSelectedRunnable implements Runnable {
    final LoopView loopView;

    OnItemSelectedRunnable(LoopView loopview) {
        loopView = loopview;
    }

    @Override
    public final void run() {
        loopView.onItemSelectedListener.onItemSelected(loopView.getSelectedItem(), loopView.getSelectedTxt());
    }
}
