/*
 * An AVChatStateObserver that does nothing on each call-state event and lets every audio and
 * video frame through, so an observer overrides only the events it needs.
 */
package com.netease.ldzww.playroom.nim.avchat;

import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;

import java.util.Map;

/**
 * Each callback has an empty body or returns a fixed value, so a subclass, often anonymous,
 * overrides only what it uses. Because this class is not abstract, any method added to
 * AVChatStateObserver needs a body here or this class stops compiling.
 */
public class AVChatStateObserverAdapter implements AVChatStateObserver {

    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {
    }

    @Override
    public void onAVRecordingCompletion(String account, String filePath) {
    }

    @Override
    public void onAudioRecordingCompletion(String filePath) {
    }

    @Override
    public void onLowStorageSpaceWarning(long availableSize) {
    }

    @Override
    public void onAudioMixingEvent(int event) {
    }

    /**
     * Nothing here reads code or the file paths, so a subclass that needs to know whether joining
     * the channel worked must override this.
     */
    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed) {
    }

    @Override
    public void onLeaveChannel() {
    }

    @Override
    public void onUserJoined(String account) {
    }

    @Override
    public void onUserLeave(String account, int event) {
    }

    @Override
    public void onAudioDeviceChanged(int device) {
    }

    @Override
    public void onConnectionTypeChanged(int netType) {
    }

    @Override
    public void onNetworkQuality(String account, int quality, AVChatNetworkStats stats) {
    }

    @Override
    public void onLiveEvent(int event) {
    }

    @Override
    public void onFirstVideoFrameAvailable(String account) {
    }

    @Override
    public void onFirstVideoFrameRendered(String account) {
    }

    @Override
    public void onVideoFrameResolutionChanged(String account, int width, int height, int rotate) {
    }

    @Override
    public void onVideoFpsReported(String account, int fps) {
    }

    /**
     * The two filter methods are the only ones with a return value. An observer that overrides
     * just state events therefore keeps the fixed true result for every frame.
     */
    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
        // A subclass that overrides only this filter still gets true from onAudioFrameFilter, so
        // audio frames see no change.
        return true;
    }

    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame frame) {
        // This is fixed for every frame; it does not depend on the frame's content.
        return true;
    }

    @Override
    public void onCallEstablished() {
    }

    @Override
    public void onDeviceEvent(int code, String desc) {
    }

    @Override
    public void onDisconnectServer(int code) {
    }

    @Override
    public void onSessionStats(AVChatSessionStats sessionStats) {
    }

    @Override
    public void onProtocolIncompatible(int status) {
    }

    /**
     * The speakers map and mixedEnergy are dropped here. An override sees a map keyed by account
     * name.
     */
    @Override
    public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {
    }
}
