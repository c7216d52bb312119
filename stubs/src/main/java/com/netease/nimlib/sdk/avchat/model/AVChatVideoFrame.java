// Stand-in for the NIM IM/AV-chat SDK: a captured video frame handed to the app's filter.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatVideoFrame {
    public byte[] data;
    public byte[] dataMirror;
    public int dataLen;
    public int format;
    public int width;
    public int height;
    public int rotation;
    public boolean dualInput;
}
