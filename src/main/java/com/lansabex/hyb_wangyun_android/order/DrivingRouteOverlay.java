/*
 * Draws a planned driving route on an AMap map: the polyline from the DrivePath steps, a station
 * marker at each step start, start/end and through-point markers built from order route beans, and
 * optional per-vertex traffic coloring from the steps' TMC data. addToMap and addDriverToMap walk
 * the same steps but use different line colors and markers. Both rebuild the shared fields
 * mLatLngsOfPath, tmcs and the two PolylineOptions on each call. Width, color mode and
 * through-point visibility should be set before drawing, and removeFromMap takes the drawing down.
 * Static helpers measure distances and interpolate points.
 */
package com.lansabex.hyb_wangyun_android.order;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.order.model.OrderDetailModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车
 * 路线图层类。
 *
 * 使用{@link DrivePath DrivePath}显示驾车路线规划的对象。
 */
class DrivingRouteOverlay extends RouteOverlay {
    private DrivePath drivePath;
    private List<LatLonPoint> throughPointList;

    private Context mContext;
    /**
     * Markers added by addThroughPointMarker, kept so they can be removed or shown and hidden
     * later.
     */
    private List<Marker> throughPointMarkerList = new ArrayList<Marker>();
    /**
     * Set by setThroughPointIconVisibility; new through-point markers also read it.
     */
    private boolean throughPointMarkerVisible = true;
    /**
     * Every vertex of the route plus, after addThroughPointMarker, each route bean's point;
     * replaced by each addToMap or addDriverToMap call.
     */
    private List<LatLng> mLatLngsOfPath;
    /**
     * Single-color line whose color is set by whichever draw method last reset it.
     */
    private PolylineOptions mPolylineOptions;
    /**
     * Line with one color per vertex, filled by colorWayUpdate from traffic data.
     */
    private PolylineOptions mPolylineOptionscolor;
    private List<TMC> tmcs;
    private boolean isColorfulline = true;
    /**
     * Read whenever a PolylineOptions is built; a width of 0 makes both draw methods return
     * without drawing.
     */
    private float mWidth=15;

    /**
     * 显示规划好的驾车路线。
     * @param context 当前activity。
     * @param amap 地图对象。
     * @param path 路线规划方案。
     * @param startPoint 起点。
     * @param endPoint 终点。
     * @param throughPointList 途经点。
     */
    public DrivingRouteOverlay(Context context, AMap amap, DrivePath path,
                               LatLonPoint startPoint, LatLonPoint endPoint,
                               List<LatLonPoint> throughPointList) {
        super(context);
        this.mContext = context;
        this.mAMap = amap;
        this.drivePath = path;
        // Points are converted once here, so a null startPoint or endPoint fails at this call.
        this.startPoint = convertToLatLng(startPoint);
        this.endPoint = convertToLatLng(endPoint);
        this.throughPointList = throughPointList;
    }

    /**
     * 设置路线是否需要分段颜色显示
     * @param isColorfulline 是否需要分段颜色显示
     */
    public void setIsColorfulline(boolean isColorfulline) {
        // Read only at the next addToMap or addDriverToMap call; lines already drawn keep their
        // look.
        this.isColorfulline = isColorfulline;
    }

    @Override
    public float getRouteWidth() {
        return mWidth;
    }

    /**
     * 设置驾车线段宽度
     *
     * @param x 线宽
     */
    public void setRouteWidth(float x) {
        // Call this before drawing, because each PolylineOptions takes the width when it is
        // created.
        this.mWidth = x;
    }


    /**
     * 添加驾车路线添加到地图上显示。
     *
     */

