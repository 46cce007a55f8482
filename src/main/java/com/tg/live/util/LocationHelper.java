/*
 * Supplies device location in two ways. The static methods read the cached last fix, GPS first and
 * then network, and upload its coordinates with the user id to a server endpoint. An instance
 * instead seeds lastLocation from cached fixes, then registers GPS and network listeners. Each
 * listener keeps the better of the new and stored fixes through isBetterLocation and unregisters
 * after its first fix, while a 60-second timer removes the GPS listener if no GPS fix arrives.
 * Callers read the result with getLastLocation after startLocationUpdates.
 */
package com.tg.live.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.core.app.ActivityCompat;

import com.tg.live.AppHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import rxhttp.wrapper.param.RxHttp;

/**
 *  定位帮助类
 *
 */

public class LocationHelper {

    /**
     * Holds the application context, so the helper keeps no Activity alive.
     */
    private Context context;
    /**
     * Non-null only while the GPS timeout runs; the GPS listener and the timer's onFinish both
     * cancel and clear it.
     */
    private CountDownTimer timeoutTimer;
    private LocationManager locationManager;
    /**
     * Best fix seen so far, written by startLocationUpdates and by both listeners.
     */
    private Location lastLocation;

    public LocationHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Location getLastKnownLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // 检查权限
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null; // 如果没有权限，返回null
        }

        Location lastLocation = null;
        // 尝试获取GPS位置
        lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (lastLocation == null) {
            // 如果GPS位置为null，尝试获取网络位置
            lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }

        return lastLocation;
    }

    public static void uploadLocation(Context context) {
        Location location = getLastKnownLocation(context);
        if (location == null) {
            return;
        }

        // Sends longitude as xnum and latitude as ynum along with the current user index; the
        // response is ignored.
        RxHttp.get("/live/near_list.aspx")
                .setDomainToLiveIfAbsent()
                .add("user", AppHolder.getInstance().getUserIdx())
                .add("xnum", location.getLongitude())
                .add("ynum", location.getLatitude())
                .asString()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();

    }

    public void startLocationUpdates() {
        // Must run on a thread with a Looper, since requestLocationUpdates without a looper
        // argument delivers callbacks to the calling thread's looper.
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Seeds lastLocation from cached fixes so getLastLocation has a value before any update
        // arrives; the GPS fix replaces the network one only when isBetterLocation prefers it.
        lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

        if (gpsLocation != null && isBetterLocation(gpsLocation, lastLocation)) {
            lastLocation = gpsLocation;
        }

        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // 请求GPS位置更新，2秒更新一次
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2 * 1000, 50, gpsListener);

            // 开始60秒计时
            timeoutTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {}

                @Override
                public void onFinish() {
                    // 计时结束，停止请求GPS位置更新
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    // Stops GPS updates after 60 seconds without a GPS fix; if no location
                    // permission remains at that point, the listener stays registered.
                    locationManager.removeUpdates(gpsListener);
                    timeoutTimer.cancel();
                    timeoutTimer = null;
                }
            };
            // 开始计时
            timeoutTimer.start();
        }

        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            // 请求网络位置更新
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, networkListener);
        }
    }

    /**
     * Field initializers run before the constructor body, so both listeners exist by the time
     * startLocationUpdates registers them.
     */
    LocationListener networkListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location == null)
                return;

            if (isBetterLocation(location, lastLocation)) {
                lastLocation = location;
            }

            // Unregisters only while a location permission is still granted, which makes the
            // network listener one-shot.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationManager.removeUpdates(networkListener);
            }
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

    LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location == null)
                return;

            if (isBetterLocation(location, lastLocation)) {
                lastLocation = location;
            }

            // A GPS fix ends the timeout, so onFinish cannot call removeUpdates a second time.
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
                timeoutTimer = null;
            }

            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationManager.removeUpdates(gpsListener);
            }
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

    public Location getLastLocation() {
        return lastLocation;
    }

    /** Determines whether one Location reading is better than the current Location fix
     * @param location  The new Location that you want to evaluate
     * @param currentBestLocation  The current Location fix, to which you want to compare the new one
     * @return true if the new Location is better, based on recency and accuracy.
     */
    protected boolean isBetterLocation(Location location, Location currentBestLocation) {
        if (currentBestLocation == null) {
            // A new location is always better than no location
            return true;
        }

        // Check whether the new location fix is newer or older
        long timeDelta = location.getTime() - currentBestLocation.getTime();
        boolean isSignificantlyNewer = timeDelta > 1000 * 60 * 2;
        boolean isSignificantlyOlder = timeDelta < -1000 * 60 * 2;
        boolean isNewer = timeDelta > 0;
        boolean isSameProvider;

        // If it's been more than two minutes since the current location, use the new location
        if (isSignificantlyNewer) {
            return true;
        }

        // If the new location is more than two minutes older, it must be worse
        if (isSignificantlyOlder) {
            return false;
        }

        // The float difference is truncated to int, so gaps under 1 m count as equal accuracy; for
        // example, 40.7 against 40.2 gives 0.
        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        // Check if the old and new location are from the same provider
        isSameProvider = isSameProvider(location.getProvider(), currentBestLocation.getProvider());

        // If it's more accurate, use the new location
        if (isMoreAccurate) {
            // Worked case: a fix 30 s newer with accuracy 60 against a stored 40 has a delta of
            // 20. It is less accurate, but not beyond 200, so it wins only when both fixes come
            // from the same provider.
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate && isSameProvider) {
            return true;
        }

        return false;
    }

    private boolean isSameProvider(String provider1, String provider2) {
        // Two null providers count as the same.
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }
}
