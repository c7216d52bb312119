package org.elteria.core;

/** Short log calls of the framework classes, written through PluginLog. */
public final class Logger2 {
	public static void log(String msg) {
		PluginLog.debug(msg);
	}
}
