// Stand-in for AMap route search's RideRouteResult (com.amap.api.services.route): the app names it in a
// listener method but only asks for driving routes, so it holds nothing.
package com.amap.api.services.route;

public class RideRouteResult {
}
