/*
 * Integer codes choosing how video is scaled into a view frame.
 */
package com.netease.nrtc.engine.rawapi;

/***
 * 视频显示模式
 *
 */

public interface RtcVideoScalingType {
    /**
     * 缩放并且在画框中居中显示，保持画面比例
     */
    int SCALE_ASPECT_FIT = 0;

    /**
     * 缩放并且填满画框，保持画面比例
     */
    int SCALE_ASPECT_FILL = 1;

    int SCALE_ASPECT_BALANCED = 2;
}
