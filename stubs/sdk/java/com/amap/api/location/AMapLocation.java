// Stand-in for AMap location's fix (com.amap.api.location), written for this project from its callers.
package com.amap.api.location;

import android.location.Location;

/**
 * A position with the city, district code and nearby place it lies in.
 */
public class AMapLocation extends Location {
    private String city;
    private String adCode;
    private String poiName;
    private String description;

    public AMapLocation(String provider) {
        super(provider);
    }

    /** 0 for a fix; the stand-in's fixes never fail. */
    public int getErrorCode() {
        return 0;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getPoiName() {
        return poiName;
    }

    /** A phrase for the position, e.g. "在故宫博物院附近". */
    public String getDescription() {
        return description;
    }

    void setPlace(String poiName, String description) {
        this.poiName = poiName;
        this.description = description;
    }
}
