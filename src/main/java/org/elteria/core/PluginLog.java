package org.elteria.core;

import android.util.Log;

/** Logcat output of the plug-in framework. */
public final class PluginLog {
	private static final String TAG = "apkplug";

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}

	public static void log(String tag, String msg) {
		Log.i(TAG, tag + ": " + msg);
	}
}
