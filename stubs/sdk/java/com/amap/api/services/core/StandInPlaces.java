// Part of the AMap location / search stand-in (no AMap SDK class): the place list it answers from.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The places the stand-ins of AMap's location, POI search and reverse geocoding know, read from the
 * class path resource amap-places.tsv (stubs/sdk/resources), plus what they share: distances and
 * delivering answers on the main thread as the real SDK does.
 */
public class StandInPlaces {
    private static List<PoiItem> places;

    public static synchronized List<PoiItem> all() {
        if (places == null) {
            List<PoiItem> list = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    StandInPlaces.class.getResourceAsStream("/amap-places.tsv"), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    if (!line.trim().isEmpty() && !line.startsWith("#")) list.add(new PoiItem(line.split("\t")));
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            places = Collections.unmodifiableList(list);
        }
        return places;
    }

    /** Straight-line distance in metres. */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1, dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** All places, nearest to point first. */
    public static List<PoiItem> byDistance(LatLonPoint point) {
        List<PoiItem> list = new ArrayList<>(all());
        list.sort(Comparator.comparingDouble(p -> distance(point, p.latLonPoint)));
        return list;
    }

    /** Places in city (any when empty) whose name, address or type holds one of the "|"-separated words. */
    public static List<PoiItem> search(String keywords, String city) {
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem p : all()) {
            if (city != null && !city.isEmpty() && !p.cityName.contains(city) && !p.provinceName.contains(city)) continue;
            for (String word : keywords.split("\\|")) {
                if (!word.isEmpty() && (p.title.contains(word) || p.snippet.contains(word) || p.type.equals(word))) {
                    found.add(p);
                    break;
                }
            }
        }
        return found;
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
