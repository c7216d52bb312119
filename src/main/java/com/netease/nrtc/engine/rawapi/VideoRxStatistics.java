/*
 * Received-video counters, both cumulative and for the last period, added to the base statistics
 * fields.
 */
package com.netease.nrtc.engine.rawapi;

/**
 * 收到的视频流统计
 */
public class VideoRxStatistics extends RtcStatistics {

    /**
     * 接收到的数据包的个数
     */
    public int receivePacketCount;

    /**
     * 上一个周期内接收到的数据包的个数
     */
    public int receivePacketCountPeriod;

    /**
     * 解码的数据包的个数
     */
    public int decodedPacketCount;

    /**
     * 上一个周期内解码的数据包的个数
     */
    public int decodedPacketCountPeriod;

    @Override
    public String toString() {
        // Prints only the user id and the cumulative receive and decoded counts.
        return String.format("video stats[uid:%s, receive:%s, decoded:%s]", uid, receivePacketCount, decodedPacketCount);
    }

    /**
     * Copies fields shallowly through the parent clone and keeps this subclass type; returns null
     * if cloning throws.
     */
    @Override
    public Object clone() {
        VideoRxStatistics result = null;
        try {
            result = (VideoRxStatistics) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


}
