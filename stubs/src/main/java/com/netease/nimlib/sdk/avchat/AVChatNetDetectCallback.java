// Stand-in for the NIM IM/AV-chat SDK: the result of a network detection task.
package com.netease.nimlib.sdk.avchat;

public interface AVChatNetDetectCallback {
    void onDetectResult(String id, int code, int loss, int rttMax, int rttMin, int rttAvg, int mdev, String info);
}
