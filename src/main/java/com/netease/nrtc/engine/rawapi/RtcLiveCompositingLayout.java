/*
 * Describes how a live stream is composed: a CompositingMode value plus an optional JSON string
 * for a custom layer. The three constructors differ only in which of these two fields the caller
 * supplies. extraInfo is never null unless null is passed as json.
 */
package com.netease.nrtc.engine.rawapi;

import com.netease.nrtc.base.StringUtils;

public class RtcLiveCompositingLayout {
    public interface CompositingMode {
        /**
         * 悬浮方式，靠右垂直
         */
        int LAYOUT_FLOATING_RIGHT_VERTICAL  = 0;

        /**
         * 悬浮方式，靠左垂直
         */
        int LAYOUT_FLOATING_LEFT_VERTICAL   = 1;

        /**
         * 分屏平均铺满
         */
        int LAYOUT_SPLIT_SCREEN               = 2;

        /**
         * 分屏宽高等比例加边框
         */
        int LAYOUT_SPLIT_SCREEN_SCALING     = 3;

        /**
         * 增强布局
         */
        int LAYOUT_ENHANCE                  = 4;

        /**
         * 音频模式，不含视频信息
         */
        int LAYOUT_ONLY_AUDIO                = 5;
    }

    /**
     * Defaults to LAYOUT_FLOATING_RIGHT_VERTICAL with an empty extraInfo.
     */
    public RtcLiveCompositingLayout() {
        mode = CompositingMode.LAYOUT_FLOATING_RIGHT_VERTICAL;
        extraInfo = "";
    }

    public RtcLiveCompositingLayout(int mode) {
        this.mode = mode;
        extraInfo = "";
    }

    /**
     * The json is stored as given, without parsing or validation.
     */
    public RtcLiveCompositingLayout(int mode, String json) {
        this.mode = mode;
        this.extraInfo = json;
    }

    @Override
    public String toString() {
        // Writes "null" when StringUtils.isEmpty says extraInfo is empty and "layout" otherwise,
        // so the JSON never appears in logs; mode 2 with "{}" gives "mode:2, extra:layout".
        return "mode:" + mode + ", extra:" + (StringUtils.isEmpty(extraInfo) ? "null" : "layout");
    }

    /**
     * Expected to hold a CompositingMode value, but nothing here checks that it lies between 0 and
     * 5.
     */
    public int                  mode;           // rtc_live_compositing_mode
    public String               extraInfo;      // 定制化推流图层
}
