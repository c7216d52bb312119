// Stand-in for the NRTC real-time AV engine: picks a camera's frame-rate range and frame size for a request.
package com.netease.nrtc.video.capture;

import com.netease.nrtc.base.FrameSize;

import java.util.List;

public final class CameraUtils {
    private CameraUtils() {
    }

    /**
     * The range whose max is nearest the requested rate (in frames per second), the lower min winning a tie so the
     * camera may slow down in the dark.
     */
    public static VideoFormat.FpsRange chooseFpsRange(List<VideoFormat.FpsRange> ranges, int framerate) {
        int wanted = framerate * 1000;
        VideoFormat.FpsRange best = null;
        for (VideoFormat.FpsRange range : ranges) {
            if (best == null) {
                best = range;
                continue;
            }
            int diff = Math.abs(range.max - wanted);
            int bestDiff = Math.abs(best.max - wanted);
            if (diff < bestDiff || diff == bestDiff && range.min < best.min) {
                best = range;
            }
        }
        return best;
    }

    /** The size nearest the requested one (sum of the width and height differences). */
    public static FrameSize chooseSize(List<FrameSize> sizes, int width, int height) {
        FrameSize best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (FrameSize size : sizes) {
            int diff = Math.abs(size.width - width) + Math.abs(size.height - height);
            if (diff < bestDiff) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }
}
