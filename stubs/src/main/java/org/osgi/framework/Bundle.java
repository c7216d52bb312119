/*
 * Stand-in for apkplug's OSGi-flavoured framework API (org.osgi.framework as apkplug shaped it): an
 * installed plug-in bundle, its manifest headers and its package.
 */
package org.osgi.framework;

import android.content.pm.PackageInfo;

import java.util.HashMap;

public interface Bundle {
	void start();

	void stop();

	int getState();

	HashMap<String, String> getHeaders();

	String getPackageName();

	String getVersion();

	int getVersionCode();

	PackageInfo getPackageInfo();

	BundleContext getBundleContext();

	ClassLoader getClassLoader();

	String updateUrl();

	String getMainActivity();

	long getSize();
}
