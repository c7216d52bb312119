/*
 * Samples the app's total PSS in megabytes into the shared MemoryMonitor. It takes the
 * ActivityManager from the monitor's soft reference, fetching and re-caching it if the reference
 * was cleared. It then queries memory info for the monitor's pids and stores the first entry's
 * value, or 0 when nothing comes back. getTotalPss is in kilobytes, so dividing by 1024 gives
 * truncated megabytes.
 */
package com.netease.nrtc.monitor;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import java.lang.ref.SoftReference;

final class AppMemoryRunnable implements Runnable {
    final MemoryMonitor monitor;
    final Context context;

    AppMemoryRunnable(final MemoryMonitor monitor, final Context context) {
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
        Debug.MemoryInfo[] array = manager.getProcessMemoryInfo(this.monitor.pids);
        if (array != null && array.length > 0) {
            this.monitor.appPssMb = array[0].getTotalPss() / 1024;
        } else {
            this.monitor.appPssMb = 0L;
        }
    }
}
