// Stand-in for the NRTC real-time AV engine: a decoded video frame (YUV planes or a texture).
package com.netease.nrtc.sdk.common;

import java.nio.ByteBuffer;

public class I420Frame {
    public int width;
    public int height;
    public int rotation;
    public int rotationDegree;
    public boolean yuvFrame = true;
    public int[] yuvStrides;
    public ByteBuffer[] yuvPlanes;
    public int textureId;
    public float[] samplingMatrix;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int rotatedWidth() {
        return rotationDegree % 180 == 0 ? width : height;
    }

    public int rotatedHeight() {
        return rotationDegree % 180 == 0 ? height : width;
    }
}
