// Stand-in for AMap's location client (com.amap.api.location), written for this project from its callers:
// the real one needs a device's GPS / network or AMap's servers.
package com.amap.api.location;

import android.content.Context;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInPlaces;

/**
 * Each startLocation reports one fix, on the main thread once it has nothing else queued (a real
 * fix takes longer than the screen that asked for it needs to come up): the position of the
 * system property amap.location ("lat,lng"), or without it the first place of the stand-in's place
 * list; city, district code and place name are those of the nearest place in that list. Asking
 * for the location permission is the app's business.
 */
public class AMapLocationClient {
    private AMapLocationListener listener;
    /** Counts starts and stops: a fix is delivered only if none came after its start. */
    private int runs;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        LatLonPoint point = StandInPlaces.all().get(0).getLatLonPoint();
        String setting = System.getProperty("amap.location");
        if (setting != null && !setting.trim().isEmpty()) {
            String[] latLng = setting.split(",");
            point = new LatLonPoint(Double.parseDouble(latLng[0].trim()), Double.parseDouble(latLng[1].trim()));
        }
        PoiItem place = StandInPlaces.byDistance(point).get(0);
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(point.getLatitude());
        location.setLongitude(point.getLongitude());
        location.setCity(place.getCityName());
        location.setAdCode(place.getAdCode());
        location.setPlace(place.getTitle(), "在" + place.getTitle() + "附近");
        int run = ++runs;
        StandInPlaces.post(() -> Looper.myQueue().addIdleHandler(() -> {
            if (run == runs && listener != null) listener.onLocationChanged(location);
            return false;
        }));
    }

    /** A fix not yet delivered is dropped. */
    public void stopLocation() {
        runs++;
    }
}
