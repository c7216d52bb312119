package org.elteria.apkplug.service;

import android.content.Intent;

/** Starts an activity of a plug-in (or of the host) from any context. */
public interface StartActivityService {
	void StartActivity(String packageName, Intent intent);
}
