package org.elteria.apkplug.framework;

import android.content.Context;

import org.elteria.apkplug.frameworkImpl.FrameworkInstanceImpl;

/** Starts the process's single plug-in framework and hands it out. */
public final class FrameworkFactory {
	private static final FrameworkFactory instance = new FrameworkFactory();
	private FrameworkInstanceImpl framework;

	private FrameworkFactory() {
	}

	public static FrameworkFactory getInstance() {
		return instance;
	}

	/** The started framework, or null before start. */
	public FrameworkInstance getFramework() {
		return framework;
	}

	/**
	 * Starts the framework once for the host context; later calls return the running one.
	 * autoTestMode keeps the process's instrumentation wrapped instead of replaced.
	 */
	public synchronized FrameworkInstance start(Context context, boolean autoTestMode) {
		if (framework == null) {
			framework = new FrameworkInstanceImpl(autoTestMode);
			framework.start(context);
		}
		return framework;
	}
}
