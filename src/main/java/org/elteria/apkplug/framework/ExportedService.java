package org.elteria.apkplug.framework;

import org.osgi.framework.Bundle;

/** A service name that a bundle exports to the others through its Export-Service header. */
public interface ExportedService {
	Bundle getOwner();
}
