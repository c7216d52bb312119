/*
 * Gets a position from the AMap location SDK for the BaseLocate framework. commitLocationRequest
 * builds a client with getOption's settings, registers this object as its listener and starts it.
 * Fixes arrive in onLocationChanged(AMapLocation), which turns a successful one into a
 * LocationInfo tagged AMAP and passes it to the inherited onLocationChanged. stopLocationListener
 * stops and destroys that client, so it does nothing unless a request was committed first.
 */
package com.netease.nimlib.stat.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.netease.nimlib.log.NimLog;

class AMapLocate extends BaseLocate implements AMapLocationListener {
    private AMapLocationClient client;

    AMapLocate(Context context) {
        super(context);
    }

    /**
     * Accuracy mode and interval come from the inherited useHighAccuracyLocate and
     * locateDeltaTime; the request is one-shot, without address lookup, and may use the SDK's
     * cache.
     */
    private AMapLocationClientOption getOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(this.useHighAccuracyLocate ? AMapLocationClientOption.AMapLocationMode.Hight_Accuracy : AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        option.setInterval(this.locateDeltaTime);
        option.setNeedAddress(false);
        option.setLocationCacheEnable(true);
        option.setOnceLocation(true);
        option.setOnceLocationLatest(true);
        return option;
    }

    @Override
    boolean commitLocationRequest() {
        this.client = new AMapLocationClient(this.context.getApplicationContext());
        this.client.setLocationOption(getOption());
        this.client.setLocationListener((AMapLocationListener) (Object) this);
        this.client.startLocation();
        // Always reports success; SDK failures show up only later, as nonzero error codes in the
        // callback.
        return true;
    }

    @Override
    LocationInfo getLastKnownLocation() {
        // Uses a fresh client rather than the field, so it works before commitLocationRequest; a
        // null SDK result gives null.
        AMapLocation lastLoc = new AMapLocationClient(this.context.getApplicationContext()).getLastKnownLocation();
        return lastLoc == null ? null : new LocationInfo(getLocateTag(), lastLoc.getLatitude(), lastLoc.getLongitude(), lastLoc.getAltitude(), lastLoc.getTime());
    }

    @Override
    String getLocateTag() {
        return "AMAP";
    }

    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Error code 0 is success; any other code is logged and nothing is passed on, and a
            // null location is ignored silently.
            if (aMapLocation.getErrorCode() == 0) {
                NimLog.log("AMapLocate#onLocationChanged: location=" + this.buildLocationLog(aMapLocation.getLatitude(), aMapLocation.getLongitude()) + ", locType=" + aMapLocation.getLocationType());
                this.onLocationChanged(new LocationInfo(this.getLocateTag(), aMapLocation.getLatitude(), aMapLocation.getLongitude(), aMapLocation.getAltitude(), aMapLocation.getTime()));
            } else {
                NimLog.log("AMapLocate#onLocationChanged failed, code=" + aMapLocation.getErrorCode() + ", error=" + aMapLocation.getErrorInfo());
            }
        }
    }

    @Override
    void stopLocationListener() {
        if (this.client != null) {
            this.client.stopLocation();
            this.client.onDestroy();
        }
    }
}
