/*
 * Static logging calls of the analysis classes, written to the sink that Logger configures. They
 * call the sink directly, so its caller location names the code that logged.
 */
package com.netease.tech.analysis.log;

public class Logger2 {
    /** Error with an optional throwable as the last argument; the others fill the format. */
    public static void error(String tag, String msg, Object... params) {
        Throwable tr = null;
        if (params.length > 0 && params[params.length - 1] instanceof Throwable) {
            tr = (Throwable) params[params.length - 1];
            Object[] rest = new Object[params.length - 1];
            System.arraycopy(params, 0, rest, 0, rest.length);
            params = rest;
        }
        Logger.logger.error(tag, msg, tr, params);
    }

    public static void exception(String tag, String msg, Throwable tr) {
        Logger.logger.error(tag, msg, tr);
    }

    public static void warn(String tag, String msg, Object... params) {
        Logger.logger.warn(tag, msg, params);
    }

    public static void info(String tag, String msg, Object... params) {
        Logger.logger.info(tag, msg, params);
    }

    /** Detail messages, shown at the info level. */
    public static void debug(String tag, String msg, Object... params) {
        Logger.logger.info(tag, msg, params);
    }

    /** Trace of the instrumentation hooks, shown at the info level. */
    public static void log(String msg, Object... params) {
        Logger.logger.info("hook", msg, params);
    }
}
