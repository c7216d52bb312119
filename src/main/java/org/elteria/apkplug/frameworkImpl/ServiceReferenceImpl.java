/*
 * A handle pointing back to its registration. Properties and bundle are read from it on each call,
 * so later setProperties calls show through.
 */
package org.elteria.apkplug.frameworkImpl;

import org.osgi.framework.Bundle;
import org.osgi.framework.ServiceReference;

/** Handle on one service registration; properties are read from the registration. */
final class ServiceReferenceImpl implements ServiceReference {
	final ServiceRegistrationImpl registration;

	ServiceReferenceImpl(ServiceRegistrationImpl registration) {
		this.registration = registration;
	}

	@Override
	public Object getProperty(String key) {
		// A service registered without properties reports null for every key.
		return registration.properties == null ? null : registration.properties.get(key);
	}

	@Override
	public Bundle getBundle() {
		return registration.bundle;
	}
}
