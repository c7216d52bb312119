/*
 * Mutable holder of per-channel real-time jitter-buffer counters, all public longs; an instance is
 * handed to the native getJitterRTStatistics call in VoiceEngineNative together with an engine
 * handle and a channel id.
 */
package com.netease.nrtc.voice;

import com.netease.nrtc.base.annotation.Keep;

@Keep
public class JitterRTStatistics {
    @Keep
    public long prefetch;   // 预取大小
    @Keep
    public long normal;     // 正常拉包模式
    @Keep
    public long plc;        // 单包丢包补偿
    @Keep
    public long miss;       // 丢包补偿
    @Keep
    public long fec;        // fec恢复
    @Keep
    public long buffering;  // 网络blank补偿模式
    @Keep
    public long bufferEmpty;// 数据全部取完
    @Keep
    public long cng;        // 舒适噪声
    @Keep
    public long blank;      // 静音包
    @Keep
    public long frameListSize;    // 帧堆栈大小
    @Keep
    public long frameListEffSize; // 新解码的有效帧大小
    @Keep
    public long effLevel;         // 有效帧的能量
}
