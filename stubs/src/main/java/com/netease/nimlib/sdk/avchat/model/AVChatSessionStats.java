// Stand-in for the NIM IM/AV-chat SDK: running figures of a call session.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatSessionStats {
    public int audioFreeze;
    public int audioGapPacket;
    public int audioTotalPacket;
    public int rxAudioPacketsPerSecond;
    public int rxVideoPacketsPerSecond;
    public int txAudioPacketsPerSecond;
    public int txVideoPacketsPerSecond;
    public int txAudioEncodedBitrate;
    public int txVideoEncodedBitrate;
    public int txAudioSentBitrate;
    public int txVideoSentBitrate;
    public long rxBytes;
    public long txBytes;
    public int appCpuFreq;
    public int appCpuRate;
    public int appMemoryUse;
    public int sysMemoryAvailable;
    public int sessionDuration;
    public int sysCpuRate;
}
