package com.netease.nrtc.sdk;

import com.netease.nrtc.sdk.common.AudioFrame;
import com.netease.nrtc.sdk.common.VideoFrame;
import com.netease.nrtc.sdk.common.statistics.NetStats;
import com.netease.nrtc.sdk.common.statistics.RtcStats;
import com.netease.nrtc.sdk.common.statistics.SessionStats;

public interface NRtcCallback {

    /**
     * 错误回调
     * @param event 事件 详见: NRtcConstants.ErrorEvent
     * @param errorCode 详见: NRtcConstants.ErrorCode
     */
    void onError(int event, int errorCode );

    /**
     * 加入频道的结果回调函数
     * @param uid       用户ID
     * @param cid       频道ID
     * @param nick      昵称
     * @param code      结果码
     */
    void onJoinedChannel(long uid, String cid, String nick, int code);

    /**
     * 离开频道
     * @param statics 会话统计
     */
    void onLeftChannel(SessionStats statics);


    /**
     * 音频路由变化回调
     * @param audioDevice 详见:NRtcConstants.AudioDevice
     */
    void onAudioDeviceChanged(int audioDevice);


    /**
     * 有用户加入当前频道
     * @param userId 加入用户Id
     */
    void onUserJoined(long userId);


    /**
     * 有用户离开当前频道
     * @param userId 离去用户Id
     * @param reason 详见：NRtcConstants.UserQuitType
     */
    void onUserLeft(long userId, RtcStats status, int reason);


    /**
     * 用户静音视频
     * @param userId 设备所属userId，如果是本地视频设备，则为自己的userId
     * @param muted  true:视频静音 false:视频未静音
     */
    void onUserMuteVideo(long userId, boolean muted);

    /**
     * 用户静音音频
     * @param userId 设备所属userId，如果是本地音频设备，则为自己的userId
     * @param muted  true:音频静音 false:音频未静音
     */
    void onUserMuteAudio(long userId, boolean muted);


    /**
     * 是否使用视频能力
     * @param userId 用户Id
     * @param enabled true：使用视频能力   false: 关闭视频能力
     */
    void onUserEnableVideo(long userId, boolean enabled);


    /**
     * 视频采集开启的回调
     * @param success true:摄像头打开成功  false:摄像头打开失败
     */
    void onVideoCapturerStarted(boolean success);


    /**
     * 视频采集关闭  回调
     */
    void onVideoCapturerStopped();


    /**
     * 视频帧率上报  回调
     * @param fps 帧率
     */
    void onVideoFpsReported(long uid, int fps);


    /**
     * 首帧视频帧可用回调
     * @param userId 用户Id
     */
    void onFirstVideoFrameAvailable(long userId);


    /**
     * 首帧视频帧渲染回调
     * @param userId 用户Id
     */
    void onFirstVideoFrameRendered(long userId);


    /**
     * 视频分辨率变化  回调
     * @param userId  用户
     * @param width   视频帧的宽度
     * @param height  视频帧的高度
     * @param angle   顺时方向旋转的度数
     */
    void onVideoFrameResolutionChanged(long userId, int width, int height, int angle);


    /**
     * 语音状态回调
     */
    void onReportSpeaker(int totalVolume, long[] userId, int[] volume, int userCount);


    /**
     * 直播事件回调
     * @param mode 详见 NRtcConstants.LiveEventCode
     */
    void onLiveEvent(int mode);


    /**
     * 当前网络类型回调
     * @param type 网络类型 参照 NRtcConstants.ConnectionType
     */
    void onConnectionTypeChanged(int type);


    /**
     * 网络质量回调
     * @param quality 参见：NRtcConstants.NetworkQuality
     * @param stats 网络统计
     */
    void onNetworkQuality(long uid, int quality, NetStats stats);


    /**
     * 设备事件回调
     * @param event 详见 NRtcConstants.DeviceEvent
     * @param error 附加信息
     */
    void onDeviceEvent(int event, String error);


    /**
     * 音频帧过滤回调
     * @param frame 音频帧
     */
    boolean onAudioFrameFilter(AudioFrame frame);

    /**
     *
     * @param frame 原始视频帧
     * @param preview true 如果该帧来自摄像头采集，false 如果该帧来自对端
     * @return true 如果帧处理成功；false 否则
     */
    boolean onVideoFrameFilter(VideoFrame frame, boolean preview);



    /**
     * 通话实时统计回调
     *
     * @param stats 会话统计
     */
    void onSessionStats(SessionStats stats);

    /**
     * 通话建立回调
     */
    void onCallEstablished();



}
