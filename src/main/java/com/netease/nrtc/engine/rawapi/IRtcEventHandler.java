/*
 * Declares the callbacks that an engine from IRtcEngine.create reports to. They cover channel join
 * and leave, remote users arriving and leaving, mute and video state, network quality and
 * statistics, and device, live and audio mixing events. Most are void notifications, but
 * onVideoFrameFilter and onAudioFrameFilter return a boolean, which gives the handler a per-frame
 * answer. onReportSpeaker passes parallel arrays: entry i of elems and entry i of ssrcs belong
 * together, and count gives the number of users covered.
 */
package com.netease.nrtc.engine.rawapi;

import com.netease.nrtc.sdk.common.AudioFrame;
import com.netease.nrtc.sdk.common.VideoFrame;
import com.netease.nrtc.sdk.common.statistics.NetStats;
import com.netease.nrtc.sdk.common.statistics.RtcStats;
import com.netease.nrtc.sdk.common.statistics.SessionStats;

import java.util.Set;

/**
 * This is the callback interface of RtcEngine.
 */
public interface  IRtcEventHandler {
    /**
     * Occurs when the engine joins the channel.
     *
     * @param code      It will pass the code.
     * @param channel   The name of the channel.
     * @param info      The information of the channel.
     * @param elapsed   The elapsed time.
     */
    void onJoinedChannel(int code, String channel, String info, int elapsed);

    /**
     * Occurs when the engine disconnects from the server.
     *
     * @param what  The reason of the disconnection.
     */
    void onDisconnectServer(int what);

    /**
     * Occurs when a remote user joins the channel successfully.
     *
     * @param uid     The uid for the remote user.
     */
    void onUserJoined(long uid);


    /**
     * Occurs when a user leaves the channel.
     *
     * @param userId  The user id.
     * @param stats   The statistics of the user.
     * @param reason  The reason of leaving.
     */
    void onUserLeave(long userId, RtcStats stats, int reason);

    /**
     * Occurs when the user disable video.
     *
     * @param uid      The user id.
     * @param disabled Whether the video is disabled.
     */
    void onUserEnableVideo(long uid, boolean disabled);

    /**
     * Occurs when the user mute the voice.
     *
     * @param uid    The user id.
     * @param muted  Whether the voice is mute.
     */
    void onUserMuteAudio(long uid, boolean muted);

    /**
     * Occurs when the user mute the video.
     *
     * @param uid    The userId.
     * @param muted  Whether the video is muted.
     */
    void onUserMuteVideo(long uid, boolean muted);

    /**
     * Occurs when network quality is changed.
     *
     * @param uid       The user id.
     * @param txQuality The network quality.
     * @param stats     The network statistics.
     */
    void onNetworkQuality(long uid, int txQuality, NetStats stats);

    /**
     * Occurs when user's audio call is connected successfully.
     */
    void onCallEstablished();

    /**
     * Statistics of the call.
     *
     * @param stats The statistics.
     */
    void onSessionStats(SessionStats stats);

    /**
     * 当底层通信连接类型发生切换时回调该接口。
     *
     * @param connectionType 连接类型
     */
    void onConnectionTypeChanged(int connectionType);

    /**
     * 视频采集开启回报。
     * @param success 是否成功
     */
    void onVideoCapturerStarted(boolean success);

    /**
     * 视频采集停止回报。
     */
    void onVideoCapturerStopped();

    /**
     * 视频帧过滤回调
     * @param frame 视频原始数据
     */
    boolean onVideoFrameFilter(VideoFrame frame, boolean captured);

    /**
     * 音频帧过滤回调
     * @param frame 音频原始数据
     */
    boolean onAudioFrameFilter(AudioFrame frame);

    /**
     * 回报首帧解码完成
     * @param uid 用户id
     */
    void onFirstVideoFrameAvailable(long uid);

    /**
     * 回报首帧渲染完成
     * @param uid 用户id
     */
    void onFirstVideoFrameRendered(long uid);

    /**
     * 解析帧分辨率方向改变事件
     * @param uid 用户id
     * @param width 帧宽度
     * @param height 帧高度
     * @param rotation 帧旋转角度
     */
    void onVideoFrameResolutionChanged(long uid, int width, int height, int rotation);

    /**
     * 远端视频帧率变化通知
     * @param id 用户id
     * @param fps 当前对端视频帧率
     */
    void onVideoFpsReported(long id, int fps);

    /**
     * 视频截图回调
     * @param id 用户id
     * @param result 截图结果
     * @param path 截图所在本地路径
     */
    void onTakeSnapshotResult(long id, boolean result, String path);

    /**
     * onLiveEvent 推流状态修改
     * @param event 目前状态，见 {@link RtcCode.LiveEventCode}
     */
    void onLiveEvent(int event);

    /**
     * 设备事件通知
     * @param event 当前事件，见 {@link RtcDeviceEvent}
     * @param message 额外信息
     */
    void onDeviceEvent(int event, String message);

    /**
     * 协议兼容性问题事件通知
     * @param versionType 兼容性类型
     */
    void onProtocolIncompatible(int versionType);

    /**
     * 实时音量大小回报
     * @param type 音量类型
     * @param elems 各个用户的信息，数组对应
     * @param ssrcs 各个用户的音量大小
     * @param count 用户总数
     */
    void onReportSpeaker(int type, long[] elems, int[] ssrcs, int count);

    /**
     * 伴音事件回报
     */
    void onAudioMixingEvent(int reason);

    /**
     * 回报AVRecording结果回调
     * @param channel_id 频道id
     * @param filePath 文件路径
     */
    void onAVRecordingCompletion(long channel_id, String filePath);

    /**
     * Reports a finished audio recording by its file path alone; no other argument identifies
     * which recording ended.
     */
    void onAudioRecordingCompletion(String filePath);


    /**
     * Both arguments arrive in one call, so a handler can read the single availableDevice value
     * and the full deviceSet together.
     */
    void onAudioDeviceChanged(int availableDevice, Set<Integer> deviceSet);

    /**
     * Carries SessionStats, the same type onSessionStats receives, so leaving delivers statistics
     * in the same form as that callback.
     */
    void onLeaveChannel(SessionStats stats);

    /**
     * The remaining space is a long byte count, so values beyond the int range, above about 2 GiB,
     * fit without overflow.
     */
    void onLowStorageSpaceWarning(long sdCardRemainningBytes);
}
