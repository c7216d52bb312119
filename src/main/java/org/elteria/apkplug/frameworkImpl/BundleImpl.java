/*
 * Represents one loaded bundle. It is either the host application itself, built by the
 * registry-only constructor, or a plugin APK already unpacked under the app's private "bundles"
 * directory. A plugin's headers come from its plugin.properties file and drive the rest: the
 * activator class that start() loads through the bundle's class loader, the package name the
 * registry keys it by, shared resources, imported services and version overrides. BundleRegistry
 * creates these objects and calls start() and stop(). stop() also strips the bundle's entries from
 * the registry's bundle, service and exported-service maps, so it works directly on registry
 * state.
 */
package org.elteria.apkplug.frameworkImpl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.security.cert.X509Certificate;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.elteria.core.PluginContext;
import org.elteria.core.PluginUtils;

/**
 * Bundle implementation for the host application (system bundle) and for
 * installed plugins.
 */

public class BundleImpl implements Bundle {
	/**
	 * The system bundle uses the framework's own loader; a plugin gets a PluginClassLoader,
	 * through which start() resolves its activator.
	 */
	ClassLoader classLoader = null;
	/** Are we to use plugin's resource with the host application */
	boolean shareRes = false;
	/**
	 * Shared with every other bundle; stop() removes this bundle from its maps.
	 */
	BundleRegistry registry;
	/**
	 * Manifest-like key/value pairs. getPackageName, getVersion, getName and similar getters read
	 * straight from here, so they return null when a key is absent.
	 */
	HashMap<String, String> headers;
	int state;
	/**
	 * Byte length of the plugin APK; stays 0 for the system bundle.
	 */
	long size;
	boolean isSystemBundle = false;
	/** Version code */
	int versionCode;
	/** Version name */
	String versionName;
	/** User bundle context is associated with this bundle */
	BundleContextImpl bundleContext;
	PackageInfo packageInfo;
	/**
	 * Set only by start() when the activator class loads; stop() calls it only if it is non-null.
	 */
	BundleActivator activator;
	/**
	 * For a plugin this is a PluginContext over the APK when its manifest could be parsed,
	 * otherwise the host context.
	 */
	Context context;
	String location;

	{
		// 32: not started, 16: started
		state = 32;
		// The initializer runs before either constructor body, so headers is ready for the puts in
		// both constructors.
		headers = new HashMap<String, String>();
		activator = null;
	}

