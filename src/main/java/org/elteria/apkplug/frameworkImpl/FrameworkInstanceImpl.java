/*
 * Boots the framework once. It first installs the registry with the host context, then loads each
 * plug-in that has both a <package>.apk file and an unpacked <package> directory under "bundles".
 * Last, it marks the boot as complete and broadcasts that. getSystemBundle takes the registry's
 * first bundle as the system bundle.
 */
package org.elteria.apkplug.frameworkImpl;

import android.content.Context;
import android.content.Intent;

import java.io.File;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.elteria.apkplug.framework.FrameworkInstance;
import org.elteria.apkplug.service.BundleManagerService;

/**
 * The running framework: installs the registry with the system bundle, loads every plug-in already
 * unpacked under the "bundles" directory, then announces the boot.
 */
public final class FrameworkInstanceImpl implements FrameworkInstance {
	final BundleRegistry registry = new BundleRegistry();
	private final boolean autoTestMode;
	private boolean bootCompleted;

	public FrameworkInstanceImpl(boolean autoTestMode) {
		this.autoTestMode = autoTestMode;
	}

	public void start(Context context) {
		registry.install(context, autoTestMode);
		File[] apks = context.getDir("bundles", Context.MODE_PRIVATE).listFiles();
		if (apks != null) {
			for (File apk : apks) {
				String name = apk.getName();
				// Four characters strip ".apk", so "com.a.b.apk" gives "com.a.b", and only that
				// package's directory beside the file counts.
				if (name.endsWith(".apk") && new File(apk.getParentFile(), name.substring(0, name.length() - 4)).isDirectory()) {
					try {
						registry.loadBundle(name.substring(0, name.length() - 4), false);
					} catch (RuntimeException e) {
						// One plug-in failing to load does not stop the others.
						e.printStackTrace();
					}
				}
			}
		}
		// The flag is set before the broadcast, so receivers that call isBootCompleted see true.
		bootCompleted = true;
		context.sendBroadcast(new Intent(BundleManagerService.ACTION_BOOT_COMPLETED));
	}

	public boolean isBootCompleted() {
		return bootCompleted;
	}

	public boolean isAutoTestMode() {
		return autoTestMode;
	}

	public Bundle getSystemBundle() {
		// Null until install has added a bundle.
		return registry.bundles.isEmpty() ? null : registry.bundles.get(0);
	}

	@Override
	public BundleContext getSystemBundleContext() {
		Bundle system = getSystemBundle();
		return system == null ? null : system.getBundleContext();
	}
}
