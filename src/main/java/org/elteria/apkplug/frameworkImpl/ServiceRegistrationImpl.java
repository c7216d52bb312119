/*
 * One registered service, with its id and owning bundle. The reference is built once in the
 * constructor and points back here; service and properties are set afterwards.
 */
package org.elteria.apkplug.frameworkImpl;

import java.util.HashMap;

import org.osgi.framework.Bundle;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

/** One registered service object with its properties and the bundle that registered it. */
final class ServiceRegistrationImpl implements ServiceRegistration {
	final Bundle bundle;
	final Long id;
	final ServiceReference reference;
	Object service;
	/**
	 * Null when the service was registered without properties.
	 */
	HashMap<String, Object> properties;

	ServiceRegistrationImpl(Bundle bundle, Long id) {
		this.bundle = bundle;
		this.id = id;
		this.reference = new ServiceReferenceImpl(this);
	}

	void setService(Object service) {
		this.service = service;
	}

	void setProperties(HashMap<String, Object> properties) {
		this.properties = properties;
	}

	@Override
	public ServiceReference getReference() {
		return reference;
	}
}
