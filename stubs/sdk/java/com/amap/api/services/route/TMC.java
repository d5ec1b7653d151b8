// Stand-in for AMap route search's traffic segment (com.amap.api.services.route), written for this
// project from its callers. The stand-in knows no traffic, so DriveStep hands out none.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class TMC {
    private String status;
    private List<LatLonPoint> polyline;

    /** "畅通", "缓行", "拥堵", "严重拥堵" or "未知". */
    public String getStatus() {
        return status;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
