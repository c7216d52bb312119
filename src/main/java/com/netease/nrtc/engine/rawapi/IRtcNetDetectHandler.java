/*
 * Receives each detection result from the static startNetDetect calls.
 */
package com.netease.nrtc.engine.rawapi;

public interface IRtcNetDetectHandler {

    /**
     * 监测结果回调
     * @param type 任务类型
     * @param msg 网络监测结果
     */
    void onDetectResult(int type, RtcNetDetectResult msg);
}
