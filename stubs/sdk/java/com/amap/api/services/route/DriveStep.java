// Stand-in for AMap route search's driving step (com.amap.api.services.route), written for this project from its callers.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandInPlaces;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One straight leg between two points; the stand-in knows no roads and no traffic (no TMCs).
 */
public class DriveStep {
    private final List<LatLonPoint> polyline;

    DriveStep(LatLonPoint from, LatLonPoint to) {
        polyline = Arrays.asList(from, to);
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public List<TMC> getTMCs() {
        return new ArrayList<>();
    }

    public String getAction() {
        return "直行";
    }

    public String getRoad() {
        return "";
    }

    public String getInstruction() {
        return "直行" + Math.round(StandInPlaces.distance(polyline.get(0), polyline.get(1))) + "米";
    }
}
