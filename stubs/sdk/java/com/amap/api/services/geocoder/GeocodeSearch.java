// Stand-in for AMap search's geocoder (com.amap.api.services.geocoder), written for this project from its
// callers: the real one asks AMap's servers. This one answers from the stand-in's place list.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.StandInPlaces;

/**
 * Reverse geocoding: getFromLocationAsyn answers the nearest place (RegeocodeAddress) with code
 * 1000 (success), on the main thread.
 */
public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        RegeocodeResult result = new RegeocodeResult(query, new RegeocodeAddress(query));
        StandInPlaces.post(() -> {
            if (listener != null) listener.onRegeocodeSearched(result, 1000);
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
