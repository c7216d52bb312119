/*
 * Static logging facade: the static initializer installs a logcat sink at warning level, configure
 * swaps the single shared BaseLogger, and error, exception, info, warn, severe, debug and log
 * forward to it. silent and silentTag take the same arguments but discard them. Each call goes
 * straight to the sink, so its caller location names the code that logged.
 */
package com.netease.tech.analysis.log;

public class Logger {
    public static final int LOGGER_NULL = 0;
    public static final int LOGGER_LOGCAT = 1;
    public static final int LOGGER_CONSOLE = 2;
    public static final int LOGGER_FILE = 3;
    
    public static final int LEVEL_ERROR = 1;
    public static final int LEVEL_WARN = 2;
    public static final int LEVEL_INFO = 3;
    
    /**
     * Replaced as a whole by configure, so a level set on the earlier sink does not carry over to
     * the new one.
     */
    public static BaseLogger logger = null;
    
    static {
    	configure(LOGGER_LOGCAT, Logger.LEVEL_WARN);
    }
    
    /**
     * A loggerType outside 0 to 3 matches no case, so the current sink is kept and only its level
     * changes. With LEVEL_WARN (2), error, severe and warn pass their checks and info (3) is
     * dropped.
     */
    public static void configure(int loggerType, int level) {
    	switch(loggerType) {
    	case LOGGER_NULL:
    		logger = new NullLogger();
    		break;
    	case LOGGER_LOGCAT:
    		logger = new LogcatLogger();
    		break;
    	case LOGGER_CONSOLE:
    		logger = new ConsoleLogger();
    		break;
    	case LOGGER_FILE:
    		logger = new FileLogger();
    		break;
    	}
    	
    	logger.setLevel(level);
    }

    public static void error(String tag, String msg, Throwable tr,
            Object... params) {
        logger.error(tag, msg, tr, params);
    }

    /** Error without a throwable; a throwable third argument binds to the overload above. */
    public static void error(String tag, String msg, Object... params) {
        logger.error(tag, msg, null, params);
    }

    public static void exception(String tag, String msg, Throwable tr) {
        logger.error(tag, msg, tr);
    }

    /**
     * Does nothing; the format is never applied, so the arguments are only boxed into the array.
     */
    public static void silent(String tag, String msg, Object... params) {
    }

    public static void silentTag(String tag, Object... params) {
    }

    public static void info(String tag, String msg, Object... params) {
        logger.info(tag, msg, params);
    }

    public static void warn(String tag, String msg, Object... params) {
        logger.warn(tag, msg, params);
    }

    public static void severe(String tag, String msg, Object... params) {
        logger.severe(tag, msg, params);
    }

    /** Detail messages, shown at the info level. */
    public static void debug(String tag, String msg, Object... params) {
        logger.info(tag, msg, params);
    }

    /** Trace of the instrumentation hooks, shown at the info level. */
    public static void log(String msg, Object... params) {
        logger.info("hook", msg, params);
    }
}
