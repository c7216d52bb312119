/*
 * Switches for the instrumentation's own logcat trace; both are off unless the host turns them on.
 */
package com.netease.tech.analysis.config;

public class DebugSwitches {
    public static volatile boolean logEnabled = false;
    public static volatile boolean debugEnabled = false;
}