    public void addToMap(List<OrderDetailModel.RouteBean> routeBeans) {
         // Reset before the try, so a call that stops early still leaves a fresh, empty orange
         // line holding no points from an earlier call.
         initPolylineOptions();
        try {
            if (mAMap == null) {
                return;
            }
            if(mWidth==0){
                return;
            }
            if (drivePath == null) {
                return;
            }
            mLatLngsOfPath = new ArrayList<LatLng>();//路线经过的点
            tmcs = new ArrayList<TMC>();//各路段的路况
            List<DriveStep> drivePaths = drivePath.getSteps();
            for (DriveStep step : drivePaths) {
                List<LatLonPoint> latLonPoints = step.getPolyline();
                List<TMC> tmCs = step.getTMCs();
                // Traffic segments from all steps are joined in step order, which is the order
                // colorWayUpdate walks them.
                tmcs.addAll(tmCs);
                // Each step's first polyline point gets the station marker. A step with an empty
                // polyline throws here, and the catch below ends the whole draw.
                addDrivingStationMarkers(step, convertToLatLng(latLonPoints.get(0)));
                for (LatLonPoint latlonpoint : latLonPoints) {
                    mPolylineOptions.add(convertToLatLng(latlonpoint));
                    mLatLngsOfPath.add(convertToLatLng(latlonpoint));
                }
            }
            // Earlier start and end markers are removed first, so repeated calls don't stack
            // markers.
            if (startMarker != null) {
                startMarker.remove();
                startMarker = null;
            }
            if (endMarker != null) {
                endMarker.remove();
                endMarker = null;
            }

            // The title falls back to the province when the city is empty; for example, a first
            // bean with an empty city and province X gets title X. An empty routeBeans list throws
            // on get(0), is caught below, and then no line is drawn.
            String   title1=  StringUtils.isEmpty(routeBeans.get(0).getCity())?routeBeans.get(0).getProvince():routeBeans.get(0).getCity();
            String   title2=  StringUtils.isEmpty(routeBeans.get(routeBeans.size()-1).getCity())?routeBeans.get(routeBeans.size()-1).getProvince():routeBeans.get(routeBeans.size()-1).getCity();
            addStartAndEndMarker(routeBeans.get(0).getLatlng(),title1,routeBeans.get(routeBeans.size()-1).getLatlng(),title2);
            // Must run after mLatLngsOfPath is created, since it appends each bean's point to that
            // list.
            addThroughPointMarker(routeBeans);



            // The colored line is used only when enabled and at least one step has traffic data;
            // otherwise the plain orange line is drawn.
            if (isColorfulline && tmcs.size() > 0) {
                colorWayUpdate(tmcs);
                showcolorPolyline();
            } else {
                showPolyline();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    public void addDriverToMap(List<OrderDetailModel.PointBean> routeBeans) {

        // Built inline rather than through initPolylineOptions so the driver track gets blue
        // instead of orange.
        mPolylineOptions = null;//每次绘制司机轨迹都会重新绘制 先把上次线清空
        mPolylineOptions = new PolylineOptions();
        mPolylineOptions.color(Color.parseColor("#587FFE")).width(getRouteWidth());
        try {
            if (mAMap == null) {
                return;
            }
            if(mWidth==0){
                return;
            }
            if (drivePath == null) {
                return;
            }
            mLatLngsOfPath = new ArrayList<LatLng>();//路线经过的点
            tmcs = new ArrayList<TMC>();//各路段的路况
            List<DriveStep> drivePaths = drivePath.getSteps();
            for (DriveStep step : drivePaths) {
                List<LatLonPoint> latLonPoints = step.getPolyline();
                List<TMC> tmCs = step.getTMCs();
                tmcs.addAll(tmCs);
                addDrivingStationMarkers(step, convertToLatLng(latLonPoints.get(0)));
                for (LatLonPoint latlonpoint : latLonPoints) {
                    mPolylineOptions.add(convertToLatLng(latlonpoint));
                    mLatLngsOfPath.add(convertToLatLng(latlonpoint));
                }
            }
            // Only the driver markers are replaced; the start and end markers from addToMap stay
            // on the map.
            if (driverStartMarker != null) {
                driverStartMarker.remove();
                driverStartMarker = null;
            }
            if (driverEndMarker != null) {
                driverEndMarker.remove();
                driverEndMarker = null;
            }
            // Driver start and end are the first and last PointBean, so with a single point both
            // markers sit at the same place.
            addDriverStartAndEndMarker(routeBeans.get(0).getLatlng(),routeBeans.get(routeBeans.size()-1).getLatlng());
            if (isColorfulline && tmcs.size() > 0) {
                colorWayUpdate(tmcs);
                showDriverColorPolyline();
            } else {
                showDriverPolyline();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
    
    

    private  void initPolylineOptions(){
        mPolylineOptions=null;
        mPolylineOptions = new PolylineOptions();
        mPolylineOptions.color(Color.parseColor("#F28210")).width(getRouteWidth());
    }

    private void showPolyline(){
        addPolyLine(mPolylineOptions);
    }

    private void showcolorPolyline(){
        addPolyLine(mPolylineOptionscolor);
    }

    private void showDriverPolyline(){
        addDriverPolyLine(mPolylineOptions);
    }

    private void showDriverColorPolyline(){
        addDriverPolyLine(mPolylineOptionscolor);
    }

    /**
     * Fills mPolylineOptionscolor with the route's vertices and a parallel list of colors taken
     * from each segment's status.
     */
    private void colorWayUpdate(List<TMC> tmclist) {

        if (mAMap == null) {
            return;
        }
        if (tmclist == null || tmclist.size() <= 0) {
            return;
        } else {
            mPolylineOptionscolor = null;
            mPolylineOptionscolor = new PolylineOptions();
            mPolylineOptionscolor.width(getRouteWidth());
            List<Integer> colorList = new ArrayList<Integer>();
            // The first segment's first point is added once up front with the default drive color,
            // and the loop then adds each segment's points from index 1. Example: segments of 3
            // and 2 points give 1 + 2 + 1 = 4 vertices and 1 + 2 + 1 + 1 = 5 colors, counting the
            // trailing default color.
            mPolylineOptionscolor.add(convertToLatLng(tmclist.get(0).getPolyline()
                    .get(0)));
            colorList.add(getDriveColor());
            for (int i = 0; i < tmclist.size(); i++) {
                TMC segmentTraffic = tmclist.get(i);
                int statusColor = getcolor(segmentTraffic.getStatus());
                List<LatLonPoint> mDriveTrafficRoad = segmentTraffic
                        .getPolyline();
                for (int j = 1; j < mDriveTrafficRoad.size(); j++) {
                    mPolylineOptionscolor.add(convertToLatLng(mDriveTrafficRoad
                            .get(j)));
                    colorList.add(statusColor);
                }
            }
            colorList.add(getDriveColor());
            mPolylineOptionscolor.colorValues(colorList);
        }
    }
    /**
     * Any other status text, including an empty one, gives the default color; a null status throws
     * NullPointerException, which addToMap's catch absorbs.
     */
    private int getcolor(String stateString) {
        int color = Color.parseColor("#537edc");
        if (stateString.equals("畅通")) {
            color = Color.GREEN;
        } else if (stateString.equals("缓行")) {
            color = Color.YELLOW;
        } else if (stateString.equals("拥堵")) {
            color = Color.RED;
        } else if (stateString.equals("严重拥堵")) {
            color = Color.parseColor("#990033");
        }
        return color;
    }
    /**
     * 转换LatLonPoint为LatLng。
     * @param point LatLonPoint类型的点位。
     * @return 返回LatLng类型的点位。
     */
    public LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }




    /**
     * The title shows the step's action and road, and the snippet holds its instruction;
     * nodeIconVisible decides whether the marker shows.
     */
    private void addDrivingStationMarkers(DriveStep driveStep, LatLng latLng) {
        addStationMarker(new MarkerOptions()
                .position(latLng)
                .title("方向:" + driveStep.getAction() + "\n道路:"
                        + driveStep.getRoad()).snippet(driveStep.getInstruction())
                .visible(nodeIconVisible).anchor(0.5f, 0.5f)
                .icon(getDriveBitmapDescriptor()));
    }

    /**
     * 获取各个点中左下角和右上角的经纬度。
     * @return 左下角和右上角的经纬度。
     */
    protected LatLngBounds getLatLngBounds() {
        // The bounds cover start, end and the constructor's throughPointList, not the route beans
        // or polyline vertices, so a route that bends outside them can extend past the box.
        LatLngBounds.Builder b = LatLngBounds.builder();
        b.include(new LatLng(startPoint.latitude, startPoint.longitude));
        b.include(new LatLng(endPoint.latitude, endPoint.longitude));
        if(throughPointList != null && throughPointList.size() > 0){
            for(int i = 0; i< throughPointList.size(); i++){
                b.include(new LatLng(throughPointList.get(i).getLatitude(),throughPointList.get(i).getLongitude()));
            }
        }
        return b.build();
    }

    /**
     * 是否显示和隐藏途经点信息（marker）
     * @param visible 显示为true《默认》，隐藏为false
     */
    public void setThroughPointIconVisibility(boolean visible){
        try {
            // Stored before the loop so markers added later by addThroughPointMarker use the same
            // setting.
            this.throughPointMarkerVisible = visible;
            if (throughPointMarkerList != null
                    && throughPointMarkerList.size() > 0) {
                for (int i = 0; i < throughPointMarkerList.size(); i++) {
                    Marker marker = throughPointMarkerList.get(i);
                    marker.setVisible(visible);
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * 增加途经点mark
     */
    private void addThroughPointMarker(List<OrderDetailModel.RouteBean> routeBeans){
        // Old through-point markers are removed before redrawing, so each call shows only the
        // current set.
        for (Marker oldMarker : throughPointMarkerList) {
            oldMarker.remove();
        }
        throughPointMarkerList.clear();
        // Markers are drawn only when there are three or more beans, and then for every bean with
        // a point, first and last included; with two beans none are added.
        if(routeBeans != null && routeBeans.size() > 2){
            for(int i = 0; i < routeBeans.size();i++){

                    if(routeBeans.get(i).getLatlngPoint()!=null){
                        mLatLngsOfPath.add(convertToLatLng(routeBeans.get(i).getLatlngPoint()));

                        // The icon comes from an inflated view labelled 收 with the bean's city,
                        // which fromView turns into a bitmap.
                        View markerView = View.inflate(mContext, R.layout.plugin_orderlist_supei_marker,null);
                         ImageView img = (ImageView) markerView.findViewById(R.id.marker_icon);
                         TextView tv = (TextView) markerView.findViewById(R.id.marker_type);
                         TextView tv2 = (TextView) markerView.findViewById(R.id.marker_address);
                         tv.setText("收");
                         tv.setBackgroundResource(R.drawable.plugin_orderlist_bg_supei_direaction_red);
                         tv2.setText(routeBeans.get(i).getCity());

                         img.setBackground(mContext.getResources().getDrawable(R.drawable.plugin_orderlist_dot_supei_end));

                        BitmapDescriptor d =  BitmapDescriptorFactory.fromView(markerView);
                        Marker throughPointMarker = mAMap.addMarker(new MarkerOptions().icon(d).visible(throughPointMarkerVisible)
                                .position(new LatLng(routeBeans.get(i).getLatlngPoint().getLatitude(), routeBeans.get(i).getLatlngPoint().getLongitude())));
                        throughPointMarkerList.add(throughPointMarker);
                    }



            }
        }
    }




    /**
     * 途经点图标
     * @return
     */
    private BitmapDescriptor getThroughPointBitDes() {
        return BitmapDescriptorFactory
                .fromResource(R.drawable.ic_cash_payment);
    }

    /***
     * 计算两点之间的距离（米）
     *
     * @param p1 第一个点
     * @param p2 第二个点
     * @return 两点之间的距离
     */
    public static int calculateDistance(com.amap.api.maps.model.LatLng p1, com.amap.api.maps.model.LatLng p2) {
        // Argument order switches to longitude first to match the four-double overload.
        return calculateDistance(p1.longitude,p1.latitude,p2.longitude,p2.latitude);
    }
    /***
     *
     * @param lx1 p1的经度
     * @param ly1 p1的纬度
     * @param lx2 p2的经度
     * @param ly2 p2的纬度
     * @return 两点之间的距离（米）
     *
     */
    public static int calculateDistance(double lx1, double ly1, double lx2, double ly2) {

        double radLng1 = lx1 * 0.01745329251994329;
        double radLat1 = ly1 * 0.01745329251994329;
        double radLng2 = lx2 * 0.01745329251994329;
        double radLat2 = ly2 * 0.01745329251994329;
        // After the degree-to-radian step, each point becomes a unit vector on a sphere, and qNorm
        // below is the straight chord between the two vectors.
        double subtractor[] = {
                Math.cos(radLng1) * Math.cos(radLat1) - Math.cos(radLng2) * Math.cos(radLat2),
                Math.cos(radLat1) * Math.sin(radLng1) - Math.cos(radLat2) * Math.sin(radLng2),
                Math.sin(radLat1) - Math.sin(radLat2)};
        // Example: (0°, 0°) and (1°, 0°) on the equator give a chord near 0.017453;
        // asin(0.0087265) ≈ 0.0087266, and times the factor that is ≈ 111194 m. The int cast drops
        // the fraction.
        double qNorm = Math.sqrt(subtractor[0] * subtractor[0] + subtractor[1] * subtractor[1] + subtractor[2] * subtractor[2]);
        // 弦长换算为弧长，系数为地球直径（米）
        return (int) (Math.asin(qNorm / 2) * 1.27420015798544E07);
    }

    public static LatLng getPointForDis(com.amap.api.maps.model.LatLng p1, LatLng p2, double disInMeter) {

        double d = calculateDistance(p1, p2);
        // This is linear interpolation in degrees, where ratio is the share of the p1-to-p2
        // distance. disInMeter 250 over d 1000 gives 0.25, a point a quarter of the way from p1; a
        // ratio over 1 lands beyond p2.
        double ratio = disInMeter / d;
        double x = (p2.latitude - p1.latitude) * ratio + p1.latitude;
        double y = (p2.longitude - p1.longitude) * ratio + p1.longitude;
        LatLng latLng = new LatLng(x, y);
        return latLng;
    }


    /**
     * 清除驾车路线
     */
    public void removeFromMap() {
        try {
            // After the base class's removeFromMap, the through-point markers, tracked only here,
            // are removed and the list emptied so the next draw starts with none.
            super.removeFromMap();
            if (throughPointMarkerList != null && throughPointMarkerList.size() > 0) {
                for (int i = 0; i < throughPointMarkerList.size(); i++) {
                    throughPointMarkerList.get(i).remove();
                }
                throughPointMarkerList.clear();

            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * 清除驾车路线
     */
    public void removeDriverFromMap() {
        try {
            // Same cleanup as removeFromMap: the base class's removal, then the through-point
            // markers.
            super.removeFromMap();
            if (throughPointMarkerList != null && throughPointMarkerList.size() > 0) {
                for (int i = 0; i < throughPointMarkerList.size(); i++) {
                    throughPointMarkerList.get(i).remove();
                }
                throughPointMarkerList.clear();

            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

}
