/*
 * Writes log lines to standard output as "[PRIORITY] (tag) message", using the same level checks
 * as the logcat sink; severe is printed with the ERROR label.
 */
package com.netease.tech.analysis.log;

public class ConsoleLogger extends BaseLogger {
	private static void print(String priority, String tag, String msg) {
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		sb.append(priority);
		sb.append("] (");
		sb.append(tag);
		sb.append(") ");
		sb.append(msg);
		System.out.println(sb.toString());
	}

	@Override
	public void error(String tag, String msg, Throwable tr, Object... params) {
		// Only the throwable's message is appended after a CRLF, not its stack trace; tr is
		// dereferenced here, so callers must pass a non-null throwable.
		if (level >= Logger.LEVEL_ERROR)
			print("ERROR", tag, String.format(msg, params)
					+ BaseLogger.getCallerInfo() + "\r\n" + tr.getMessage());
	}

	@Override
	public void info(String tag, String msg, Object... params) {
		if (level >= Logger.LEVEL_INFO)
			print("INFO", tag, String.format(msg, params)
					+ BaseLogger.getCallerInfo());
	}

	@Override
	public void warn(String tag, String msg, Object... params) {
		if (level >= Logger.LEVEL_WARN)
			print("WARN", tag, String.format(msg, params)
					+ BaseLogger.getCallerInfo());
	}

	@Override
	public void severe(String tag, String msg, Object... params) {
		if (level >= Logger.LEVEL_ERROR)
			print("ERROR", tag, String.format(msg, params)
					+ BaseLogger.getCallerInfo());
	}

}
