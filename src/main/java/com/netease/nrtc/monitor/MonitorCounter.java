/*
 * Package-wide tick count; CpuMonitor logs its summary when ticks is a multiple of 30.
 */
package com.netease.nrtc.monitor;

public final class MonitorCounter {
    static long ticks = 0;
}
