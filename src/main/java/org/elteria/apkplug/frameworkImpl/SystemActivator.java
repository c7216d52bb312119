/*
 * onStart creates the ActivityStarter and registers it as StartActivityService, then registers a
 * BundleManager on the host context as BundleManagerService. onStop clears the starter.
 */
package org.elteria.apkplug.frameworkImpl;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.elteria.apkplug.service.BundleManagerService;
import org.elteria.apkplug.service.StartActivityService;
import org.elteria.core.BundleManager;

/** Activator of the system bundle: offers the framework's own services to host and plug-ins. */
public final class SystemActivator implements BundleActivator {
	/**
	 * Null before onStart and after onStop; PluginInstrumentation checks for null before using it.
	 */
	ActivityStarter activityStarter;

	@Override
	public void onStart(BundleContext bundleContext) {
		BundleContextImpl context = (BundleContextImpl) bundleContext;
		activityStarter = new ActivityStarter();
		context.registerService(StartActivityService.class.getName(), activityStarter, null);
		context.registerService(BundleManagerService.class.getName(), new BundleManager(context.context, bundleContext), null);
	}

	@Override
	public void onStop(BundleContext bundleContext) {
		activityStarter = null;
	}
}
