/*
 * Estimates the recent frame rate from the millisecond times in frameTimes and caps it by a target
 * rate, which is 15 unless set otherwise. getAllowedFps reads the clock, refreshes currentFps and
 * returns the smaller of the target and the rounded estimate.
 */
package com.netease.nrtc.video;

import android.os.SystemClock;

import com.netease.nrtc.base.Trace;

import java.util.concurrent.atomic.AtomicInteger;

public final class VideoFpsController {

    public int sampleCount = 0;
    public int skipCount = 0;
    public int lastFps = 0;
    public AtomicInteger targetFps = new AtomicInteger(15);
    public long[] frameTimes = new long[1 + 89];
    public float currentFps = 0.0f;


    // update the frame rate from the frame times of the last 2 seconds.
    public final void updateFrameRate(long now) {
        int r = 0;
        int win = 2000;
        int n = 1;
        // Counts a run of positive times from index 1 that are no older than 2000 ms, stopping at
        // the first that fails, with at most 88 entries.
        while (n < frameTimes.length - 1 && frameTimes[n] > 0 && (now - frameTimes[n]) <= win) {
            r++;
            n++;
        }
        if (n > 1) {
            // Rate over the span to the oldest counted time: 30 times with the oldest 1500 ms ago
            // give 20 fps, and a zero span gives 1.
            long elapsed = now - frameTimes[n - 1];
            currentFps = 1.0f;
            if (elapsed > 0) {
                currentFps = (r * 1000.0f) / elapsed;
            }
        } else
            currentFps = (float) r;
    }

    public final void setTargetFrameRate(int frameRate) {
        Trace.a("VideoFpsController", "set target frame rate:" + frameRate);
        if (frameRate > 0) {
            this.targetFps.set(frameRate);
        }
    }

    public final int getAllowedFps() {
        updateFrameRate(SystemClock.elapsedRealtime());
        // Rounds to nearest, so an estimate of 12.6 against a target of 15 allows 13.
        return Math.min(targetFps.get(), (int) (currentFps + 0.5f));
    }
}
