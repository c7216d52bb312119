// Stand-in for the NRTC real-time AV engine: counts a camera's frames, logs the frame rate every 2 seconds and tells
// the capturer's events when no frame came for 4 seconds.
package com.netease.nrtc.video.camera1;

import android.os.Handler;
import android.os.HandlerThread;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.video.capture.VideoCapturer;

final class FrameCounter {
    private static final int PERIOD_MS = 2000;
    private static final int FREEZE_PERIODS = 2;

    private final VideoCapturer.CapturerEvents events;
    private final HandlerThread thread = new HandlerThread("nrtc_frame_counter");
    private final Handler handler;
    private int frames;
    private int idlePeriods;

    FrameCounter(VideoCapturer.CapturerEvents events) {
        this.events = events;
        thread.start();
        handler = new Handler(thread.getLooper());
        handler.postDelayed(tick, PERIOD_MS);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            int count;
            synchronized (FrameCounter.this) {
                count = frames;
                frames = 0;
            }
            Trace.info("FrameCounter", "camera fps: " + count * 1000 / PERIOD_MS);
            idlePeriods = count == 0 ? idlePeriods + 1 : 0;
            if (idlePeriods == FREEZE_PERIODS && events != null) {
                events.onCameraFreezed("Camera failure. No frame for " + PERIOD_MS * FREEZE_PERIODS + " ms");
            }
            handler.postDelayed(this, PERIOD_MS);
        }
    };

    synchronized void onFrame() {
        frames++;
    }

    void release() {
        handler.removeCallbacks(tick);
        thread.quit();
    }
}
