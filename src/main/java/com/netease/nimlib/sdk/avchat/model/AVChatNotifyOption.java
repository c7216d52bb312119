package com.netease.nimlib.sdk.avchat.model;

import java.io.Serializable;

/**
 * 通知发送选项
 */
public class AVChatNotifyOption implements Serializable {
    /**
     * 是否需要推送
     */
    public boolean apnsInuse = true;

    /**
     * 是否需要角标未读
     */
    public boolean apnsBadge = true;

    /**
     * 是否需要推送昵称前缀
     */
    public boolean apnsWithPrefix = true;

    /**
     * 推送文案
     */
    public String apnsContent = null;

    /**
     * 自定义推送内容（payLoad）
     */
    public String apnsPayload = null;

    /**
     * 推送声音
     */
    public String pushSound = null;

    /**
     * 扩展消息
     */
    public String extendMessage = null;

    /**
     * 是否强制持续呼叫
     */
    public boolean forceKeepCalling = true;

    /**
     * 是否兼容WebRTC
     */
    public boolean webRTCCompat = false;
}
