/*
 * Integer codes for video quality presets; 540P is 6, numbered after 720P.
 */
package com.netease.nrtc.engine.rawapi;

/**
 * 视频质量
 *
 */
public interface RtcVideoQuality {
    /**
     * 默认质量
     */
    int QUALITY_DEFAULT = 0;

    int QUALITY_LOW = 1;

    int QUALITY_MEDIUM = 2;

    int QUALITY_HIGH = 3;

    int QUALITY_480P = 4;

    int QUALITY_720P = 5;

    int QUALITY_540P = 6;
}
