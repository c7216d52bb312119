// Stand-in for the NIM IM/AV-chat SDK: shows an engine frame as an AVChatI420Frame.
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.avchat.model.AVChatI420Frame;
import com.netease.nrtc.sdk.common.I420Frame;

import java.nio.ByteBuffer;

public class I420FrameAdapter implements AVChatI420Frame {
    private final I420Frame frame;

    public I420FrameAdapter(I420Frame frame) {
        this.frame = frame;
    }

    @Override
    public int getWidth() {
        return frame.width;
    }

    @Override
    public int getHeight() {
        return frame.height;
    }

    @Override
    public int getRotation() {
        return frame.rotationDegree;
    }

    @Override
    public ByteBuffer[] getYuvPlanes() {
        return frame.yuvPlanes;
    }

    @Override
    public int[] getYuvStrides() {
        return frame.yuvStrides;
    }
}
