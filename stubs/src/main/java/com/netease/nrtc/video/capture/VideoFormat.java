// Stand-in for the NRTC real-time AV engine: a capture format (size and frame-rate range) of NV21 frames.
package com.netease.nrtc.video.capture;

public final class VideoFormat {
    public final int width;
    public final int height;
    public final FpsRange fpsRange;

    public VideoFormat(int width, int height, FpsRange fpsRange) {
        this.width = width;
        this.height = height;
        this.fpsRange = fpsRange;
    }

    /** The bytes of one NV21 frame. */
    public int bufferSize() {
        return width * height * 3 / 2;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof VideoFormat)) {
            return false;
        }
        VideoFormat other = (VideoFormat) o;
        return width == other.width && height == other.height && fpsRange.equals(other.fpsRange);
    }

    @Override
    public int hashCode() {
        return (width * 65497 + height) * 251 + fpsRange.hashCode();
    }

    @Override
    public String toString() {
        return width + "x" + height + "@" + fpsRange;
    }

    /** A camera frame-rate range, in frames per 1000 seconds as the camera gives it. */
    public static final class FpsRange {
        public final int min;
        public final int max;

        public FpsRange(int min, int max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof FpsRange && ((FpsRange) o).min == min && ((FpsRange) o).max == max;
        }

        @Override
        public int hashCode() {
            return min * 65537 + max;
        }

        @Override
        public String toString() {
            return "[" + min / 1000f + ":" + max / 1000f + "]";
        }
    }
}
