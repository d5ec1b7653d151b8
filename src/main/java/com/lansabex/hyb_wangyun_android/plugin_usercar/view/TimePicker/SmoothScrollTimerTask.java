/*
 * Scrolls a LoopView by offset in shrinking steps. Each run adds a tenth of the remaining distance
 * to totalScrollY, at least 1 in the right direction, and sends message 1000. When nothing
 * remains, it cancels the view's future and sends 3000.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar.view.TimePicker;

/**
 * 测量滚动的距离
 */
public class SmoothScrollTimerTask implements Runnable{
	
	int realTotalOffset;
    int realOffset;
    int offset;
    final LoopView loopView;

    SmoothScrollTimerTask(LoopView loopview, int offset) {
        this.loopView = loopview;
        this.offset = offset;
        // Integer.MAX_VALUE marks "not started", and the first run copies offset in. For example,
        // an offset of 25 moves 2, 2, 2, then 1 at a time.
        this.realTotalOffset = Integer.MAX_VALUE;
        this.realOffset = 0;
    }

    @Override
    public final void run() {
        if(this.realTotalOffset == Integer.MAX_VALUE){
            this.realTotalOffset = this.offset;
        }
        realOffset = (int)((float)realTotalOffset * 0.1F);
        if(realOffset == 0){
            if(realTotalOffset < 0){
                realOffset = -1;
            }else{
                realOffset = 1;
            }
        }
        if(Math.abs(realTotalOffset) <= 0){
        	this.loopView.cancelFuture();
        	this.loopView.handler.sendEmptyMessage(3000);
        }else{
        	this.loopView.totalScrollY = this.loopView.totalScrollY + realOffset;
        	this.loopView.handler.sendEmptyMessage(1000);
            realTotalOffset = realTotalOffset - realOffset;
        }
    }
}
