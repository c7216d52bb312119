/*
 * Integer kinds passed as the type argument of NRtcEx.startNetDetect: 0 probes audio, and 1 to 7
 * probe video at a named quality.
 */
package com.netease.nrtc.sdk;

/**
 * 网络探测类型
 */
public interface NRtcNetDetectType {
    int AUDIO                  = 0; //音频探测
    int VIDEO_QUALITY_DEFAULT  = 1; //默认分辨率的视频探测
    int VIDEO_QUALITY_LOW      = 2;
    int VIDEO_QUALITY_MEDIUM   = 3;
    int VIDEO_QUALITY_HIGH     = 4;
    int VIDEO_QUALITY_480P     = 5;
    int VIDEO_QUALITY_720P     = 6;
    int VIDEO_QUALITY_540P     = 7;
}
