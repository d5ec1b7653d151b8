// Stand-in for AMap search's place (com.amap.api.services.core), written for this project from its callers.
package com.amap.api.services.core;

/**
 * One place of the stand-in's place list (StandInPlaces): name, street address, where it lies.
 */
public class PoiItem {
    final String title;
    final String snippet;
    final String provinceName;
    final String cityName;
    final String adName;
    final String adCode;
    final String type;
    final LatLonPoint latLonPoint;

    PoiItem(String[] columns) {
        title = columns[0];
        snippet = columns[1];
        provinceName = columns[2];
        cityName = columns[3];
        adName = columns[4];
        adCode = columns[5];
        type = columns[6];
        latLonPoint = new LatLonPoint(Double.parseDouble(columns[7]), Double.parseDouble(columns[8]));
    }

    public String getTitle() {
        return title;
    }

    /** The street address, without province, city and district. */
    public String getSnippet() {
        return snippet;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    /** The district. */
    public String getAdName() {
        return adName;
    }

    /** The district's code, e.g. 110101. */
    public String getAdCode() {
        return adCode;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
