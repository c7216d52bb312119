/*
 * Stand-in for apkplug's OSGi-flavoured framework API: a bundle's entry point, called when the bundle
 * starts and stops.
 */
package org.osgi.framework;

public interface BundleActivator {
	void onStart(BundleContext bundleContext);

	void onStop(BundleContext bundleContext);
}
