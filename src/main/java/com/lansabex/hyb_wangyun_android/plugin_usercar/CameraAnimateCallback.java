/*
 * Once the camera animation to the located point finishes, posts ShowAddressRunnable on the map
 * view 100 ms later; a cancelled animation does nothing.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import com.amap.api.maps.AMap;

class CameraAnimateCallback implements AMap.CancelableCallback {
    final LocateResultListener locateListener;

    CameraAnimateCallback(LocateResultListener o) {
        locateListener = o;
    }

    @Override
    public void onFinish() {
        locateListener.clickListener.fragment.mMapView.postDelayed(new ShowAddressRunnable(this), 100);
    }

    @Override
    public void onCancel() {

    }
}
