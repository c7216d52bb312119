package org.elteria.apkplug.frameworkImpl;

import dalvik.system.DexClassLoader;

import org.elteria.apkplug.framework.ExportedService;
import org.elteria.apkplug.framework.FrameworkFactory;

/**
 * Loads a plug-in's classes from its APK. Classes of the services named in the plug-in's
 * Import-Service header come from the bundle that exports them. In alone mode the plug-in's own
 * classes win over the host's.
 */
final class PluginClassLoader extends DexClassLoader {
	private final boolean aloneMode;
	private String packageName;
	private String[] importedServices = new String[0];

	PluginClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent, boolean aloneMode) {
		super(dexPath, optimizedDirectory, librarySearchPath, parent);
		this.aloneMode = aloneMode;
	}

	void init(String packageName) {
		this.packageName = packageName;
	}

	void importService(String services) {
		importedServices = services.trim().split("\\s*,\\s*");
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		for (String service : importedServices) {
			if (service.equals(name)) {
				FrameworkInstanceImpl framework = (FrameworkInstanceImpl) FrameworkFactory.getInstance().getFramework();
				ExportedService exported = framework.registry.exportedServices.get(service);
				if (exported != null && !packageName.equals(exported.getOwner().getPackageName())) {
					return exported.getOwner().getClassLoader().loadClass(name);
				}
			}
		}
		if (aloneMode) {
			Class<?> clazz = findLoadedClass(name);
			if (clazz == null) {
				try {
					clazz = findClass(name);
				} catch (ClassNotFoundException e) {
					return super.loadClass(name, resolve);
				}
			}
			return clazz;
		}
		return super.loadClass(name, resolve);
	}
}
