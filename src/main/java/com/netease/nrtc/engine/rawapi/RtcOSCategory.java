package com.netease.nrtc.engine.rawapi;

/**
 * 操作系统枚举定义
 */
public interface RtcOSCategory {
    /**
     * 默认Android手机
     */
    int OS_DEFAULT = 1;

    /**
     * 机顶盒
     */
    int OS_ITV = 6;
}
