// Stand-in for the NRTC real-time AV engine: a video frame's width and height.
package com.netease.nrtc.base;

public class FrameSize {
    public final int width;
    public final int height;

    public FrameSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FrameSize && ((FrameSize) o).width == width && ((FrameSize) o).height == height;
    }

    @Override
    public int hashCode() {
        return width * 65537 + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
