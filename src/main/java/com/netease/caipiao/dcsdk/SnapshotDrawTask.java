/*
 * Runnable that snapshotActivity posts to the UI thread to draw the windows onto the bitmap. The
 * latch is counted down in finally, so the waiting thread is released even if drawing throws.
 */
package com.netease.caipiao.dcsdk;

import android.graphics.Bitmap;

import java.util.List;
import java.util.concurrent.CountDownLatch;

class SnapshotDrawTask implements Runnable {

    final ScreenshotManager manager;
    final List windows;
    final Bitmap bitmap;
    final CountDownLatch latch;

    SnapshotDrawTask(ScreenshotManager manager, List windows, Bitmap bitmap, CountDownLatch latch) {
        this.manager = manager;
        this.windows = windows;
        this.bitmap = bitmap;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {
            ScreenshotManager.drawWindows(windows, bitmap);
        } finally {
            latch.countDown();
        }
    }
}
