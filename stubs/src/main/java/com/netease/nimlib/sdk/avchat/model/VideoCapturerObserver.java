// Stand-in for the NIM IM/AV-chat SDK: takes the frames of an external video source.
package com.netease.nimlib.sdk.avchat.model;

public interface VideoCapturerObserver {
    int onByteBufferFrameCaptured(byte[] data, int dataSize, int width, int height, int rotation, int frameRate,
                                  int format, long timestampNs, boolean mirror);

    void onCapturerStarted(boolean result);

    void onCapturerStopped();
}
