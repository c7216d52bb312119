package org.elteria.apkplug.frameworkImpl;

import android.content.Context;

import java.util.HashMap;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

/** A bundle's view of the framework: the shared service registry and bundle loading. */
final class BundleContextImpl implements BundleContext {
	final BundleRegistry registry;
	final BundleImpl bundle;
	/** The host context for the system bundle, the bundle's PluginContext for a plug-in. */
	final Context context;
	/** The activities of the bundle's manifest; unset when its package info could not be read. */
	BundleDescriptor descriptor;

	BundleContextImpl(BundleRegistry registry, BundleImpl bundle, Context context) {
		this.registry = registry;
		this.bundle = bundle;
		this.context = context;
	}

	BundleDescriptor getThemeRegistry() {
		return descriptor;
	}

	/** Registers service under each of the class names it implements; props may be null. */
	public ServiceRegistration registerService(String[] classes, Object service, HashMap<String, Object> props) {
		return registry.registerService(bundle, classes, service, props);
	}

	public ServiceRegistration registerService(String clazz, Object service, HashMap<String, Object> props) {
		return registerService(new String[] { clazz }, service, props);
	}

	@Override
	public ServiceReference getServiceReference(String clazz) {
		return registry.getServiceReference(clazz);
	}

	@Override
	public Object getService(ServiceReference reference) {
		return registry.getService(reference);
	}

	@Override
	public boolean ungetService(ServiceReference reference) {
		return registry.ungetService(reference);
	}

	@Override
	public Bundle loadBundle(String packageName) {
		return registry.loadBundle(packageName, false);
	}

	@Override
	public Context getAndroidContext() {
		return context;
	}
}
