/*
 * Discards every message whatever the level; Logger.configure installs it for LOGGER_NULL to turn
 * logging off while facade calls stay valid.
 */
package com.netease.tech.analysis.log;

public class NullLogger extends BaseLogger {

	@Override
	public void error(String tag, String msg, Throwable tr, Object... params) {
	}

	@Override
	public void info(String tag, String msg, Object... params) {
	}

	@Override
	public void warn(String tag, String msg, Object... params) {
	}

	@Override
	public void severe(String tag, String msg, Object... params) {
	}

}
