// Stand-in for the NRTC real-time AV engine: the native helpers of its renderers, done in Java (frames are plain
// Java buffers in the stand-in, so releasing one frees nothing).
package com.netease.nrtc.video.render;

import java.nio.ByteBuffer;

final class NativeVideoRenderer {
    private NativeVideoRenderer() {
    }

    static void releaseFrame(I420Buffer frame) {
    }

    /** Copies a plane of width x height bytes, rows srcStride apart, into dst with rows dstStride apart. */
    static void nativeCopyPlane(ByteBuffer src, int width, int height, int srcStride, ByteBuffer dst, int dstStride) {
        ByteBuffer in = src.duplicate();
        ByteBuffer out = dst.duplicate();
        byte[] row = new byte[width];
        for (int y = 0; y < height; y++) {
            in.position(y * srcStride);
            in.get(row, 0, width);
            out.position(y * dstStride);
            out.put(row, 0, width);
        }
    }
}
