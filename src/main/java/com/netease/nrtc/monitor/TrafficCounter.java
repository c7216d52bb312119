/*
 * Holds the process uid's cumulative and last-sampled received and sent byte counts, which
 * MonitorRunnable advances on each tick.
 */
package com.netease.nrtc.monitor;

import android.os.Process;

public final class TrafficCounter {
    long rxTraffic;
    long txTraffic;
    long lastRxBytes;
    long currentRxBytes;
    long lastTxBytes;
    long currentTxBytes;
    int uid;
    boolean initialized;
    private int reserved;

    public TrafficCounter() {
        this.initialized = false;
        this.reserved = 0;
        this.uid = Process.myUid();
    }

}
