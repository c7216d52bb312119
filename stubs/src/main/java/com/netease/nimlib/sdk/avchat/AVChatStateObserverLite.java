// Stand-in for the NIM IM/AV-chat SDK: observer of the state of the current AV call (the events the engine reports).
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;

import java.util.Map;

public interface AVChatStateObserverLite {
    void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed);

    void onLeaveChannel();

    void onUserJoined(String account);

    void onUserLeave(String account, int event);

    void onAudioDeviceChanged(int device);

    void onConnectionTypeChanged(int netType);

    void onNetworkQuality(String account, int quality, AVChatNetworkStats stats);

    void onLiveEvent(int event);

    void onFirstVideoFrameAvailable(String account);

    void onFirstVideoFrameRendered(String account);

    void onVideoFrameResolutionChanged(String account, int width, int height, int rotate);

    void onVideoFpsReported(String account, int fps);

    boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput);

    boolean onAudioFrameFilter(AVChatAudioFrame frame);

    void onCallEstablished();

    void onDeviceEvent(int code, String desc);

    void onDisconnectServer(int code);

    void onSessionStats(AVChatSessionStats sessionStats);

    void onProtocolIncompatible(int status);

    void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy);
}
