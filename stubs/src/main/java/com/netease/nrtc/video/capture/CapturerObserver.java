// Stand-in for the NRTC real-time AV engine: receives what a video capturer produces (its start and stop, and each
// frame as a byte buffer).
package com.netease.nrtc.video.capture;

public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();

    int onByteBufferFrameCaptured(byte[] data, int dataSize, int width, int height, int rotation, int frameRate,
            int format, long timestampMs, boolean mirror);
}
