package com.lansabex.hyb_wangyun_android.core.utils.click;

import com.lansabex.hyb_wangyun_android.plugin_invoice.click.OneClick;

/**
 * 用来防抖动的工具，开发自动检测是否点击过快，请把`check`放置到`OnClickListener`的第一句判断
 * 例如：
 * <pre>
 * view.setOnClickListener(v -> {
 *      if (AntiShake.check(v.getId())) return;
 * });
 *</pre>
 */
public class AntiShake {

    /**
     * Keeps the most recent 20 click entries, shared by every caller of check().
     */
    private static LimitQueue<OneClick> queue = new LimitQueue<>(20);

    public static boolean check(Object object) {
        String id;
        if (object == null) {
            // With no key, the calling method's name identifies the click. Frame 0 of a new
            // Throwable is check, so frame 1 is its caller.
            id = new Throwable().getStackTrace()[1].getMethodName();
        } else {
            id = object.toString();
        }
        // An existing entry with the same key decides. Otherwise a new entry is queued.
        for (OneClick oneClick : queue.getArrayList()) {
            if (oneClick.getMethodName().equals(id)) {
                return oneClick.check();
            }
        }
        OneClick oneClick = new OneClick(id);
        queue.offer(oneClick);
        return oneClick.check();
    }

}
