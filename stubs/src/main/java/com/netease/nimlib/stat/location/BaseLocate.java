// Stand-in for the NIM IM/AV-chat SDK: base of its location providers (AMap, Baidu); keeps the latest position.
package com.netease.nimlib.stat.location;

import android.content.Context;

import java.util.Locale;

abstract class BaseLocate {
    protected final Context context;
    protected boolean useHighAccuracyLocate;
    protected int locateDeltaTime = 60 * 1000;
    private LocationInfo location;

    BaseLocate(Context context) {
        this.context = context;
    }

    abstract boolean commitLocationRequest();

    abstract LocationInfo getLastKnownLocation();

    abstract String getLocateTag();

    abstract void stopLocationListener();

    void onLocationChanged(LocationInfo info) {
        location = info;
    }

    LocationInfo getLocation() {
        return location != null ? location : getLastKnownLocation();
    }

    String buildLocationLog(double latitude, double longitude) {
        return String.format(Locale.US, "(%.6f, %.6f)", latitude, longitude);
    }
}
