package com.lansabex.hyb_wangyun_android.plugin_invoice.click;

import com.lansabex.hyb_wangyun_android.core.utils.click.LimitQueue;

/**
 * Click throttle keyed by a string, with the queue created for 20 keys. check returns true when
 * the click came too soon and should be ignored.
 */
public class AntiShake {
    private static LimitQueue<OneClick> queue = new LimitQueue<>(20);

    public static boolean check(Object obj) {
        String methodName;
        if (obj == null) {
            // With no obj, the calling method's name is the key, so callers with the same name
            // share one throttle. Frame 0 of a new Throwable is check, so frame 1 is its caller.
            methodName = new Throwable().getStackTrace()[1].getMethodName();
        } else {
            // Objects with equal toString() share one timer.
            methodName = obj.toString();
        }
        for (OneClick vc : queue.getArrayList()) {
            if(vc.getMethodName().equals(methodName)) {
                return vc.check();
            }
        }
        OneClick intruder = new OneClick(methodName);
        queue.offer(intruder);
        return intruder.check();
    }

    public static boolean check(Object obj, long delay) {
        String methodName;
        if (obj == null) {
            methodName = new Throwable().getStackTrace()[1].getMethodName();
        } else {
            methodName = obj.toString();
        }
        for (final OneClick vc : queue.getArrayList()) {
            if (vc.getMethodName().equals(methodName)) {
                return vc.check(delay);
            }
        }
        OneClick intruder = new OneClick(methodName);
        queue.offer(intruder);
        return intruder.check(delay);
    }
}
