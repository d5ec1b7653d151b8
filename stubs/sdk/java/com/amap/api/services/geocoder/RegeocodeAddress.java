// Stand-in for AMap search's reverse-geocode address (com.amap.api.services.geocoder), written for this project from its callers.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInPlaces;

import java.util.ArrayList;
import java.util.List;

/**
 * What the stand-in answers for a point: the province, city, district and address of the nearest
 * place of its list; the places within the query's radius, nearest first (at least the nearest
 * one); and as the area the point lies in, the nearest place when it is within the radius.
 */
public class RegeocodeAddress {
    private final PoiItem nearest;
    private final List<PoiItem> pois = new ArrayList<>();
    private final List<PoiItem> aois = new ArrayList<>();

    RegeocodeAddress(RegeocodeQuery query) {
        List<PoiItem> places = StandInPlaces.byDistance(query.getPoint());
        nearest = places.get(0);
        for (PoiItem p : places) {
            if (StandInPlaces.distance(query.getPoint(), p.getLatLonPoint()) <= query.radius) pois.add(p);
        }
        if (!pois.isEmpty()) aois.add(nearest);
        else pois.add(nearest);
    }

    public String getProvince() {
        return nearest.getProvinceName();
    }

    public String getCity() {
        return nearest.getCityName();
    }

    public String getDistrict() {
        return nearest.getAdName();
    }

    public String getAdCode() {
        return nearest.getAdCode();
    }

    /** E.g. "北京市东城区景山前街4号" (a city that is its own province is named once). */
    public String getFormatAddress() {
        String city = nearest.getCityName().equals(nearest.getProvinceName()) ? "" : nearest.getCityName();
        return nearest.getProvinceName() + city + nearest.getAdName() + nearest.getSnippet();
    }

    public List<PoiItem> getPois() {
        return pois;
    }

    public List<PoiItem> getAois() {
        return aois;
    }
}
