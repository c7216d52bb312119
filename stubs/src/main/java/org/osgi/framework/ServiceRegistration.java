/*
 * Stand-in for apkplug's OSGi-flavoured framework API: a service registration.
 */
package org.osgi.framework;

public interface ServiceRegistration {
	ServiceReference getReference();
}
