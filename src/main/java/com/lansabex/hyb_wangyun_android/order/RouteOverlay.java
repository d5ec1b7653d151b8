/*
 * Keeps every marker and polyline it adds to an AMap map in fields and lists, so removeFromMap can
 * take them all off and clear the lists. Subclasses must set mAMap before any add method runs, and
 * set startPoint and endPoint before zoomToSpan, which frames those two points with a 100-pixel
 * margin. Pin markers are built by inflating a layout with a type label and a title line, then
 * turning that view into a bitmap icon.
 */
package com.lansabex.hyb_wangyun_android.order;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.lansabex.hyb_wangyun_android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the route overlays on the order map: the start and end markers of the order and of the
 * driver's track, the step markers and the polylines it adds to the AMap map; zoomToSpan frames
 * them, removeFromMap takes them all off again.
 */
class RouteOverlay {
    protected List<Marker> stationMarkers = new ArrayList<>();
    protected List<Polyline> allPolyLines = new ArrayList<>();
    protected Marker startMarker, endMarker, driverStartMarker, driverEndMarker;
    protected LatLng startPoint, endPoint;
    protected AMap mAMap;
    private Context mContext;
    protected boolean nodeIconVisible = true;

    RouteOverlay(Context context) {
        mContext = context;
    }

    public void removeFromMap() {
        // The four single markers may be null when their add method never ran, hence the null
        // check; the lists only ever hold non-null entries.
        for (Marker marker : new Marker[]{startMarker, endMarker, driverStartMarker, driverEndMarker}) {
            if (marker != null) marker.remove();
        }
        for (Marker marker : stationMarkers) marker.remove();
        for (Polyline line : allPolyLines) line.remove();
        // Clearing the lists stops a later call from walking the same station markers and lines
        // again.
        stationMarkers.clear();
        allPolyLines.clear();
    }

    /** The order's loading ("装") and unloading ("卸") markers, titled with their city. */
    protected void addStartAndEndMarker(LatLng start, String startTitle, LatLng end, String endTitle) {
        startMarker = mAMap.addMarker(new MarkerOptions().position(start).title(startTitle).icon(pin("装", startTitle)));
        endMarker = mAMap.addMarker(new MarkerOptions().position(end).title(endTitle).icon(pin("卸", endTitle)));
    }

    /** Where the driver's track starts and where the driver is now. */
    protected void addDriverStartAndEndMarker(LatLng start, LatLng end) {
        // The driver markers carry only their type label, and their title line stays empty.
        driverStartMarker = mAMap.addMarker(new MarkerOptions().position(start).icon(pin("起", "")));
        driverEndMarker = mAMap.addMarker(new MarkerOptions().position(end).icon(pin("车", "")));
    }

    private BitmapDescriptor pin(String type, String title) {
        // A fresh view is inflated on each call so each marker gets its own texts; fromView
        // renders that view into a bitmap.
        View view = View.inflate(mContext, R.layout.plugin_orderlist_supei_marker, null);
        ((TextView) view.findViewById(R.id.marker_type)).setText(type);
        ((TextView) view.findViewById(R.id.marker_address)).setText(title);
        return BitmapDescriptorFactory.fromView(view);
    }

    protected void addStationMarker(MarkerOptions options) {
        if (options == null) return;
        Marker marker = mAMap.addMarker(options);
        // Only a marker the map actually returns is tracked, so visibility changes and removal
        // later skip any failed add.
        if (marker != null) stationMarkers.add(marker);
    }

    protected void addPolyLine(PolylineOptions options) {
        if (options == null) return;
        Polyline line = mAMap.addPolyline(options);
        if (line != null) allPolyLines.add(line);
    }

    protected void addDriverPolyLine(PolylineOptions options) {
        // Driver tracks go through the same path, so removeFromMap takes them off together with
        // the route lines.
        addPolyLine(options);
    }

    /** Moves the camera so the whole route shows. */
    public void zoomToSpan() {
        // Without startPoint or a map the camera does not move; getLatLngBounds also reads
        // endPoint.
        if (startPoint != null && mAMap != null) {
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(getLatLngBounds(), 100));
        }
    }

    protected LatLngBounds getLatLngBounds() {
        return LatLngBounds.builder().include(startPoint).include(endPoint).build();
    }

    public void setNodeIconVisibility(boolean visible) {
        // Station markers already on the map change at once; the four pin markers are left as they
        // are.
        nodeIconVisible = visible;
        for (Marker marker : stationMarkers) marker.setVisible(visible);
    }

    protected BitmapDescriptor getDriveBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.plugin_orderlist_dot_supei_end);
    }

    protected int getDriveColor() {
        return Color.parseColor("#537edc");
    }

    public float getRouteWidth() {
        return 18f;
    }
}
