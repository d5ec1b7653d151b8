package com.lansabex.hyb_wangyun_android.plugin_driver.model;

/**
 * EventBus event: drivers were added, the driver lists reload. select is the tab the adding screen
 * was opened from.
 */
public class DriverListRefEvent {
    public final int select;

    public DriverListRefEvent(int select) {
        this.select = select;
    }
}
