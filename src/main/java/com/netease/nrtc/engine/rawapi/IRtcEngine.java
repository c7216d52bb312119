/*
 * Defines the call engine an app drives. The static create factory returns the implementation
 * instance. The other static helpers need no engine: they return fixed build metadata, check
 * permissions, and start or stop network detection through the shared NetDetector singleton.
 * Instance methods cover the call lifecycle (join with an RtcConfig and room id, then leave) plus
 * role, video, audio, mute, rendering, capture, recording and parameter control. Most return an
 * int status, for which RtcCode lists OK as 0 and FAILED as -1. Later outcomes such as joins or
 * snapshots have matching IRtcEventHandler callbacks, for example onJoinedChannel and
 * onTakeSnapshotResult.
 */
package com.netease.nrtc.engine.rawapi;

import android.content.Context;
import android.opengl.EGLContext;

import com.netease.nrtc.NetDetector;
import com.netease.nrtc.base.NetworkUtils;
import com.netease.nrtc.engine.impl.RtcEngineImpl;
import com.netease.nrtc.sdk.common.IVideoCapturer;
import com.netease.nrtc.video.render.IVideoRender;

import java.util.List;
import java.util.Set;

/**
 * 网络通话引擎接口，提供创建通话的方法。
 */
public abstract class IRtcEngine {

    /**
     * 创建引擎实例。
     *
     * @param context 上下文
     * @param appKey 应用的APPKey
     * @param handler 事件监听器
     * @param logDir 日志存放的目录
     * @return 引擎实例。
     * @see IRtcEventHandler
     */
    public static IRtcEngine create(Context context, String appKey, IRtcEventHandler handler,
            String logDir) {
        // Each call builds a new RtcEngineImpl and nothing is cached here, so repeated calls yield
        // separate engines and the caller owns the returned one together with the handler it was
        // given.
        return new RtcEngineImpl(context, appKey, handler, logDir);
    }

    /**
     * @return 引擎版本名称，如 1.0.1。
     */
    public static String versionName() {
        // Fixed human-readable string, separate from the integer versionCode, so numeric version
        // checks should read versionCode rather than parse this text.
        return "3.6.1";
    }

    /**
     * @return 引擎版本号，如 100。
     */
    public static int versionCode() {
        // Constant integer that is not derived from versionName; neither value can be computed
        // from the other.
        return 1503;
    }

    /**
     * @return 编译类型，如 debug, release。
     */
    public static String buildType() {
        // Constant build flavour string; nothing in this class changes it at runtime.
        return "release";
    }

    /**
     * @return 编译时间
     */
    public static String buildDate() {
        // Returned as plain text, not a date type, so a caller needing a timestamp must parse the
        // string itself.
        return "Wed Jan 17 13:42:42 2018";
    }

    /**
     * @return 版本库的修订版本号
     */
    public static String buildRevision() {
        // Constant revision identifier; this class only hands it back and never reads it.
        return "6733bcb42";
    }

    /**
     * @return 编译的主机名，如 username@hostname
     */
    public static String buildHost() {
        // Constant string in the user-at-host form described by the doc comment.
        return "builder@build-host.example";
    }

    /**
     * @return 版本库的分支名称
     */
    public static String buildBranch() {
        // Constant branch label, returned unchanged on every call.
        return "hotfix/3.6.1";
    }

    /**
     * @return 服务器环境类型
     */
    public static String serverEnv() {
        // Constant environment label; nothing in this class uses it to choose a server.
        return "rel";
    }

    /**
     * 检查SDK所需权限是否齐全
     * @param context 上下文
     * @return 所需权限列表
     */
    public static List<String> checkPermission(Context context) {
        // Delegates to NetworkUtils.checkPermission and needs no engine instance, so it can run
        // before create.
        return NetworkUtils.checkPermission(context);
    }

    /**
     * 开启一项网络检测任务
     * @param context 上下文
     * @param ip 待检测的ip
     * @param appKey APPKey
     * @param type 检测的类型
     * @param handler 检测结果回调接口
     * @return 任务的id，通过此id可终止指定的任务
     */
    public static String startNetDetect(Context context, String ip, String appKey, int type,
            IRtcNetDetectHandler handler) {
        // The shared detector is initialized with the same fixed tag and the caller's appKey on
        // every call, so it is prepared before a task starts whichever overload runs first.
        NetDetector.getInstance().initialize(context, "nrtc_detect", appKey);
        // Starts one task for one ip and one type; the returned id is the only handle
        // stopNetDetect accepts for cancelling it.
        return NetDetector.getInstance().startDetect(ip, type, handler);
    }

    /**
     * 开启多项网络检测任务
     * @param context 上下文
     * @param appKey APPKey
     * @param handler 检测结果回调接口
     * @param hosts 待检测的主机名集合
     * @param ips 待检测的ip集合
     * @param types 待检测的网络类型集合
     * @param timeoutMs 超时时间
     */
    public static void startNetDetect(Context context, String appKey,
            IRtcNetDetectHandler handler, Set<String> hosts, Set<String> ips, Set<Integer> types,
            int timeoutMs) {
        // Repeats the initialization done by the single-task overload, which must come before
        // detectAll.
        NetDetector.getInstance().initialize(context, "nrtc_detect", appKey);
        // Hands the three sets and the timeout to detectAll. No task id comes back, so results
        // reach the caller only through handler.onDetectResult and this batch has no id to give
        // stopNetDetect.
        NetDetector.getInstance().detectAll(hosts, ips, types, timeoutMs, handler);
    }

