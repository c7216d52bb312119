/*
 * Holds memory-monitoring state: this app's PSS and the available memory in MB (both volatile), an
 * ActivityManager cached through a SoftReference, a reusable MemoryInfo, this process's pid, and
 * the shared HandlerManager handler.
 */
package com.netease.nrtc.monitor;

import android.app.ActivityManager;
import android.os.Handler;

import com.netease.nrtc.utility.HandlerManager;

import java.lang.ref.SoftReference;

public final class MemoryMonitor {
    volatile long appPssMb = 0L;
    volatile long availMemMb = 0L;
    /**
     * Starts empty, and its soft reference lets the cached manager be collected under memory
     * pressure.
     */
    SoftReference<ActivityManager> managerRef = new SoftReference((Object) null);
    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
    int[] pids;
    final Handler handler;
    private int counter;

    MemoryMonitor() {
        pids = new int[]{android.os.Process.myPid()};
        counter = 0;
        handler = HandlerManager.getInstance().handler;
    }

}
