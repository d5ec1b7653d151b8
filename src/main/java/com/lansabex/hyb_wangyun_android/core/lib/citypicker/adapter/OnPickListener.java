package com.lansabex.hyb_wangyun_android.core.lib.citypicker.adapter;

import com.lansabex.hyb_wangyun_android.core.lib.citypicker.model.City;

/**
 * What the city picker reports: the picked city, or that it wants a location fix (the answer goes
 * to CityPicker.locateComplete).
 */
public interface OnPickListener {
    void onPick(int position, City data);

    void onLocate();
}
