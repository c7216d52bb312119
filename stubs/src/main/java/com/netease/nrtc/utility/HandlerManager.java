// Stand-in for the NRTC real-time AV engine: the engine's shared background threads, one for monitors (handler) and one
// for other work (workerHandler), started on first use.
package com.netease.nrtc.utility;

import android.os.Handler;
import android.os.HandlerThread;

public final class HandlerManager {
    private static volatile HandlerManager instance;

    public final Handler handler;
    public final Handler workerHandler;

    private HandlerManager() {
        handler = start("nrtc_monitor");
        workerHandler = start("nrtc_worker");
    }

    private static Handler start(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return new Handler(thread.getLooper());
    }

    public static HandlerManager getInstance() {
        if (instance == null) {
            synchronized (HandlerManager.class) {
                if (instance == null) {
                    instance = new HandlerManager();
                }
            }
        }
        return instance;
    }

    public static HandlerManager get() {
        return getInstance();
    }
}
