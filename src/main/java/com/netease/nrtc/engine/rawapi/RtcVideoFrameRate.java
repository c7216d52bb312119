package com.netease.nrtc.engine.rawapi;

/**
 * 帧率
 *
 */
public interface RtcVideoFrameRate {
    /**
     * 每秒5帧
     */
    int FRAME_RATE_5 = 5;

    /**
     * 每秒10帧
     */
    int FRAME_RATE_10 = 10;

    /**
     * 每秒15帧
     */
    int FRAME_RATE_15 = 15;

    /**
     * 每秒20帧
     */
    int FRAME_RATE_20 = 20;

    /**
     * 每秒25帧
     */
    int FRAME_RATE_25 = 25;
}
