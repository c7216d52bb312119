package org.elteria.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;

/**
 * The context a plug-in runs in: the host context with the plug-in's class loader, package name
 * and, unless it shares the host's resources, the resources of its own APK.
 */
public class PluginContext extends ContextWrapper {
	/** Input method service fetched once from the host context on devices that need it. */
	public static Object inputMethodManager;

	private final String apkPath;
	private final String packageName;
	private final ClassLoader classLoader;
	private final boolean shareRes;
	private PackageInfo packageInfo;
	private Resources resources;

	public PluginContext(Context base, String apkPath, String packageName, ClassLoader classLoader, boolean shareRes) {
		super(base);
		this.apkPath = apkPath;
		this.packageName = packageName;
		this.classLoader = classLoader;
		this.shareRes = shareRes;
	}

	public void setPackageInfo(PackageInfo packageInfo) {
		this.packageInfo = packageInfo;
	}

	/** The context whose resources are the plug-in APK's. */
	public Context getAPKContext() {
		return this;
	}

	@Override
	public Resources getResources() {
		if (shareRes) {
			return super.getResources();
		}
		if (resources == null) {
			ApplicationInfo info = packageInfo != null && packageInfo.applicationInfo != null
					? packageInfo.applicationInfo : new ApplicationInfo();
			info.sourceDir = apkPath;
			info.publicSourceDir = apkPath;
			try {
				resources = getBaseContext().getPackageManager().getResourcesForApplication(info);
			} catch (PackageManager.NameNotFoundException e) {
				resources = super.getResources();
			}
		}
		return resources;
	}

	@Override
	public AssetManager getAssets() {
		return getResources().getAssets();
	}

	@Override
	public ClassLoader getClassLoader() {
		return classLoader;
	}

	@Override
	public String getPackageName() {
		return packageName;
	}

	@Override
	public Object getSystemService(String name) {
		if (INPUT_METHOD_SERVICE.equals(name) && inputMethodManager != null) {
			return inputMethodManager;
		}
		return super.getSystemService(name);
	}
}
