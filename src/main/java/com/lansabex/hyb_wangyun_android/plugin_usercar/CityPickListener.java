/*
 * Handles city picker events for the user car fragment. Picking a city moves the fragment's
 * address search to that city. The locate action asks for location permissions before starting a
 * one-off location, and CityLocateListener hands that result back to the picker.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.Manifest;

import com.amap.api.maps.model.LatLng;
import com.lansabex.hyb_wangyun_android.core.lib.citypicker.adapter.OnPickListener;
import com.lansabex.hyb_wangyun_android.core.lib.citypicker.model.City;
import com.lansabex.hyb_wangyun_android.core.utils.GaoDeLocationUtil;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

class CityPickListener implements OnPickListener {
    final UserCarFragment fragment;

    CityPickListener(UserCarFragment userCarFragment) {
        fragment = userCarFragment;
    }

    @Override
    public void onPick(int position, City data) {
        // Position -1 is ignored, so the search city stays as it was.
        if (position == -1) {
            return;
        }
        try {
            double latitude;
            double longitude;
            // Latitude and longitude arrive as strings; a null or non-numeric value throws, is
            // caught below and printed, and the current city stays unchanged.
            latitude = Double.parseDouble(data.getLat());
            longitude = Double.parseDouble(data.getLng());
            fragment.searchAddress.setCurrentCity(new LatLng(latitude, longitude), data.getAdcode(), data.getCity_name());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onLocate() {
        // Fine and coarse location are requested together, and granted is one combined result for
        // both.
        RxPermissions.getInstance(fragment.getActivity()).request(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        //定位
                        GaoDeLocationUtil.getInstance().requestLocation(fragment.getContext(), new CityLocateListener(this));
                    } else {
                        //只要有一个没有授权，就会执行这里
                        ToastUtils.showShort(fragment.getActivity(), "未能获取到定位权限，请到应用设置中打开位置权限");
                    }
                });
    }
}
