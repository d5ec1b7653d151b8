// Stand-in for AMap search's point type (com.amap.api.services.core), written for this project from its callers.
package com.amap.api.services.core;

/**
 * A latitude / longitude pair (GCJ-02).
 */
public class LatLonPoint {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
