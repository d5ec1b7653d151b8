package com.lansabex.hyb_wangyun_android.core.lib.citypicker.model;

/**
 * The city the device is in, shown in the picker's located row.
 */
public class LocatedCity extends City {

    public LocatedCity(String name, String adcode, double lat, double lng) {
        super("", name, adcode, String.valueOf(lat), String.valueOf(lng));
    }

    public String getName() {
        return getCity_name();
    }
}
