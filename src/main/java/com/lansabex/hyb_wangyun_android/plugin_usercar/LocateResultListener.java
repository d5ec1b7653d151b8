/*
 * Takes the location found after the locate button is pressed, stores it on the fragment and moves
 * the map there. It queues handler messages, sets the located city, fixes the map's centre point
 * on screen and animates the camera, and the end of the animation leads to CameraAnimateCallback.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.lansabex.hyb_wangyun_android.core.lib.citypicker.model.LocatedCity;
import com.lansabex.hyb_wangyun_android.core.utils.GaoDeLocationUtil;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;

class LocateResultListener implements GaoDeLocationUtil.MyLocationListener {
    final LocateClickListener clickListener;

    LocateResultListener(LocateClickListener o) {
        clickListener = o;
    }

    @Override
    public void myLocation(AMapLocation location) {
        // Message 2 is queued for 500 ms later, while message 1, which carries the LatLng, is
        // queued with no delay.
        clickListener.fragment.mHandler.sendEmptyMessageDelayed(2, 500);
        LatLng latlng = new LatLng(location.getLatitude(), location.getLongitude());
        clickListener.fragment.isMyLocation = true;
        clickListener.fragment.addressMore = location.getPoiName();
        Message message = new Message();
        message.what = 1;
        message.obj = latlng;
        clickListener.fragment.mHandler.sendMessageDelayed(message, 0);
        clickListener.fragment.locatedCity = new LocatedCity(location.getCity(), location.getAdCode(), location.getLatitude(), location.getLongitude());
        // pointY is 38.2% of the screen height plus 20 dp in pixels; on a 1000 px tall screen that
        // is 382 px plus the 20 dp.
        clickListener.fragment.pointY = (int) (ScreenUtils.getScreenHeight(clickListener.fragment.getActivity()) * 0.382) + ScreenUtils.dip2px(clickListener.fragment.getContext(), 20);
        clickListener.fragment.aMap.setPointToCenter(ScreenUtils.getScreenWidth(clickListener.fragment.getContext()) / 2, clickListener.fragment.pointY);
        // pointY must be set before this call, because ShowAddressRunnable reads it after the 200
        // ms animation to place the overlay.
        clickListener.fragment.aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, 17), 200, new CameraAnimateCallback(this));
    }
}
