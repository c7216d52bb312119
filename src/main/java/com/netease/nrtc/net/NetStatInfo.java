/*
 * Mutable holder of local network and encoder statistics: round trip time, loss rates, jitter,
 * bandwidth and bitrate suggestions, encoded frame counts and loss buckets. Netlib.netstat takes
 * one to work on, reset zeroes it for reuse, and toString prints every field. fromString builds
 * one from comma-separated key=value text but reads only rtt, audioLostRate and videoLostRate,
 * leaving the rest at zero.
 */
package com.netease.nrtc.net;

import com.netease.nrtc.base.StringUtils;
import com.netease.nrtc.base.annotation.Keep;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@Keep
public class NetStatInfo {
    @Keep
    public int rtt;
    @Keep
    public int audioLostRate;
    @Keep
    public int videoLostRate;
    @Keep
    public int jitter;
    // 上行带宽
    @Keep
    public int uplinkBandwidthKbps;
    // 视频延时带宽建议
    @Keep
    public long videoDelayNewBitrate;
    // 视频rtt/丢包调控器带宽建议
    @Keep
    public long videoRttAndLostNewBitrate;
    // 音频编码速率
    @Keep
    public long audioSendBitrateKbps;
    // 视频编码速率
    @Keep
    public long videoSendBitrateKbps;
    // padding的编码速率
    @Keep
    public long paddingSendBitrateKbps;
    // I帧编码帧数
    @Keep
    public long videoIFrameK;
    // I帧编码总帧数
    @Keep
    public long videoIFrameN;
    // P帧编码帧数
    @Keep
    public long videoPFrameK;
    // P帧编码总帧数
    @Keep
    public long videoPFrameN;
    // 音频编码帧数
    @Keep
    public long audioK;
    // 音频编码总帧数
    @Keep
    public long audioN;
    // 延时调控max
    @Keep
    public int bweNetDelayMax;
    // 延时调控min
    @Keep
    public int bweNetDelayMin;
    // 门限调整up
    @Keep
    public int bweThresholdAdjustMax;
    // 门限调整down
    @Keep
    public int bweThresholdAdjustMin;
    // 视频冗余度
    @Keep
    public int videoRedundancyRate;
    @Keep
    public int videoFrameKMin;
    @Keep
    public int videoDropFrameNum;
    @Keep
    public int videoIFrameNum;
    /**
     * Seven loss buckets; reset zeroes this same array in place, so its length stays seven.
     */
    @Keep
    public int[] lostDistribution = new int[7];

    @Keep
    public void reset() {
        rtt = 0;
        audioLostRate = 0;
        videoLostRate = 0;
        jitter = 0;
        uplinkBandwidthKbps = 0;
        videoDelayNewBitrate = 0;
        videoRttAndLostNewBitrate = 0;
        audioSendBitrateKbps = 0;
        videoSendBitrateKbps = 0;
        paddingSendBitrateKbps = 0;
        videoIFrameK = 0;
        videoIFrameN = 0;
        videoPFrameK = 0;
        videoPFrameN = 0;
        audioK = 0;
        audioN = 0;
        bweNetDelayMax = 0;
        bweNetDelayMin = 0;
        bweThresholdAdjustMax = 0;
        bweThresholdAdjustMin = 0;
        videoRedundancyRate = 0;
        videoFrameKMin = 0;
        videoDropFrameNum = 0;
        videoIFrameNum = 0;
        Arrays.fill(lostDistribution, 0);
    }

    /**
     * Returns null when StringUtils.isEmpty accepts the input and when no pair is usable, and
     * duplicate keys keep the last value. For example, rtt=120,audioLostRate=5,jitter=3 yields rtt
     * 120, audioLostRate 5, videoLostRate 0 and jitter 0, since jitter is never read.
     */
    static NetStatInfo fromString(String source) {
        if (StringUtils.isEmpty(source)) {
            return null;
        }

        String[] results = source.split(",");
        Map<String, String> map = new HashMap<>();
        for (String subString : results) {
            if (StringUtils.isNotEmpty(subString)) {
                // Pieces that split into other than one or two parts are dropped, so a=b=c is
                // ignored. rtt= loses its trailing empty part and counts as one part, and =5
                // stores 5 under an empty key.
                String[] itemString = subString.split("=");
                if (itemString.length == 2) {
                    map.put(itemString[0], itemString[1]);
                } else if (itemString.length == 1) {
                    // A lone key gets a single space as its value.
                    map.put(itemString[0], " ");
                }
            }
        }
        // Reached with an empty map when every piece is empty or malformed, as in ,,, or a=b=c.
        if (map.size() <= 0) {
            return null;
        }

        NetStatInfo info = new NetStatInfo();
        if (map.containsKey("rtt")) {
            // Values go through Integer.parseInt, so a non-numeric value, including the space
            // stored for a lone key, throws NumberFormatException out of this method.
            info.rtt = Integer.parseInt(map.get("rtt"));
        }
        if (map.containsKey("audioLostRate")) {
            info.audioLostRate = Integer.parseInt(map.get("audioLostRate"));
        }
        if (map.containsKey("videoLostRate")) {
            info.videoLostRate = Integer.parseInt(map.get("videoLostRate"));
        }

        return info;
    }

    /**
     * Prints every field, with lostDistribution shown through Arrays.toString, for example [0, 0,
     * 0, 0, 0, 0, 0] after reset.
     */
    @Override
    public String toString() {
        return "NetStatInfo{" +
                "rtt=" + rtt +
                ", audioLostRate=" + audioLostRate +
                ", videoLostRate=" + videoLostRate +
                ", jitter=" + jitter +
                ", uplinkBandwidthKbps=" + uplinkBandwidthKbps +
                ", videoDelayNewBitrate=" + videoDelayNewBitrate +
                ", videoRttAndLostNewBitrate=" + videoRttAndLostNewBitrate +
                ", audioSendBitrateKbps=" + audioSendBitrateKbps +
                ", videoSendBitrateKbps=" + videoSendBitrateKbps +
                ", paddingSendBitrateKbps=" + paddingSendBitrateKbps +
                ", videoIFrameK=" + videoIFrameK +
                ", videoIFrameN=" + videoIFrameN +
                ", videoPFrameK=" + videoPFrameK +
                ", videoPFrameN=" + videoPFrameN +
                ", audioK=" + audioK +
                ", audioN=" + audioN +
                ", bweNetDelayMax=" + bweNetDelayMax +
                ", bweNetDelayMin=" + bweNetDelayMin +
                ", bweThresholdAdjustMax=" + bweThresholdAdjustMax +
                ", bweThresholdAdjustMin=" + bweThresholdAdjustMin +
                ", videoRedundancyRate=" + videoRedundancyRate +
                ", videoFrameKMin=" + videoFrameKMin +
                ", videoDropFrameNum=" + videoDropFrameNum +
                ", videoIFrameNum=" + videoIFrameNum +
                ", lostDistribution=" + Arrays.toString(lostDistribution) +
                '}';
    }
}
