/*
 * Mixing layout settings for interactive live streaming: a mode from Mode plus optional extra
 * layout text, both kept in fields inherited from RtcLiveCompositingLayout and read and written
 * directly here.
 */
package com.netease.nimlib.sdk.avchat.model;

import android.text.TextUtils;

import com.netease.nrtc.engine.rawapi.RtcLiveCompositingLayout;

/**
 * 互动直播时合图参数
 * <p>
 * 互动直播所指定的布局模式
 *
 */
public class AVChatLiveCompositingLayout extends RtcLiveCompositingLayout {

    /**
     * Leaves mode and extraInfo at whatever the superclass's no-argument constructor sets.
     */
    public AVChatLiveCompositingLayout() {
    }

    public AVChatLiveCompositingLayout(int mode) {
        super(mode);
    }

    public AVChatLiveCompositingLayout(int mode, String extraInfo) {
        super(mode, extraInfo);
    }

    /**
     * 布局模式
     */
    public interface Mode {
        /**
         * 画中画，大屏幕风格为右
         */
        int LAYOUT_FLOATING_RIGHT_VERTICAL = 0;
        /**
         * 画中画，大屏幕风格为左
         */
        int LAYOUT_FLOATING_LEFT_VERTICAL = 1;
        /**
         * 左右分屏模式
         */
        int LAYOUT_SPLIT_SCREEN = 2;
        /**
         * 左右分屏模式，缩放显示
         */
        int LAYOUT_SPLIT_SCREEN_SCALING = 3;
        /**
         * 增强布局模式
         */
        int LAYOUT_ENHANCE = 4;
        /**
         * 纯音频
         */
        int LAYOUT_ONLY_AUDIO = 5;
    }

    /**
     * 设置布局模式
     *
     * @param mode {@link AVChatLiveCompositingLayout.Mode}
     */
    public void setMode(int mode) {
        // Stored without any check against the Mode values, so any int is accepted.
        this.mode = mode;
    }

    /**
     * 获取布局模式
     *
     * @return {@link AVChatLiveCompositingLayout.Mode}
     */
    public int getMode() {
        return mode;
    }

    /**
     * 设置额外的直播信息
     */
    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * 获取额外的直播信息
     */
    public String getExtraInfo() {
        return extraInfo;
    }

    @Override
    public String toString() {
        // Hides the extra text itself. Null or empty text prints "null" and any other text prints
        // "layout", so mode 2 with extra text gives "mode:2, extra:layout".
        return "mode:" + mode + ", extra:" + (TextUtils.isEmpty(extraInfo) ? "null" : "layout");
    }
}
