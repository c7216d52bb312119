/*
 * Holds audio encoding settings and derives the bitrate from sample rate and packet time. setPtime
 * picks a ratio for the given time, scales the sample rate by it and raises the result to at least
 * minBitrate. The ratios are static, so changing one affects every instance on its next setPtime
 * call.
 */
package com.netease.nrtc.utility.bitrate;

public final class AudioConfig {

    public static float ratio10 = 1f;    // 高码率
    public static float ratio20 = 0.8f;  // 中码率
    public static float ratio30 = 0.7f;  // 低码率
    public static float ratio40 = 0.7f;  // 超低码率
    public static float ratio50 = 0.1f;  // 最低码率
    public static float ratioDefault = 0.8f;  // 默认码率

    public int ptimeMs = 20;
    public int minPtimeMs = 10;
    public int maxPtimeMs = 10;
    public int sampleRate = 48000;
    public int minBitrate = 12000;
    public int bitrate = 48000;

    AudioConfig() {
    }

    public final void setPtime(int ptime) {
        switch (ptime) {
            case 10:   // 高码率
                // With the defaults, 48000 × 1 gives 48000.
                bitrate = Math.max((int) (sampleRate * ratio10), minBitrate);
                break;
            case 20:   // 中码率
                bitrate = Math.max((int) (sampleRate * ratio20), minBitrate);
                break;
            case 30:   // 低码率
                bitrate = Math.max((int) (sampleRate * ratio30), minBitrate);
                break;
            case 40:   // 超低码率
                bitrate = Math.max((int) (sampleRate * ratio40), minBitrate);
                break;
            case 50:   // 最低码率
                // With the defaults this gives 4800, which is below the floor, so bitrate becomes
                // 12000.
                bitrate = Math.max((int) (sampleRate * ratio50), minBitrate);
                break;
            default:   // 默认码率
                // Any value other than 10, 20, 30, 40 or 50, such as 0 or 60, uses the default
                // ratio: 48000 × 0.8 = 38400.
                bitrate = Math.max((int) (sampleRate * ratioDefault), minBitrate);
                break;
        }
        // The given value is stored even when it fell to the default branch, so ptimeMs may hold
        // values such as 60.
        this.ptimeMs = ptime;
    }
}
