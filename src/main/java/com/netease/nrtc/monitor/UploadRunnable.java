/*
 * Sets the callback's sample builder, then triggers one immediate upload of the monitor's
 * collected statistics.
 */
package com.netease.nrtc.monitor;

public final class UploadRunnable implements Runnable {
    final StatisticsMonitor monitor;

    public UploadRunnable(StatisticsMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
            monitor.callback.setSampleBuilder(monitor.statsHolder.sampleBuilder);
            monitor.uploadStats();
    }
}
