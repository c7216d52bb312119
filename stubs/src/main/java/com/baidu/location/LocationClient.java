/*
 * Stand-in for the Baidu location SDK: reports the platform's last known location (GPS first in high
 * accuracy mode, else network first) to its listeners when started, and again every scan span (when it
 * is at least 1000 ms) until stopped.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable locate = new Runnable() {
		@Override
		public void run() {
			// Each scan reuses only the platform's cached last fix and never asks for a new one,
			// unlike the Baidu SDK, which locates anew through its own positioning service.
			BDLocation location = getLastKnownLocation();
			if (location == null) {
				location = new BDLocation(0, 0, 0, System.currentTimeMillis(), 62);
			}
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		handler.removeCallbacks(locate);
		handler.post(locate);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(locate);
	}

	public BDLocation getLastKnownLocation() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null) {
			return null;
		}
		boolean gpsFirst = option.locationMode == LocationClientOption.LocationMode.Hight_Accuracy;
		String[] providers = gpsFirst
				? new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }
				: new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER };
		for (String provider : providers) {
			try {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null) {
					return new BDLocation(location.getLatitude(), location.getLongitude(), location.getAltitude(),
							location.getTime(), LocationManager.GPS_PROVIDER.equals(provider) ? 61 : 161);
				}
			} catch (SecurityException | IllegalArgumentException e) {
				// no permission for this provider, or no such provider
			}
		}
		return null;
	}
}
