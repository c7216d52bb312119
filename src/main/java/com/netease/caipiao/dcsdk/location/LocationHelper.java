/*
 * Keeps one best-known device location and hands it to a caller's callback. requestLocation first
 * scores every provider's last known fix through processLocation. If that leaves a fix no older
 * than ten minutes and within 100 m, it is returned at once; otherwise a single fine-accuracy
 * update is requested through a broadcast PendingIntent. LocationReceiver then takes that fix,
 * unregisters itself, clears the requesting flag and calls the stored callback.
 */
package com.netease.caipiao.dcsdk.location;

import android.Manifest;
import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.netease.caipiao.dcsdk.Sprite;
import com.netease.caipiao.dcsdk.log.Logger;
import com.netease.caipiao.dcsdk.type.LocationData;

import java.util.List;

public class LocationHelper {

    public interface LocationCallback {
        void onLocation(LocationData location);
    }

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile LocationHelper instance;
    private LocationManager locationManager;
    private boolean requesting;
    private PendingIntent pendingIntent;
    private LocationCallback callback;
    /**
     * Set far in the past so recency checks fail until a real fix arrives; adding ten minutes to
     * it stays negative without overflow.
     */
    private long lastFixTime = Long.MIN_VALUE;
    private float lastAccuracy = Float.MAX_VALUE;
    private LocationData lastLocation;
    private BroadcastReceiver receiver = new LocationReceiver();

    private LocationHelper() {
        // The IntentFilter in requestLocation uses the same action string, which routes the single
        // update back to LocationReceiver; setPackage keeps the broadcast inside this app.
        Intent updateLocationIntent = new Intent("intent_location_action");
        updateLocationIntent.setPackage(Sprite.getInstance().getApplicationContext().getPackageName());
        pendingIntent = PendingIntent.getBroadcast(Sprite.getInstance().getApplicationContext(), 0, updateLocationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        locationManager = (LocationManager) Sprite.getInstance().getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationHelper getInstance() {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Copies the fix into a new LocationData and records its time and accuracy for later
     * comparisons; a null location leaves all state untouched.
     */
    private void updateLocation(Location location, long timeStamp) {
        if (location != null) {
            LocationData locationData = new LocationData();
            locationData.setAccuracy(location.getAccuracy());
            locationData.setAltitude(location.getAltitude());
            locationData.setLatitude(location.getLatitude());
            locationData.setLongitude(location.getLongitude());
            locationData.setProvider(location.getProvider());
            lastLocation = locationData;
            lastFixTime = timeStamp;
            lastAccuracy = location.getAccuracy();
        }
    }

    /**
     * Decides whether a fix replaces lastLocation. The first fix always does; a later one does if
     * it is newer and strictly more accurate, or at least five minutes (300000 ms) newer. With a
     * last fix at 0 ms and 50 m, a fix at 60000 ms and 30 m wins, one at 60000 ms and 80 m loses,
     * and one at 300000 ms and 80 m wins. anyFix forces the replacement regardless.
     */
    private void processLocation(Location location, boolean anyFix) {
        float accuracy = location.getAccuracy();
        double altitude = location.getAltitude();
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        long time = location.getTime();
        Logger.debug("location", "update: accuracy %s=  altitude %s=  latitude %s=  longitude %s=  provider %s=  time %s=", accuracy, altitude, latitude, longitude, location.getProvider(), time);
        boolean updated = false;
        if (lastLocation == null) {
            updateLocation(location, time);
            updated = true;
        } else if ((lastFixTime < time && lastAccuracy > accuracy) || (lastFixTime + 1000 * 60 * 5 <= time)) {
            updateLocation(location, time);
            updated = true;
        }

        if (anyFix && !updated) {
            updateLocation(location, time);
        }
    }

    /**
     * Both coarse and fine location must be granted; if either is missing, the method logs both
     * flags and returns false.
     */
    private boolean hasLocationPermission() {
        boolean coarsePermission = false;
        boolean finePermission = false;
        Application app = Sprite.getInstance().getApplicationContext();
        PackageManager pm = app.getPackageManager();

        coarsePermission = pm.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, app.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        finePermission = pm.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, app.getPackageName()) == PackageManager.PERMISSION_GRANTED;

        if (!coarsePermission || !finePermission) {
            Logger.debug("location", "update: coarsePermission =%s  finePermission =%s", coarsePermission, finePermission);
            return false;
        }

        return true;
    }

    /**
     * try to get a location, the method will returned immediately, callback will be called when location is arrived
     */
    public synchronized void requestLocation(LocationCallback callback) {
        // Returns silently, without calling the callback, when reporting is disabled, a permission
        // is missing, an update is already pending or the callback is null.
        if(!Sprite.getInstance().isEnableReportLocation()){
            return;
        }
        if (!hasLocationPermission()) {
            return;
        }

        if (requesting) {
            return;
        }

        if (callback == null) {
            return;
        }

        this.callback = callback;

        try {
            List<String> providers = locationManager.getAllProviders();
            if (providers != null) {
                for (String provider : providers) {
                    Location location = locationManager.getLastKnownLocation(provider);
                    if (location != null) {
                        processLocation(location, false);
                    }
                }

                //if there is any fix in a special range, callback directly
                if (lastFixTime + 1000 * 60 * 10 >= System.currentTimeMillis() && !(lastAccuracy > 100f)) {
                    if (this.callback != null) {
                        this.callback.onLocation(lastLocation);
                    }
                    return;
                }

                //only update for once
                Logger.debug("location", "request");
                IntentFilter filter = new IntentFilter("intent_location_action");
                Sprite.getInstance().getApplicationContext().registerReceiver(receiver, filter, Manifest.permission.ACCESS_FINE_LOCATION, null);
                Criteria criteria = new Criteria();
                criteria.setAccuracy(Criteria.ACCURACY_FINE);
                locationManager.requestSingleUpdate(criteria, pendingIntent);
                // Set only after the request succeeds; if any step above throws, the catch below
                // swallows the exception and requesting stays false, so a later call can try
                // again.
                requesting = true;
            }
        } catch (Exception ex) {
        }
    }


    private class LocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.debug("location", "onReceive LocationReceiver");
            // Unregistering first ends this one-shot registration, so a later requestLocation can
            // register the receiver again.
            if (receiver != null) {
                Sprite.getInstance().getApplicationContext().unregisterReceiver(receiver);
            }
            LocationHelper.this.requesting = false;
            if (intent != null) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    Object object = extras.get("location");


                    if (object instanceof Location) {
                        Location location = (Location) object;
                        // anyFix is true, so the freshly delivered fix replaces lastLocation even
                        // if it is less accurate than the cached one.
                        processLocation(location, true);
                        if (callback != null) {
                            callback.onLocation(lastLocation);
                        }
                    }

                    if (locationManager != null) {
                        locationManager.removeUpdates(pendingIntent);
                    }
                }
            }
        }
    }
}
