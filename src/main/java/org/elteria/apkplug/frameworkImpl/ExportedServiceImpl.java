/*
 * Pairs an exported service name with the bundle that exports it; code in this package reads name
 * directly.
 */
package org.elteria.apkplug.frameworkImpl;

import org.osgi.framework.Bundle;
import org.elteria.apkplug.framework.ExportedService;

/** A service name exported by its owning bundle. */
final class ExportedServiceImpl implements ExportedService {
	final String name;
	private final Bundle owner;

	ExportedServiceImpl(String name, Bundle owner) {
		this.name = name;
		this.owner = owner;
	}

	@Override
	public Bundle getOwner() {
		return owner;
	}
}
