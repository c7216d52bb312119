package org.elteria.apkplug.frameworkImpl;

import org.osgi.framework.BundleContext;
import org.elteria.core.PluginContext;

/** A plug-in activity that is about to be created under a host activity's name. */
public final class ActivityRecord {
	final BundleContextImpl bundleContext;
	final String packageName;
	final String className;
	final PluginContext pluginContext;

	ActivityRecord(BundleContext bundleContext, String packageName, String className) {
		this.bundleContext = (BundleContextImpl) bundleContext;
		this.packageName = packageName;
		this.className = className;
		this.pluginContext = this.bundleContext.context instanceof PluginContext ? (PluginContext) this.bundleContext.context : null;
	}

	/** The theme the plug-in's manifest gives this activity, or null. */
	ThemeInfo getThemeInfo() {
		BundleDescriptor descriptor = bundleContext.descriptor;
		return descriptor == null ? null : descriptor.themes.get(className);
	}
}
