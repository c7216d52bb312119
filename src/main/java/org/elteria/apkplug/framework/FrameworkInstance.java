package org.elteria.apkplug.framework;

import org.osgi.framework.BundleContext;

/** A running plug-in framework. */
public interface FrameworkInstance {
	/** The context of the host's own bundle, through which services are registered and looked up. */
	BundleContext getSystemBundleContext();
}
