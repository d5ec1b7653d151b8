// Stand-in for AMap search's reverse-geocode query (com.amap.api.services.geocoder), written for this project from its callers.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * A point to name, the radius in metres to look for places around it, and its coordinate type
 * (GeocodeSearch.AMAP).
 */
public class RegeocodeQuery {
    private final LatLonPoint point;
    final float radius;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
