package org.elteria.apkplug.service;

import org.osgi.framework.Bundle;

/**
 * Knows the plug-ins offered remotely and the ones installed, and installs them. Bundle states
 * returned by getBundleInfo combine INSTALLED, INSTALLING and UPDATE_AVAILABLE.
 */
public interface BundleManagerService {
	int INSTALLED = 2;
	int INSTALLING = 4;
	int UPDATE_AVAILABLE = 8;
	String ACTION_BOOT_COMPLETED = "org.elteria.apkplugin.INTENT_ACTION_BOOT_COMPLETED";

	/** True once the framework has loaded the installed bundles. */
	boolean isBootCompleted();

	/** The remote or installed plug-in with this package name, or null when none is known. */
	Bundle getBundleInfo(String packageName);

	/** Downloads and installs the plug-in described by info. */
	Cancelable installRemoteBundlePackage(Bundle info, AsyncEventListener listener);

	/** Fetches the list of remote plug-ins; listener may be null. */
	void refreshRemoteBundleInfo(String url, AsyncEventListener listener);
}
