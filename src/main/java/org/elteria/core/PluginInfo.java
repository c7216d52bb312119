package org.elteria.core;

import java.util.Properties;

/** What the installer learned about a plug-in APK: its package, checksum and native libraries. */
public final class PluginInfo {
	private String packageName;
	private boolean hasNativeLibs;
	long crc;

	static PluginInfo fromProperties(Properties props) {
		PluginInfo info = new PluginInfo();
		info.packageName = props.getProperty("Bundle-PackageName");
		return info;
	}

	public String getPackageName() {
		return packageName;
	}

	void setHasNativeLibs(boolean hasNativeLibs) {
		this.hasNativeLibs = hasNativeLibs;
	}
}
