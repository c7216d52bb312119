// Stand-in for the NRTC real-time AV engine: a captured video frame as bytes.
package com.netease.nrtc.sdk.common;

public class VideoFrame {
    public byte[] data;
    public byte[] dataMirror;
    public int dataLen;
    public int format;
    public int width;
    public int height;
    public int rotation;
    public boolean dualInput;
}
