/*
 * Wraps the current default uncaught-exception handler in a CrashHandler, and skips the wrap when
 * the default already is one so that repeated installs do not nest.
 */
package com.netease.tech.analysis.crash;

/**
 * Crash handler installer.
 */
public class CrashHandlerInstaller {

    public static void install() {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        if (!(handler instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(handler));
        }
    }
}
