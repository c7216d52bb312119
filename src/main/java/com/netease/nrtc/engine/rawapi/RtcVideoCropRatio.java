package com.netease.nrtc.engine.rawapi;

/**
 * 固定裁剪比例
 */
public interface RtcVideoCropRatio {

    /**
     * 无裁剪比例设定
     */
    int CROP_RATIO_NONE = 0;

    /**
     * 16:9 裁剪比例
     */
    int CROP_RATIO_16_9 = 1;

    /**
     * 4:3 裁剪比例
     */
    int CROP_RATIO_4_3 = 2;

    /**
     * 3:2 裁剪比例
     */
    int CROP_RATIO_3_2 = 3;

    /**
     * 1:1 裁剪比例
     */
    int CROP_RATIO_1_1 = 4;

    /**
     * 16:10 裁剪比例
     */
    int CROP_RATIO_16_10 = 5;
}
