package com.netease.nrtc.engine.rawapi;

/**
 * 视频采集的旋转方向定义
 */
public interface RtcCaptureVideoOrientation {
    /**
     * 竖屏
     */
    int ORIENTATION_PORTRAIT            = 0;

    /**
     * 靠左横屏
     */
    int ORIENTATION_LANDSCAPE_RIGHT     = 1;

    /**
     * 倒置竖屏
     */
    int ORIENTATION_PORTRAIT_UPSIDEDOWN = 2;

    /**
     * 靠右横屏
     */
    int ORIENTATION_LANDSCAPE_LEFT      = 3;
}
