/*
 * Gets a position from the Baidu location SDK for the BaseLocate framework. commitLocationRequest
 * creates a LocationClient, registers this object, applies getOption and starts it. Each result
 * reaches onReceiveLocation, which converts an accepted one into a LocationInfo tagged BAIDU for
 * the inherited onLocationChanged. stopLocationListener unregisters and stops that client, and
 * does nothing if no request was committed.
 */
package com.netease.nimlib.stat.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.netease.nimlib.log.NimLog;

import java.util.Date;

class BaiduLocate extends BaseLocate implements BDLocationListener {
    private LocationClient locationClient;

    BaiduLocate(Context context) {
        super(context);
    }

    /**
     * Mode follows the inherited useHighAccuracyLocate, and the scan span is locateDeltaTime.
     */
    private LocationClientOption getOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(this.useHighAccuracyLocate ? LocationClientOption.LocationMode.Hight_Accuracy : LocationClientOption.LocationMode.Battery_Saving);
        option.setIgnoreKillProcess(false);
        option.setScanSpan(this.locateDeltaTime);
        return option;
    }

    @Override
    boolean commitLocationRequest() {
        this.locationClient = new LocationClient(this.context.getApplicationContext());
        this.locationClient.registerLocationListener(this);
        this.locationClient.setLocOption(getOption());
        this.locationClient.start();
        // Always returns true; failures surface only through loc types in the callback.
        return true;
    }

    @Override
    LocationInfo getLastKnownLocation() {
        // A separate client is created here, so no started request is needed; null from the SDK
        // yields null.
        BDLocation lastLoc = new LocationClient(this.context.getApplicationContext()).getLastKnownLocation();
        return lastLoc == null ? null : new LocationInfo(getLocateTag(), lastLoc.getLatitude(), lastLoc.getLongitude(), lastLoc.getAltitude(), new Date(lastLoc.getTime()).getTime());
    }

    @Override
    String getLocateTag() {
        return "BAIDU";
    }

    public void onReceiveLocation(BDLocation bdLocation) {
        if (bdLocation != null) {
            // Only loc types 61 and 161 are accepted; every other code is logged with its
            // description and dropped, and a null result is ignored.
            if (bdLocation.getLocType() == 61 || bdLocation.getLocType() == 161) {
                NimLog.log("BaiduLocate#onReceiveLocation: location=" + this.buildLocationLog(bdLocation.getLatitude(), bdLocation.getLongitude()) + "，locType=" + bdLocation.getLocTypeDescription());
                // The time is passed through a Date and read back as epoch milliseconds.
                this.onLocationChanged(new LocationInfo(this.getLocateTag(), bdLocation.getLatitude(), bdLocation.getLongitude(), bdLocation.getAltitude(), new Date(bdLocation.getTime()).getTime()));
                return;
            }
            NimLog.log("BaiduLocate#onReceiveLocation failed, code=" + bdLocation.getLocType() + ", error=" + bdLocation.getLocTypeDescription());
        }
    }

    /**
     * Required by BDLocationListener; hotspot messages are ignored.
     */
    public void onConnectHotSpotMessage(String s, int i) {
    }

    @Override
    void stopLocationListener() {
        if (this.locationClient != null) {
            this.locationClient.unRegisterLocationListener(this);
            this.locationClient.stop();
        }
    }
}
