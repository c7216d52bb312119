package org.elteria.apkplug.frameworkImpl;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;

import org.osgi.framework.BundleContext;
import org.elteria.core.PluginUtils;

/**
 * The process's instrumentation while the framework runs. An intent retargeted by ActivityStarter
 * to a host activity carries the plug-in's package and class as a ">package>class" category; the
 * activity is then created from that class through the plug-in's class loader. With a base
 * instrumentation (test runners, auto-test mode) creation is handed to it.
 */
final class PluginInstrumentation extends Instrumentation {
	static final IntentHelper intentHelper = new IntentHelper();

	private final org.osgi.framework.Bundle systemBundle;
	private final Instrumentation base;

	PluginInstrumentation(org.osgi.framework.Bundle systemBundle, Instrumentation base) {
		this.systemBundle = systemBundle;
		this.base = base;
	}

	@Override
	public Activity newActivity(ClassLoader cl, String className, Intent intent)
			throws InstantiationException, IllegalAccessException, ClassNotFoundException {
		String[] tags = intent == null ? null : PluginUtils.parseIntentTags(intent);
		if (tags != null) {
			org.osgi.framework.Bundle bundle = ((BundleImpl) systemBundle).registry.getBundle(tags[0]);
			if (bundle != null) {
				cl = bundle.getClassLoader();
				className = tags[1];
				SystemActivator activator = (SystemActivator) ((BundleImpl) systemBundle).activator;
				if (activator != null && activator.activityStarter != null) {
					activator.activityStarter.removePendingActivity(tags[0]);
				}
			}
		}
		return base != null ? base.newActivity(cl, className, intent) : super.newActivity(cl, className, intent);
	}

	@Override
	public void callActivityOnCreate(Activity activity, Bundle icicle) {
		if (base != null) {
			base.callActivityOnCreate(activity, icicle);
		} else {
			super.callActivityOnCreate(activity, icicle);
		}
	}

	/** Only a base instrumentation (a test runner) has a run to finish; the replacement itself has none. */
	@Override
	public void finish(int resultCode, Bundle results) {
		if (base != null) {
			base.finish(resultCode, results);
		}
	}

	/** Prepares intents that start plug-in activities. */
	static final class IntentHelper {
		/** Extras of the intent are read with the plug-in's class loader. */
		void prepareIntent(BundleContext context, Intent intent) {
			intent.setExtrasClassLoader(((BundleContextImpl) context).bundle.getClassLoader());
		}
	}
}
