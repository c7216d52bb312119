// Stand-in for the NRTC real-time AV engine: running figures of a call session.
package com.netease.nrtc.sdk.common.statistics;

public class SessionStats {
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

    @Override
    public String toString() {
        return "SessionStats{duration=" + sessionDuration + ", rxBytes=" + rxBytes + ", txBytes=" + txBytes
                + ", audioFreeze=" + audioFreeze + ", audioGap=" + audioGapPacket + "/" + audioTotalPacket + "}";
    }
}
