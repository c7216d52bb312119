/*
 * Records a device location as an event. sendLocation creates the event with its name and time,
 * then asks LocationHelper for a location through a LocationEventListener. When a location
 * arrives, that listener copies its fields in and adds the event to EventCache. toMessage turns
 * each numeric field into a string alongside the app key, device id and session id.
 */
package com.netease.caipiao.dcsdk.event;

import com.google.protobuf.MessageLite;
import com.netease.caipiao.dcsdk.Sprite;
import com.netease.caipiao.dcsdk.location.LocationHelper;
import com.netease.caipiao.dcsdk.utils.TimeUtils;

public class LocationEvent extends Event {

    /**
     * These defaults stay in place for any field the location callback never sets.
     */
    double latitude = 0.0;
    double longitude = 0.0;
    double altitude = 0.0;
    float accuracy = 0.0f;
    String provider = "";

    public static void sendLocation() {
        LocationEvent locationEvent = new LocationEvent();
        locationEvent.setEventName(EventType.LOCATION.getEventName());
        // The time is taken when the location is requested, not when the location arrives.
        locationEvent.setTime(TimeUtils.currentTimeMillis());
        LocationHelper.getInstance().requestLocation(new LocationEventListener(locationEvent));
    }

    public void setProvider2(String provider) {
        this.provider = provider;
    }

    public void setAccuracy2(float accuracy) {
        this.accuracy = accuracy;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAltitude2(double altitude) {
        this.altitude = altitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLongitude2(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public String getProvider() {
        return provider;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLatitude2(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public short getType() {
        return 14;
    }

    @Override
    public MessageLite toMessage() {

        // Numbers are sent as String.valueOf text, e.g. a latitude of 39.9 becomes "39.9" and an
        // accuracy of 12.5f becomes "12.5".
        ProtoEvent.LocationMsg msg = ProtoEvent.LocationMsg.newBuilder()
                .setAppKey(Sprite.getInstance().getAppKey())
                .setDeviceId(Sprite.getInstance().getDeviceId())
                .setSessionId(Sprite.getInstance().getSessionId())
                .setEventName(getEventName())
                .setEventTime("" + getTime())
                .setAccuracy(String.valueOf(getAccuracy()))
                .setAltitude(String.valueOf(getAltitude()))
                .setLatitude(String.valueOf(getLatitude()))
                .setLongitude(String.valueOf(getLongitude()))
                .setProvider(getProvider())
                .build();
        return msg;
    }
}
