/*
 * Receive-side voice statistics for one remote user, built on RtcStatistics, whose uid,
 * sessionDuration and joinedTimestamp also appear in toString. The counters come in two sets,
 * running totals and the same measures for the latest period, followed by jitter buffer figures.
 * clone gives a field-by-field copy through Object cloning.
 */
package com.netease.nrtc.engine.rawapi;

public class VoiceRxStatistics extends RtcStatistics {
    public int gapPacketCount;
    public int normalPacketCount;
    public int outOfDatePacketCount;
    public int plcPacketCount;
    public int freezeSessionRate;

    /**
     * Period counterparts of the totals above; toString prints them as gap, timeout, normal, plc
     * and freeze.
     */
    public int gapPacketCountPeriod;
    public int normalPacketCountPeriod;
    public int outOfDatePacketCountPeriod;
    public int plcPacketCountPeriod;
    public int freezeSessionRatePeriod;

    //数据来自jitter buffer
    //帧链表大小
    public int jbFramelistSize;
    //帧链表中有效数据大小
    public int jbFramelistEffSize;
    //上一次修改的延迟档位
    public int jbEffLevel;

    public int jbNormal;
    public int jbPlc;
    public int jbCng;
    public int jbBlank;
    public int jbFec;
    public int jbMiss;

    @Override
    public String toString() {
        // Labels differ from the field names, so outOfDatePacketCount prints as timeoutTotal and
        // freezeSessionRate prints as freezeTotal.
        return "VoiceRxStat{" +
                "uid=" + uid +
                ", gapTotal=" + gapPacketCount +
                ", duration=" + sessionDuration +
                ", timeoutTotal=" + outOfDatePacketCount +
                ", joinedTime=" + joinedTimestamp +
                ", normalTotal=" + normalPacketCount +
                ", plcTotal=" + plcPacketCount +
                ", freezeTotal=" + freezeSessionRate +
                ", gap=" + gapPacketCountPeriod +
                ", timeout=" + outOfDatePacketCountPeriod +
                ", normal=" + normalPacketCountPeriod +
                ", plc=" + plcPacketCountPeriod +
                ", freeze=" + freezeSessionRatePeriod +
                ", jbFramelistSize=" + jbFramelistSize +
                ", jbFramelistEffSize=" + jbFramelistEffSize +
                ", jbEffLevel=" + jbEffLevel +
                ", jbNormal=" + jbNormal +
                ", jbPlc=" + jbPlc +
                ", jbCng=" + jbCng +
                ", jbBlank=" + jbBlank +
                ", jbFec=" + jbFec +
                ", jbMiss=" + jbMiss +
                '}';
    }

    @Override
    public Object clone() {
        // If super.clone throws, the trace is printed and null is returned, so callers must handle
        // a null copy.
        Object result = null;
        try {
            result = super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
