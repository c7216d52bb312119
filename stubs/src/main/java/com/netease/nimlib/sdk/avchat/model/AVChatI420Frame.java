// Stand-in for the NIM IM/AV-chat SDK: a decoded video frame handed to the app's external renderer.
package com.netease.nimlib.sdk.avchat.model;

import java.nio.ByteBuffer;

public interface AVChatI420Frame {
    int getWidth();

    int getHeight();

    int getRotation();

    ByteBuffer[] getYuvPlanes();

    int[] getYuvStrides();
}
