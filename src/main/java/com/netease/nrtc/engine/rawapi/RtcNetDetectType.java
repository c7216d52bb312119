package com.netease.nrtc.engine.rawapi;

/**
 * Network detect type
 */
public interface RtcNetDetectType {
    /**
     * Audio
     */
    int AUDIO                 = 0;


    /**
     * 默认视频画质
     */
    int VIDEO_QUALITY_DEFAULT = 1;

    /**
     * Low video quality.
     */
    int VIDEO_QUALITY_LOW     = 2;

    /**
     * Medium video quality.
     */
    int VIDEO_QUALITY_MEDIUM  = 3;

    /**
     * High video quality.
     */
    int VIDEO_QUALITY_HIGH    = 4;

    /**
     * 480p
     */
    int VIDEO_QUALITY_480P     = 5;

    /**
     * 720p
     */
    int VIDEO_QUALITY_720P     = 6;

    /**
     * 540p
     */
    int VIDEO_QUALITY_540P    = 7;
}
