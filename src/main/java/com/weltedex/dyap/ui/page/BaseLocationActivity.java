/*
 * Base Activity that obtains a single location fix. rcLocation requests location permissions. On
 * grant, a lazily created client calls haveLocation, starts locating, stops after the first
 * result, and routes that result to locationSuccess or locationFail. Subclasses override these
 * hooks, and the client is released in onDestroy.
 */
package com.weltedex.dyap.ui.page;

import android.Manifest;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.weltedex.baselibrary.base.BaseActivity;

import timber.log.Timber;

/**
 * 需要定位的页面基类：申请定位权限，用高德定位取一次位置，
 * 开始时回调 haveLocation()，结果回调 locationSuccess() 或 locationFail()
 */
public abstract class BaseLocationActivity extends BaseActivity {

    /**
     * Created on the first granted request and reused afterwards.
     */
    private AMapLocationClient mLocationClient;

    /**
     * 申请定位权限并开始定位；未授权时不定位
     */
    protected void rcLocation() {
        // requestEachCombined emits one result for both permissions, granted only when both are
        // granted. A refusal leads to nothing further.
        new RxPermissions(this).requestEachCombined(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(permission -> {
                    if (permission.granted) {
                        startLocation();
                    }
                });
    }

    private void startLocation() {
        if (mLocationClient == null) {
            // Built with the application context, so it does not depend on this Activity's
            // context.
            mLocationClient = new AMapLocationClient(getApplicationContext());
            mLocationClient.setLocationListener(location -> {
                //只定位一次
                mLocationClient.stopLocation();
                // A null location or a nonzero error code counts as a failure.
                if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    locationSuccess(location);
                } else {
                    locationFail(location);
                }
            });
        }
        // Runs on every start, before the request begins.
        haveLocation();
        mLocationClient.startLocation();
    }

    /**
     * 开始定位
     */
    protected void haveLocation() {
    }

    /**
     * 定位成功
     */
    protected void locationSuccess(AMapLocation location) {
        Timber.d("定位成功：%s", location.getAddress());
    }

    /**
     * 定位失败
     */
    protected void locationFail(AMapLocation location) {
        // The location passed here may be null.
        Timber.w("定位失败：%s", location == null ? "" : location.getErrorInfo());
    }

    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            // Releases the client before the Activity is torn down.
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }
}
