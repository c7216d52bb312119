/*
 * Stores the device's available memory in megabytes on the shared MemoryMonitor. It fills the
 * monitor's reused MemoryInfo through an ActivityManager taken from the monitor's soft reference,
 * or fetched again and re-cached there. availMem is in bytes, so the two divisions truncate: for
 * example, 1,600,000,000 gives 1525.
 */
package com.netease.nrtc.monitor;

import android.app.ActivityManager;
import android.content.Context;

import java.lang.ref.SoftReference;

final class SystemMemoryRunnable implements Runnable {
    final MemoryMonitor monitor;
    final Context context;

    SystemMemoryRunnable(final MemoryMonitor monitor, final Context context) {
        this.monitor = monitor;
        this.context = context;
    }

    @Override
    public final void run() {
        ActivityManager manager = this.monitor.managerRef.get();
        if (manager == null) {
            manager = (ActivityManager) this.context.getSystemService("activity");
            this.monitor.managerRef = new SoftReference(manager);
        }
        manager.getMemoryInfo(this.monitor.memoryInfo);
        this.monitor.availMemMb = this.monitor.memoryInfo.availMem / 1024L / 1024L;
    }
}
