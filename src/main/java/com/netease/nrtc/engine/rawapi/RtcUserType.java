/*
 * Integer constants naming a kind of user or access path; the values are not contiguous, so
 * compare against the named constants.
 */
package com.netease.nrtc.engine.rawapi;

/**
 * 用户类型
 *
 */

public interface RtcUserType {

    /**
     * 超级通话
     */
    public static final int SUPERCALL = 1;

    /**
     * 易信
     */
    public static final int YIXIN = 0;

    /**
     * 使用nim接入音视频服务的用户
     */
    public static final int NIM = 2;

    /**
     * 使用nrtc接口的用户
     */
    public static final int NRTC = 3;

    public static final int HS = 101;

    /**
     * 相机接口用户
     */
    public static final int CAMERA = 201;
}
