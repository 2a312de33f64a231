package com.amap.api.location;

/**
 * Stand-in for AMap's location callback: receives each fix or failure of an {@link AMapLocationClient}.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
