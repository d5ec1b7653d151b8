/*
 * Receives the device location started by the city picker's locate action and reports it to the
 * shared CityPicker instance as the located city, with its name, adcode, latitude and longitude.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import com.amap.api.location.AMapLocation;
import com.lansabex.hyb_wangyun_android.core.lib.citypicker.CityPicker;
import com.lansabex.hyb_wangyun_android.core.lib.citypicker.model.LocatedCity;
import com.lansabex.hyb_wangyun_android.core.utils.GaoDeLocationUtil;

class CityLocateListener implements GaoDeLocationUtil.MyLocationListener {
    final CityPickListener pickListener;

    CityLocateListener(CityPickListener o) {
        pickListener = o;
    }

    @Override
    public void myLocation(AMapLocation location) {
        CityPicker.getInstance().locateComplete(new LocatedCity(location.getCity(), location.getAdCode(), location.getLatitude(), location.getLongitude()), 132);

    }
}
