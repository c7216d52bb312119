package com.netease.nrtc.sdk;

/**
 * 扩展回调接口
 */
public interface NRtcCallbackEx extends NRtcCallback {
    /**
     * 录制音频完成回调
     * @param filePath 录制文件路径
     */
    void onAudioRecordingCompletion(String filePath);

    /**
     * 截图完成后回调
     * @param uid 用户Id
     * @param success 是否成功
     * @param filePath 截图文件路径
     */
    void onTakeSnapshotResult(long uid, boolean success, String filePath);

    /**
     * 音视频录制完成后回调
     * @param uid 用户Id
     * @param filePath 录制文件路径
     */
    void onAVRecordingCompletion(long uid, String filePath);


    /**
     * 磁盘空间不足回调
     * @param leftSpace 剩余空间
     */
    void onLowStorageSpaceWarning(long leftSpace);
}