    /**
     * 对指定类型的主机名做网络探测
     * @param context 上下文
     * @param appKey APPKey
     * @param handler 检测结果回调接口
     * @param hosts 待检测的主机名集合
     * @param type 待检测的网络类型
     * @param timeoutMs 超时时间
     */
    public static void startNetDetect(Context context, String appKey,
            IRtcNetDetectHandler handler, Set<String> hosts, int type, int timeoutMs) {
        // Initialization again precedes the detection call, as in the other overloads.
        NetDetector.getInstance().initialize(context, "nrtc_detect", appKey);
        // Probes the hosts for a single type only; like the set-based overload it returns nothing,
        // so the handler is the sole result channel.
        NetDetector.getInstance().detectType(hosts, type, timeoutMs, handler);
    }

    /**
     * 终止网络检测任务
     * @param id 任务的id
     */
    public static void stopNetDetect(String id) {
        // Cancels by the id from the single-task startNetDetect; being static, it acts on the
        // shared detector even when no engine exists.
        NetDetector.getInstance().cancelTask(id);
    }

    /**
     * Undocumented instance method that returns an int status like the other abstract members.
     */
    public abstract int dispose();

    /**
     * 加入通话频道。
     *
     * @param options   频道配置
     * @param room_id   房间号
     */
    public abstract int joinChannel(RtcConfig options, long room_id);

    /**
     * 离开当前房间并结束通话。
     *
     * @see #joinChannel
     */
    public abstract int leaveChannel();

    /**
     * 设置通话频道的模式。
     * @param profile 频道模式
     */
    public abstract int setChannelProfile(int profile);

    /**
     * 修改用户的对应角色
     *
     * @param role 角色类型
     */
    public abstract int setRole(int role);

    /**
     * 获取当前用户的角色
     *
     * @return 角色类型
     */
    public abstract int getRole();

    /**
     * 开启视频模块。
     *
     * @see #enableVideo
     * @see #disableVideo
     */
    public abstract int enableVideo();

    /**
     * 关闭视频模块。
     *
     * @see #enableVideo
     * @see #disableVideo
     */
    public abstract int disableVideo();

    /**
     * 设置本地视频禁播，这样其它用户将无法看到本地视频画面。
     *
     * @param disabled 是否禁播视频。
     * @see #localVideoStreamMuted
     */
    public abstract int muteLocalVideoStream(boolean disabled);

    /**
     * 询问本地视频是否被禁播。
     *
     * @return {@code True}：表示本地视频被禁播。<br>
     * {@code False}：表示本地视频被正常播放。
     * @see #muteLocalVideoStream(boolean)
     */
    public abstract boolean localVideoStreamMuted();

    /**
     * 设置指定用户的远端视频禁播
     *
     * @param userId 用户ID。
     * @param disabled 是否禁播视频。
     * @see #remoteVideoStreamMuted
     */
    public abstract int muteRemoteVideoStream(long userId, boolean disabled);

    /**
     * 询问用户是否被禁播。
     *
     * @param userId 用户ID。
     * @return {@code True} ：用户被禁播。<br>
     * {@code False} ：用户被正常播放。
     * @see #muteRemoteVideoStream(long, boolean)
     */
    public abstract boolean remoteVideoStreamMuted(long userId);

    /**
     * 设置本地音频禁播。
     * @param disabled 是否禁播音频。
     * @see #localAudioStreamMuted
     */
    public abstract int muteLocalAudioStream(boolean disabled);

    /**
     * 询问本地音频是否被禁播。
     *
     * @return {@code True} ：表示本地音频被禁播。<br>
     * {@code False} ：表示本地音频被正常播放。
     * @see #muteLocalAudioStream(boolean)
     */
    public abstract boolean localAudioStreamMuted();

    /**
     * 设置指定用户的远端音频禁音
     * @param userId 用户Id。
     * @param disabled 是否禁播音频。
     * @see #remoteAudioStreamMuted
     */
    public abstract int muteRemoteAudioStream(long userId, boolean disabled);

    /**
     * 询问用户语音是否被禁音。
     *
     * @param userId 指定用户的ID。
     * @return {@code True} ：用户被禁音。<br>
     * {@code False} ：用户被正常播放。
     * @see #muteRemoteAudioStream(long, boolean)
     */
    public abstract boolean remoteAudioStreamMuted(long userId);

    /**
     * 设置视频质量策略。
     *
     * @param best 表示是否需要开启该功能。
     */
    public abstract int setVideoQualityStrategy(boolean best);

    /**
     * 启动本地视频预览。
     *
     * @see #stopVideoPreview()
     */
    public abstract int startVideoPreview();

    /**
     * 停止本地视频预览。
     *
     * @see #startVideoPreview()
     */
    public abstract int stopVideoPreview();

