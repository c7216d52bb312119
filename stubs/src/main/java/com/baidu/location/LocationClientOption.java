/*
 * Stand-in for the Baidu location SDK: how a LocationClient locates (mode and repeat interval in ms).
 */
package com.baidu.location;

public class LocationClientOption {
	LocationMode locationMode = LocationMode.Battery_Saving;
	boolean ignoreKillProcess = true;
	int scanSpan;

	public enum LocationMode {
		Hight_Accuracy, Battery_Saving
	}

	public void setLocationMode(LocationMode mode) {
		locationMode = mode;
	}

	public void setIgnoreKillProcess(boolean ignore) {
		ignoreKillProcess = ignore;
	}

	public void setScanSpan(int span) {
		scanSpan = span;
	}
}
