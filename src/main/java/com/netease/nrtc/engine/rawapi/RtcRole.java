package com.netease.nrtc.engine.rawapi;

/**
 * 用户在会话中的角色
 *
 */
public interface RtcRole {

    /**
     * 普通模式
     */
    int NORMAL = 0;

    /**
     * 观众模式
     */
    int AUDIENCE = 1;
}
