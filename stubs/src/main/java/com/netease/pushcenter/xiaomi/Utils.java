/*
 * Stand-in for the NetEase PushCenter SDK's Xiaomi helper: whether this phone is made by Xiaomi.
 */
package com.netease.pushcenter.xiaomi;

import android.os.Build;

public class Utils {
	public static boolean isXiaomi() {
		return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
	}
}
