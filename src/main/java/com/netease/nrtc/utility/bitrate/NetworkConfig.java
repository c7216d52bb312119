/*
 * Holds network thresholds, a frame-rate cap and a buffer size, and wraps the two thresholds in a
 * FrameSize on request.
 */
package com.netease.nrtc.utility.bitrate;

import com.netease.nrtc.base.FrameSize;

public final class NetworkConfig {

    public volatile int thresholdLow = 0;
    public volatile int thresholdHigh = 0;
    public volatile int fpsCap = 15;
    public volatile int bufferBytes = 819200;

    NetworkConfig() {
    }

    public final FrameSize createConfig() {
        // The thresholds are read at call time, so later changes to them need a new call.
        return new FrameSize(thresholdLow, thresholdHigh);
    }
}
