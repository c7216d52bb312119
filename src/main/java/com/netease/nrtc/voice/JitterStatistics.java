/*
 * Mutable holder of per-channel jitter counters, passed to the native getJitterStatistics call
 * together with a channel id.
 */
package com.netease.nrtc.voice;

import com.netease.nrtc.base.annotation.Keep;

@Keep
public class JitterStatistics {
    @Keep
    public long freezeSessionRate;    // 卡顿率
    @Keep
    public long normalPacketCount;    // 正常拉包模式
    @Keep
    public long plcPacketCount;       // 单包丢包补偿
    @Keep
    public long gapPacketCount;       // 丢包补偿
    @Keep
    public long outdatePacketCount;   // 无效的数据包
}
