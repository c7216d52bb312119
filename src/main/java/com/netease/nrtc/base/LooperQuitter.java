/*
 * A Runnable that quits the Looper of the Handler given at construction whenever it runs.
 */
package com.netease.nrtc.base;

import android.os.Handler;

public final class LooperQuitter implements Runnable {
    final Handler handler;

    public LooperQuitter(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.getLooper().quit();
    }

}
