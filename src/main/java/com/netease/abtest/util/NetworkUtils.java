/*
 * Classifies the active connection into the integer codes listed in the getNetworkType javadoc,
 * and getNetworkTypeName maps those codes to display labels. Wi-Fi maps directly, while mobile
 * connections are split by radio subtype and by roaming status from TelephonyManager.
 */
package com.netease.abtest.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 获取网络状态信息的工具类.
 */
public class NetworkUtils {

	/**
	 * 网络状态: <blockquote>
	 * 
	 * <pre>
	 *      -2    未知网络
	 *      -1    错误  ("context is null" or "connectivity is null");
	 *       0    无网络;
	 *       1    WIFI网络;
	 *       2    2G网络;
	 *       3    3G网络;
	 *       4    4G网络;
	 * </pre>
	 * 
	 * </blockquote>
	 * 
	 * @return 0：未联网，1:WIFI，2:2G，3:3G，4:4G 以及-1:错误
	 */
	public static int getNetworkType(Context context) {
		// Also returned for a connection type that is neither Wi-Fi nor mobile.
		int netType = 0;

		if (context == null) {
			// context is null
			return -1;
		}

		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivity == null) {
			// connectivity is null
			return -1;
		}

		NetworkInfo info = null;
		try {
			// If this throws, info stays null and the method reports 0, the same as no network.
			info = connectivity.getActiveNetworkInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (info == null) {
			return netType;
		}

		int nType = info.getType();
		if (nType == ConnectivityManager.TYPE_WIFI) {
			netType = 1;
		} else if (nType == ConnectivityManager.TYPE_MOBILE) {
			// 当前情况下的Mobile网络类别
			int nSubType = info.getSubtype();
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			// Starts true so a failed roaming query counts as roaming.
			boolean isUnsupportedNetworkType = true;
			try {
				isUnsupportedNetworkType = telephonyManager.isNetworkRoaming();
			} catch (Throwable e) {
				// 出现异常时按漫游处理
				e.printStackTrace();
			}

			// Since && binds tighter than ||, roaming only disqualifies LTE, EVDO_0 and CDMA;
			// roaming UMTS still gives 3, while roaming LTE matches no branch and returns -2.
			if (nSubType == TelephonyManager.NETWORK_TYPE_LTE
					&& !isUnsupportedNetworkType) {
				// 获取当前网络类型，
				// 如果为4G网络 && 非漫游 ，则属于4G网络
				netType = 4;
			} else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
					|| nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
					|| nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0
					&& !isUnsupportedNetworkType) {
				// 如果为3G网络或者为CDMA2000的非漫游网络
				netType = 3;

			} else if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS
					|| nSubType == TelephonyManager.NETWORK_TYPE_EDGE
					|| nSubType == TelephonyManager.NETWORK_TYPE_CDMA
					&& !isUnsupportedNetworkType) {
				// 如果为2G网络或者为CDMA的非漫游网络
				netType = 2;
			} else {
				// 未知网络
				return -2;
			}
		}

		return netType;
	}

	/**
	 * 根据网络状态int值，返回网络状态名称
	 */
	public static String getNetworkTypeName(Context context) {
		// Code -1 hits the default branch and keeps this "unknow" label.
		String typeName = "unknow";

		int netType = getNetworkType(context);

		switch (netType) {
		case -2:
			typeName = "unknow";
			break;
		case 0:
			typeName = "None";
			break;
		case 1:
			typeName = "Wifi";
			break;
		case 2:
			typeName = "2G";
			break;
		case 3:
			typeName = "3G";
			break;
		case 4:
			typeName = "4G";
			break;
		default:
			break;

		}
		return typeName;
	}
}
