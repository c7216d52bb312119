package com.netease.nrtc.engine.rawapi;

/**
 * 视频场景
 *
 */
public interface RtcVideoScene {
    /**
     * 复杂场景
     */
    int COMPLEX = 1;

    /**
     * 简单场景
     */
    int SIMPLE = 2;

    /**
     * 正常场景
     */
    int NORMAL = 3;
}
