package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.avchat.NetDetectImpl;
import com.netease.nrtc.engine.rawapi.IRtcEngine;

/**
 * 网络探测，音视频电话可执行网络探测
 */
public class AVChatNetDetector {

    /**
     * 开始网络探测
     *
     * @param netDetectType         网络探测类型
     * @param callback AVChatNetDetectCallback 网络探测结果回调
     */
    public static String startNetDetect(int netDetectType, AVChatNetDetectCallback callback) {
        return NetDetectImpl.startNetDetect(netDetectType, callback);
    }

    /**
     * 开始网络探测
     *
     * @param callback AVChatNetDetectCallback 网络探测结果回调
     */
    public static String startNetDetect(AVChatNetDetectCallback callback) {
        return NetDetectImpl.startNetDetect(0, callback);
    }

    /**
     * 停止网络探测
     *
     * @param sessionID         网络探测ID
     */
    public static void stopNetDetect(String sessionID) {
        IRtcEngine.stopNetDetect(sessionID);
    }
}
