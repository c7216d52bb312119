/*
 * Android network helpers: detect Wi-Fi, name the connection type, and on mobile data pick an HTTP
 * proxy host from the APN, which applyProxy installs on or removes from an Apache HttpClient.
 * Every lookup goes through ConnectivityManager and falls back to null, false or "unknown" when
 * the service or network info is missing.
 */
package com.netease.tech.analysis.util;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRoutePNames;

public class NetworkUtils {

	public static Uri PREFERRED_APN_URI = Uri
			.parse("content://telephony/carriers/preferapn");

	/**
	 * Returns null for a null context, while Wi-Fi is active, or when nothing matches. The mobile
	 * network's extra info, lowercased, is compared with three fixed APN names sharing one proxy
	 * host; otherwise the preferred-APN row is read and a user value starting with "ctwap" selects
	 * another host. Any exception is swallowed and leaves host as set so far.
	 */
	public static String getProxyHost(Context context) {
		String host = null;
		if (context == null || isWifiConnected(context)) {
			return host;
		}

		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (null == connectivityManager) {
				return null;
			}

			NetworkInfo networkInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (null == networkInfo) {
				return null;
			}

			String extraInfo = networkInfo.getExtraInfo();
			if (extraInfo == null) {
				return null;
			}

			extraInfo = extraInfo.toLowerCase();
			if (extraInfo.equals("cmwap") || extraInfo.equals("3gwap")
					|| extraInfo.equals("uniwap")) {
				host = "10.0.0.172";
			} else {
				Cursor cursor = context.getContentResolver().query(
						PREFERRED_APN_URI, null, null, null, null);
				if (cursor != null) {
					try {
					cursor.moveToFirst();
					String user = cursor.getString(cursor.getColumnIndex("user"));
					if (!TextUtils.isEmpty(user)) {
						if (user.toLowerCase().startsWith("ctwap")) {
							host = "10.0.0.200";
						}
					}

					} finally {
					cursor.close();
					}
				}
			}
		} catch (Exception e) {
		}

		return host;
	}

	/**
	 * The proxy uses port 80 over http; when no host applies the parameter is removed, so a client
	 * reused after moving to Wi-Fi or another APN does not keep an old proxy.
	 */
	public static void applyProxy(HttpClient client, Context context) {
		if (client == null || context == null) {
			return;
		}

		String proxyIP = getProxyHost(context);
		if (proxyIP != null) {
			HttpHost proxy = new HttpHost(proxyIP, 80, "http");
			client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
					proxy);
		}else{
			client.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
		}
	}
	
	/**
	 * True only when an active network exists and is of Wi-Fi type; context must be non-null,
	 * which getProxyHost checks before calling.
	 */
	public static boolean isWifiConnected(Context context) {
		boolean wifiAvailable = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (null == connectivityManager) {
			return wifiAvailable;
		}

		try {
			NetworkInfo activeNetInfo = connectivityManager
					.getActiveNetworkInfo();
			wifiAvailable = (activeNetInfo != null
					&& activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI);
		} catch (Exception e) {
		}

		return wifiAvailable;
	}
	
	public static String getNetworkType(Context context) {
		String type = "unknown";

		// A non-zero checkPermission result means the permission is not granted, so "unknown" is
		// returned without querying connectivity.
		if (context.getPackageManager()
				.checkPermission(
						android.Manifest.permission.ACCESS_NETWORK_STATE,
						context.getPackageName()) != 0) {
			return type;
		}

		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return type;
		}

		NetworkInfo networkInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Wi-Fi wins when connected; otherwise a connected mobile network reports its subtype
		// name, and a disconnected or absent one leaves "unknown".
		if (networkInfo != null
				&& networkInfo.getState() == NetworkInfo.State.CONNECTED) {
			type = "WIFI";
		} else {
			networkInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

			if (networkInfo == null) {
				return type;
			}

			NetworkInfo.State state = networkInfo.getState();
			if (state == NetworkInfo.State.CONNECTED) {
				type = networkInfo.getSubtypeName();
			}
		}

		return type;
	}
}
