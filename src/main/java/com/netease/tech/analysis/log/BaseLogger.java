/*
 * Base for the interchangeable log sinks that the static Logger facade forwards to; each subclass
 * filters by the shared level field and appends the caller location built by getCallerInfo.
 */
package com.netease.tech.analysis.log;

public abstract class BaseLogger {
	/**
	 * Threshold compared with the Logger.LEVEL_* values; the default 3 equals LEVEL_INFO, so every
	 * message passes until setLevel lowers it.
	 */
	protected int level = 3;

	/**
	 * Frames 0 to 2 are this method, the subclass method and the Logger facade method, so a
	 * subclass called directly rather than through Logger reports its caller's caller instead.
	 */
	protected static String getCallerInfo() {
		// frame 3 is the code that called the static logging facade
		StackTraceElement caller = new Exception().getStackTrace()[3];
		StringBuilder stringBuilder = new StringBuilder();

		stringBuilder.append(" at ");
		stringBuilder.append(caller.getClassName());
		stringBuilder.append(",");
		stringBuilder.append(caller.getMethodName());
		stringBuilder.append("(");
		stringBuilder.append(caller.getFileName());
		stringBuilder.append(":");
		stringBuilder.append(caller.getLineNumber());
		stringBuilder.append(") ");

		return stringBuilder.toString();
	}
	
	public void setLevel(int level) {
		this.level = level;
	}

	public abstract void error(String tag, String msg, Throwable tr,
			Object... params);

	public abstract void info(String tag, String msg, Object... params);

	public abstract void warn(String tag, String msg, Object... params);

	public abstract void severe(String tag, String msg, Object... params);

}
