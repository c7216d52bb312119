package com.netease.nrtc.sdk;

public interface NRtcNetDetectCallback {
    /**
     * 网络探测结果的回调
     * @param uuid 操作序号
     * @param event 探测事件
     * @param loss 丢包率
     * @param rttMax 最大延时 ms
     * @param rttMin 最小延时 ms
     * @param rttAvg 平均延时 ms
     * @param rttMdev 延时抖动 ms
     * @param jsInfo 详细信息
     */
    void onNetDetectResult(final String uuid, final int event,final int loss,final int rttMax,final int rttMin,final int rttAvg,final int rttMdev,final String jsInfo);
}
