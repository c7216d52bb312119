/*
 * Sends messages to Android logcat, formatting msg with params and appending the caller location
 * only after the level check passes; severe and error both use the error priority, and only error
 * attaches a throwable.
 */
package com.netease.tech.analysis.log;

import android.util.Log;

public class LogcatLogger extends BaseLogger {
	@Override
	public void error(String tag, String msg, Throwable tr, Object... params) {
		// msg always goes through String.format, so a literal percent sign must be written as %%
		// even when no params are given.
		if (level >= Logger.LEVEL_ERROR)
			Log.e(tag, String.format(msg, params) + BaseLogger.getCallerInfo(), tr);
	}

	@Override
	public void info(String tag, String msg, Object... params) {
		if (level >= Logger.LEVEL_INFO)
			Log.i(tag, String.format(msg, params) + BaseLogger.getCallerInfo());
	}

	@Override
	public void warn(String tag, String msg, Object... params) {
		if (level >= Logger.LEVEL_WARN)
			Log.w(tag, String.format(msg, params) + BaseLogger.getCallerInfo());
	}

	@Override
	public void severe(String tag, String msg, Object... params) {
		if (level >= Logger.LEVEL_ERROR)
			Log.e(tag, String.format(msg, params) + BaseLogger.getCallerInfo());
	}

}
