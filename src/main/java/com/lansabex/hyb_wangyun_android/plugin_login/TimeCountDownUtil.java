/*
 * Runs two separate 60-second countdowns on one Handler, one announced through EventBus as
 * CountDownEvent and one written to a CountDown callback. Each tick lowers a static counter and
 * reschedules itself one second later; at zero it puts the counter back to 60 and sends the reset
 * label instead. A counter differs from 60 only while its countdown runs.
 */
package com.lansabex.hyb_wangyun_android.plugin_login;

import android.os.Handler;

import org.greenrobot.eventbus.EventBus;

public class TimeCountDownUtil {
    public static final int Time=60;
    private Handler handler = new Handler();
    private static TimeCountDownUtil timeCountDownUtil;

    public static int singleTime=Time;
    public static int currentTime=Time;
    public static TimeCountDownUtil getInstance() {
        return timeCountDownUtil == null ? (timeCountDownUtil = new TimeCountDownUtil()) : timeCountDownUtil;
    }
    /**
     * Stays false for the first second after post(), since the counter only drops on the first
     * tick.
     */
    public boolean isCountDowning(){
        return currentTime!=Time;
    }
    public String getCountStyle(){
        return currentTime+"S";
    }
    public void post(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // From 60 the ticks show "59S" down to "1S", and the sixtieth tick sends the reset
                // label and stops rescheduling.
                currentTime--;
                if (currentTime==0){
                    EventBus.getDefault().post(new CountDownEvent("获取验证码"));
                    currentTime=Time;
                }else {
                    EventBus.getDefault().post(new CountDownEvent(currentTime+"S"));
                    post();
                }

            }
        },1000);

    }


    public boolean isCountDowningSingle(){
        return singleTime!=Time;
    }
    public void postSingle(CountDown countDown){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                singleTime--;
                if (singleTime==0){
                    singleTime=Time;
                    countDown.setText("获取验证码");
                }else {
                    countDown.setText(singleTime+"S");
                    postSingle(countDown);
                }

            }
        },1000);

    }

    public interface CountDown{
        void setText(String text);
    }
}
