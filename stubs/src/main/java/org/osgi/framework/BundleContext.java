/*
 * Stand-in for apkplug's OSGi-flavoured framework API: a bundle's view of the framework: service
 * registry and lookup, bundle loading and the bundle's Android context.
 */
package org.osgi.framework;

public interface BundleContext {
	ServiceRegistration registerService(String clazz, Object service, java.util.HashMap<String, Object> props);

	ServiceReference getServiceReference(String clazz);

	Object getService(ServiceReference reference);

	boolean ungetService(ServiceReference reference);

	Bundle loadBundle(String packageName);

	android.content.Context getAndroidContext();
}
