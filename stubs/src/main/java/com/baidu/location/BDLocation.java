/*
 * Stand-in for the Baidu location SDK: one location fix and how it was got (61 = GPS, 161 = network,
 * 62 = no fix).
 */
package com.baidu.location;

public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final double altitude;
	private final long time;
	private final int locType;

	BDLocation(double latitude, double longitude, double altitude, long time, int locType) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.altitude = altitude;
		this.time = time;
		this.locType = locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getAltitude() {
		return altitude;
	}

	public long getTime() {
		return time;
	}

	public int getLocType() {
		return locType;
	}

	public String getLocTypeDescription() {
		return locType == 61 ? "GPS location" : locType == 161 ? "network location" : "no location";
	}
}