    /**
     * 用于更新外部的EGL Context。
     * @param context 外部的EGL Context。
     */
    public abstract int updateSharedEGLContext(EGLContext context);

    /**
     * 用于更新外部的EGL Context。
     * @param context 外部的EGL Context.
     */
    public abstract int updateSharedEGLContext(javax.microedition.khronos.egl.EGLContext context);

    /**
     * 初始化一个本地视图。
     *
     * @param renderer 视频流渲染器
     * @param z_order  Z轴
     * @param needExt  是否使用渲染扩展功能
     * @see #setupRemoteVideoRenderer(IVideoRender, long, int, boolean)
     */
    public abstract int setupLocalVideoRenderer(IVideoRender renderer, int z_order, boolean needExt);

    /**
     * 初始化一个远程视图。
     *
     * @param renderer 视频流渲染器
     * @param uid    用户的标识符
     * @param z_order Z轴
     * @param needExt  是否使用渲染扩展功能
     * @see #setupLocalVideoRenderer(IVideoRender, int, boolean)
     */
    public abstract int setupRemoteVideoRenderer(IVideoRender renderer, long uid, int z_order, boolean needExt);

    /**
     * 设置视频捕获实现。
     *
     * @param videoCapturer 视频捕获器的实现
     */
    public abstract int setupVideoCapturer(IVideoCapturer videoCapturer);

    /**
     * 获取一张视频截图。
     * @param userId 用户id
     * @return 返回是否成功
     */
    public abstract int takeSnapshot(long userId);

    /**
     * 采集到的音频数据推送到SDK。
     * @param buffer 缓存
     * @param type 码流格式
     * @param sampleRate 采样率
     * @param numberOfChannels 通道数量
     * @param numberSample 帧大小
     * @param source 数据来源标记
     */
    public abstract int pushExternalAudioData(byte[] buffer, int type, int sampleRate,
            int numberOfChannels, int numberSample, boolean source);

    /**
     * @return 麦克风是否关闭
     */
    public abstract boolean isMicrophoneMute();

    /**
     * @return 扬声器是否开启
     */
    public abstract boolean isSpeakerphoneOn();

    /**
     * 打开或关闭麦克风
     */
    public abstract int setMicrophoneMute(boolean microphoneMute);

    /**
     * 打开或关闭扬声器
     * @param speakerphoneOn 是否打开扬声器
     */
    public abstract int setSpeakerphoneOn(boolean speakerphoneOn);

    /**
     * 停止录音器。
     *
     * @see #startAudioRecording()
     */
    public abstract int stopAudioRecording();

    /**
     * 开始录音器。
     *
     * @see #stopAudioRecording()
     */
    public abstract int startAudioRecording();

    /**
     * 停止播放伴音。
     * @see #startAudioMixing(String, boolean, boolean, int, float)
     * @see #pauseAudioMixing()
     * @see #resumeAudioMixing()
     * @see #stopAudioMixing()
     */
    public abstract int stopAudioMixing();

    /**
     * 开始播放伴音。
     * @see #stopAudioMixing()
     * @see #pauseAudioMixing()
     * @see #resumeAudioMixing()
     * @param filename   文件路径。
     * @param replace      是否替换麦克的数据，true：只播放音乐，false：混合麦克和音乐数据。
     * @param playback     是否允许本地播放，true：允许本地播放，false：远端听得到，本地听不到。
     * @param cycles       播放的循环次数。
     * @param volume       伴音音量。
     */
    public abstract int startAudioMixing(String filename, boolean replace, boolean playback, int cycles, float volume);

    /**
     * 恢复播放伴音。
     * @see #startAudioMixing(String, boolean, boolean, int, float)
     * @see #stopAudioMixing()
     * @see #pauseAudioMixing()
     */
    public abstract int resumeAudioMixing();

    /**
     * 暂停播放伴音。
     * @see #startAudioMixing(String, boolean, boolean, int, float)
     * @see #stopAudioMixing()
     * @see #resumeAudioMixing()
     */
    public abstract int pauseAudioMixing();

    /**
     * 开启本地采集音频的播放
     */
    public abstract int startPlayCapturedAudio();

    /**
     * 停止本地采集音频的播放
     */
    public abstract int stopPlayCapturedAudio();

    /**
     * 设置本地采集音频的播放音量
     * @param volume 音量
     */
    public abstract int setPlayCapturedAudioVolume(float volume);

    /**
     * Takes a channel_id; IRtcEventHandler.onAVRecordingCompletion also carries a channel_id
     * alongside a file path, which lets a caller pair a completion with its request.
     */
    public abstract int startAVRecording(long channel_id);

    /**
     * Takes the same kind of channel_id as startAVRecording.
     */
    public abstract int stopAVRecording(long channel_id);

    /**
     * 设置SDK参数的方法。
     * @param options 各配置参数列表
     */
    public abstract void setParameters(RtcParameters options);

    /**
     * 获取SDK参数的方法。
     * @param options 获取各个参数的key值列表
     * @return 返回各个参数的列表
     */
    public abstract RtcParameters getParameters(RtcParameters options);
}