	/**
	 * Creates the system bundle that represents the host application.
	 */
	BundleImpl(BundleRegistry registry, Context context) {
		// Marks the host bundle; no APK path or size is recorded, so getLocation returns null and
		// getSize returns 0.
		this.isSystemBundle = true;
		this.registry = registry;
		this.context = context;
		this.classLoader = BundleImpl.class.getClassLoader();
		try {
			PackageManager pm = context.getPackageManager();
			// Flags 0 give only basic package data; a lookup failure is only printed and leaves
			// packageInfo null.
			packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Built before the headers are filled, on the host context itself rather than on a
		// PluginContext.
		bundleContext = new BundleContextImpl(registry, this, context);
		// Set up the headers for the system bundle
		headers.put("Bundle-Activator",
				SystemActivator.class.getName());
		// BundleRegistry.install keys the system bundle under this fixed name, not under the
		// host's real package name.
		headers.put("Bundle-PackageName",
				"org.elteria.framework.SystemBundle");

		PackageInfo packInfo;
		try {
			// Fetched again with activities so the descriptor can list them; if this fails the
			// descriptor stays unset and only a stack trace is printed.
			packInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_ACTIVITIES);
			bundleContext.descriptor = new BundleDescriptor(packInfo);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/* Install the given bundle */
	public BundleImpl(BundleRegistry registry, Context context,
			String packageName) {
		// Example: packageName "a.b" needs both <bundles>/a.b.apk and the directory <bundles>/a.b/
		// to exist; if either is missing a RuntimeException is thrown before any header is read.
		this.registry = registry;
		// Build the bundle install path
		String packagePath = context.getDir("bundles", Context.MODE_PRIVATE)
				.getAbsolutePath()
				+ File.separator + packageName + ".apk";
		location = packagePath;
		File file = new File(packagePath);
		if (!file.exists()) {
			throw new RuntimeException("plugin is not found!" + packageName);
		}
		size = file.length();
		String installPath = context.getDir("bundles", Context.MODE_PRIVATE)
				.getAbsolutePath()
				+ File.separator + packageName + File.separator;
		file = new File(installPath);

		if (!file.exists()) {
			throw new RuntimeException("plugin is not installed!");
		}
		this.isSystemBundle = false;
		// 读取plugin.properties，生成headers
		boolean isAloneMode = false;
		// Every property is copied into headers as a string. A read error is printed and keeps
		// whatever keys were copied so far, and shareRes and alone mode may still be false.
		File pFile = new File(file, "plugin.properties");
		Properties props = new Properties();
		if (pFile.exists()) {
			FileInputStream is = null;
			try {
				is = new FileInputStream(pFile);
				props.load(is);

				for (Object item : props.keySet()) {
					String value = props.getProperty(item.toString());
					headers.put(item.toString(), value);
				}

				String str = props.getProperty("Bundle-ShareRes");
				// Only the exact lowercase string "true" turns these flags on; "TRUE" or "yes"
				// leave them off.
				if ("true".equals(str)) {
					shareRes = true;
				}
				isAloneMode = "true".equals(props
						.get("Bundle-AloneMode"));
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				PluginUtils.closeQuietly(is);
			}
		}

		// Built from the APK path, the install directory twice, the framework loader as parent and
		// the alone-mode flag; init is called with the package name right after construction,
		// before anything else uses the loader.
		classLoader = new PluginClassLoader(packagePath, installPath,
				installPath, BundleImpl.class.getClassLoader(),isAloneMode);
		((PluginClassLoader) classLoader).init(packageName);

		// 直接读取apk的信息
		PackageManager pm = context.getPackageManager();
		// The APK is not installed with the system, so its manifest is parsed straight from the
		// file. A null result leaves versionCode, versionName and bundleContext unset and falls
		// back to the host context.
		packageInfo = pm.getPackageArchiveInfo(packagePath,
				PackageManager.GET_ACTIVITIES);

		Context bundleCtx;
		if (packageInfo != null) {
			versionCode = packageInfo.versionCode;
			versionName = packageInfo.versionName;
			// A Bundle-PackageName taken from plugin.properties wins over the manifest's package
			// name.
			if (!headers.containsKey("Bundle-PackageName")) {
				headers.put("Bundle-PackageName",
						packageInfo.packageName);
			}
			PluginContext pluginContext = new PluginContext(context,
					packagePath, packageInfo.packageName, classLoader, shareRes);
			bundleCtx = pluginContext;
			pluginContext.setPackageInfo(packageInfo);
			bundleContext = new BundleContextImpl(registry, this, pluginContext);
			bundleContext.descriptor = new BundleDescriptor(packageInfo);
		} else {
			bundleCtx = context;
		}
		// 与其他插件共享服务，增加类加载工具
		String importPck = headers.get("Import-Service");
		// The Import-Service header value is passed to the class loader only when it is non-empty.
		if (!TextUtils.isEmpty(importPck)) {
			((PluginClassLoader) classLoader).importService(importPck);
		}
		this.context = bundleCtx;
	}

	@Override
	public void start() {
		// Load the bundle activator if it exists
		String activatorClass = headers.get("Bundle-Activator");
		// A missing or empty Bundle-Activator header means no activator, but the bundle is still
		// marked started.
		if ((activatorClass != null) && (activatorClass.length() > 0)) {
			try {
				Class<?> clazz = classLoader.loadClass(activatorClass);
				// A class that does not implement BundleActivator is silently ignored. newInstance
				// needs an accessible no-argument constructor, and any failure, including one
				// thrown from onStart, is only printed.
				if (BundleActivator.class.isAssignableFrom(clazz)) {
					this.activator = (BundleActivator) clazz.newInstance();
					// Start the activator
					activator.onStart(getBundleContext());
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		// Set to started even when loading or starting the activator failed.
		state = 16;
	}

	@Override
	public void stop() {
		if (activator != null) {
			try {
				// An exception from onStop is printed, and the cleanup below still runs.
				activator.onStop(getBundleContext());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Remove the bundle from the registry
		registry.bundlesByPackage.remove(getPackageName());
		// The package-name key comes from the headers, which matches how loadBundle stored the
		// bundle.
		registry.bundles.remove(this);
		// 清空插件热部署中缓存的缓存对象
		PluginUtils.removeInflaterEntries(getClassLoader().hashCode());
		// Remove the services registered by this bundle
		synchronized (registry.serviceRegistrations) {
			// Matching references are collected first and removed in a second loop, because
			// removing from a HashMap while iterating its keySet would throw
			// ConcurrentModificationException. The use counts for those references are removed as
			// well.
			List<ServiceReference> refs = new ArrayList<ServiceReference>(
					registry.serviceRegistrations.size());
			for (ServiceReference ref : registry.serviceRegistrations.keySet()) {
				if (ref.getBundle() == this) {
					refs.add(ref);
				}
			}
			for (ServiceReference ref : refs) {
				registry.serviceRegistrations.remove(ref);
				registry.serviceUseCounts.remove(ref);
			}
		}
		// Remove the services exported by this bundle
		List<String> exported = new ArrayList<String>(
				registry.exportedServices.size());
		// Exported services are matched by owner and removed the same two-step way; this part does
		// not hold the serviceRegistrations lock.
		for (String service : registry.exportedServices.keySet()) {
			if (registry.exportedServices.get(service).getOwner() == this) {
				exported.add(service);
			}
		}
		for (String service : exported) {
			registry.exportedServices.remove(service);
		}
		state = 32;
	}

	@Override
	public HashMap<String, String> getHeaders() {
		return headers;
	}

	public String getMainActivity() {
		return headers.get("Bundle-MainActivity");
	}

	public String getName() {
		return headers.get("Bundle-Name");
	}

	@Override
	public String getPackageName() {
		return headers.get("Bundle-PackageName");
	}

	@Override
	public int getState() {
		return state;
	}

	@Override
	public String getVersion() {
		return headers.get("Bundle-Version");
	}

	@Override
	public PackageInfo getPackageInfo() {
		return packageInfo;
	}

	public Bitmap getBundleIcon() {
		return null;
	}

	public X509Certificate getCertigicate() {
		return null;
	}

	public ServiceReference[] getRegisteredServices() {
		// Returns every reference in the registry, not only those this bundle registered.
		return registry.getAllServiceReferences();
	}

	public ServiceReference[] getServicesInUse() {
		return registry.getUsedServiceReferences();
	}

	public boolean hasPermission(Object arg0) {

		return false;
	}

	public long getSize() {
		return size;
	}

	@Override
	public int getVersionCode() {
		// A Bundle-VersionCode header overrides the manifest value; a non-numeric header makes
		// parseInt throw NumberFormatException.
		String version = headers.get("Bundle-VersionCode");
		if (!TextUtils.isEmpty(version)) {
			return Integer.parseInt(version);
		}
		return versionCode;
	}

	public int getMinFrameworkVersion() {
		String version = headers.get("Framework-Version");
		// Returns -1 when no Framework-Version header is set; a non-numeric value throws
		// NumberFormatException.
		if (TextUtils.isEmpty(version)) {
			return -1;
		}
		return Integer.parseInt(version);
	}

	@Override
	public BundleContext getBundleContext() {
		return bundleContext;
	}

	@Override
	public ClassLoader getClassLoader() {
		return classLoader;
	}

	public String getLocation() {
		return location;
	}

	@Override
	public String updateUrl() {
		return headers.get("Bundle-UpdateUrl");
	}

}
