// Stand-in for the NIM IM/AV-chat SDK: one located position (which locator, latitude, longitude, altitude, time).
package com.netease.nimlib.stat.location;

public class LocationInfo {
    public final String tag;
    public final double latitude;
    public final double longitude;
    public final double altitude;
    public final long time;

    public LocationInfo(String tag, double latitude, double longitude, double altitude, long time) {
        this.tag = tag;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.time = time;
    }
}
