package com.lansabex.hyb_wangyun_android.core.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;

/**
 * The device position through AMap's location client: requestLocation asks for a fix and hands
 * it to the listener; startLocation asks again for the last listener; cancleLocation drops a fix
 * not yet delivered. The last fix stays in mLatitude / mLongitude.
 */
public class GaoDeLocationUtil {
    public static double mLatitude;
    public static double mLongitude;
    private static GaoDeLocationUtil instance;
    private AMapLocationClient client;
    private MyLocationListener listener;

    public static GaoDeLocationUtil getInstance() {
        if (instance == null) {
            instance = new GaoDeLocationUtil();
        }
        return instance;
    }

    public void requestLocation(Context context, MyLocationListener listener) {
        this.listener = listener;
        if (client == null) {
            client = new AMapLocationClient(context.getApplicationContext());
            client.setLocationListener(location -> {
                if (location == null) {
                    return;
                }
                if (location.getErrorCode() == 0) {
                    mLatitude = location.getLatitude();
                    mLongitude = location.getLongitude();
                } else {
                    // A failed fix carries 0,0: the listener, which sets up its screen from it,
                    // gets the last good position instead.
                    location.setLatitude(mLatitude);
                    location.setLongitude(mLongitude);
                }
                if (this.listener != null) {
                    this.listener.myLocation(location);
                }
            });
        }
        startLocation();
    }

    public void startLocation() {
        if (client != null) {
            client.startLocation();
        }
    }

    public void cancleLocation() {
        if (client != null) {
            client.stopLocation();
        }
    }

    public interface MyLocationListener {
        void myLocation(AMapLocation location);
    }
}
