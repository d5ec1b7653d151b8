// Stand-in for AMap location's listener (com.amap.api.location), written for this project from its callers.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
