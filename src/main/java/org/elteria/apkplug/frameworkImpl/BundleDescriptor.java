package org.elteria.apkplug.frameworkImpl;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;

import java.util.HashMap;

/** The activities a bundle's manifest declares, with their themes, keyed by class name. */
final class BundleDescriptor {
	final HashMap<String, ThemeInfo> themes = new HashMap<String, ThemeInfo>();

	BundleDescriptor(PackageInfo packageInfo) {
		if (packageInfo.activities != null) {
			for (ActivityInfo activity : packageInfo.activities) {
				themes.put(activity.name, new ThemeInfo(activity.getThemeResource()));
			}
		}
	}
}
