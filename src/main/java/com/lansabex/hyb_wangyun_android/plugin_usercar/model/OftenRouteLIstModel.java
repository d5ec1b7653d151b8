/*
 * Models one saved route from the route list. UserCarOftenRouteFragment sends rid to delete it,
 * shows route_name (or a placeholder when empty), and passes route to the row's stop view. Whole
 * objects are put into an Intent to edit a route, which works because both this class and
 * RouteBean are Serializable.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar.model;

import java.io.Serializable;
import java.util.List;

/**
 * A common route (routeList): its id, name, distance and stops.
 */
public class OftenRouteLIstModel implements Serializable {
    /**
     * An int, so it stays 0 when the reply doesn't fill it. The fragment sends it as route_id.
     */
    private int rid;
    /**
     * No setter. May be null or empty, which the list shows under a placeholder name.
     */
    private String route_name;
    /**
     * Distance is kept as text, and nothing here parses it.
     */
    private String distance;
    /**
     * The stops, handed whole to the row's AddressHistoryView. setRoute lets a caller replace the
     * list.
     */
    private List<RouteBean> route;

    public int getRid() {
        return rid;
    }

    public String getRoute_name() {
        return route_name;
    }

    public String getDistance() {
        return distance;
    }

    public List<RouteBean> getRoute() {
        return route;
    }

    public void setRoute(List<RouteBean> route) {
        this.route = route;
    }

    /**
     * One stop of a route: place, contact and coordinates.
     */
    public static class RouteBean implements Serializable {
        private String province;
        private String city;
        private String county;
        private String address;
        private String adcode;
        private String name;
        private String mobile;
        private String lat;
        private String lng;
        private String order_address;

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAdcode() {
            return adcode;
        }

        public void setAdcode(String adcode) {
            this.adcode = adcode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getOrder_address() {
            return order_address;
        }

        public void setOrder_address(String order_address) {
            this.order_address = order_address;
        }
    }

}
