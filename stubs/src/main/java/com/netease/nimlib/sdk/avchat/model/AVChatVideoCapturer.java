// Stand-in for the NIM IM/AV-chat SDK: a local video source for a call.
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nrtc.sdk.common.IVideoCapturer;

public interface AVChatVideoCapturer {
    IVideoCapturer asVideoCapturer();
}
