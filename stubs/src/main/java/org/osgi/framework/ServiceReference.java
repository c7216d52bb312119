/*
 * Stand-in for apkplug's OSGi-flavoured framework API: a handle on a registered service.
 */
package org.osgi.framework;

public interface ServiceReference {
	Bundle getBundle();

	Object getProperty(String key);
}
