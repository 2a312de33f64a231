/*
 * Takes fixes from Android's LocationManager, which asks each enabled provider for an update every
 * 2000 ms, so the coordinates are the platform's WGS-84 ones, whereas AMap's SDK gives GCJ-02
 * coordinates inside mainland China. When the Geocoder finds no address, this stub uses the
 * latitude and longitude, each with six decimals, as the address text.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for AMap's location client, a plain location device: it reports what Android's
 * LocationManager knows (the newest last-known fix of the enabled providers, then each new fix until
 * stopped), with the address that the platform's Geocoder gives for it, or the coordinates when it
 * gives none. Results reach the listener on the main thread.
 */
public class AMapLocationClient {
    private final Context context;
    private final LocationManager manager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            fail(AMapLocation.ERROR_NO_PERMISSION, "缺少定位权限");
            return;
        }
        List<String> providers = manager.getProviders(true);
        if (providers.isEmpty()) {
            fail(AMapLocation.ERROR_NO_PROVIDER, "定位服务没有开启");
            return;
        }
        stopLocation();
        started = true;
        Location newest = null;
        for (String provider : providers) {
            Location known = manager.getLastKnownLocation(provider);
            if (known != null && (newest == null || known.getTime() > newest.getTime())) {
                newest = known;
            }
            manager.requestLocationUpdates(provider, 2000, 0, updates, Looper.getMainLooper());
        }
        if (newest != null) {
            report(newest);
        }
    }

    public void stopLocation() {
        started = false;
        manager.removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** Looks the address up off the main thread, then hands the fix to the listener. */
    private void report(Location location) {
        final AMapLocation fix = new AMapLocation(location);
        new Thread(() -> {
            fix.setAddress(address(fix));
            main.post(() -> {
                if (started && listener != null) {
                    listener.onLocationChanged(fix);
                }
            });
        }).start();
    }

    private String address(Location location) {
        try {
            List<Address> found = Geocoder.isPresent()
                    ? new Geocoder(context, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1)
                    : null;
            if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
                return found.get(0).getAddressLine(0);
            }
        } catch (IOException | IllegalArgumentException e) {
            // no geocoding service: the coordinates stand for the address
        }
        return String.format(Locale.US, "%.6f,%.6f", location.getLatitude(), location.getLongitude());
    }

    private void fail(int code, String info) {
        final AMapLocation failure = new AMapLocation(LocationManager.GPS_PROVIDER);
        failure.setErrorCode(code);
        failure.setErrorInfo(info);
        main.post(() -> {
            if (listener != null) {
                listener.onLocationChanged(failure);
            }
        });
    }
}
