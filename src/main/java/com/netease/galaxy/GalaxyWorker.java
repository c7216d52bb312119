/*
 * Runs posted tasks one at a time on a single background HandlerThread named "Netease Galaxy",
 * created lazily on the first getHandler call and reached through a static instance.
 */
package com.netease.galaxy;

import android.os.Handler;
import android.os.HandlerThread;

final class GalaxyWorker {

    private static GalaxyWorker INSTANCE = new GalaxyWorker();
    private static HandlerThread handlerThread;

    private Handler mHandler;

    public static void post(final JsonFieldWriter runnable) {
        // Null tasks are ignored rather than posted.
        if (runnable != null) {
            GalaxyWorker.INSTANCE.getHandler().post(runnable);
        }
    }

    private synchronized void startThread() {
        if (null != handlerThread) {
            try {
                // A previous thread is stopped before being replaced; failures there are ignored.
                handlerThread.quit();
            } catch (Exception e) {
                // 不处理
            }
        }
        handlerThread = new HandlerThread("Netease Galaxy");
        handlerThread.start();
        mHandler = new Handler(handlerThread.getLooper());
    }

    static GalaxyWorker getInstance() {
        return INSTANCE;
    }

    public synchronized Handler getHandler() {
        Handler handler = INSTANCE.mHandler;
        // The thread starts only while no handler exists; later calls reuse it, and
        // synchronization makes concurrent first posts create a single thread.
        if (null == handler) {
            INSTANCE.startThread();
            handler = INSTANCE.mHandler;
        }
        return handler;
    }
}
