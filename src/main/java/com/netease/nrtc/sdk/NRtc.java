package com.netease.nrtc.sdk;

import android.content.Context;

import com.netease.nrtc.NRtcImpl;
import com.netease.nrtc.engine.rawapi.IRtcEngine;
import com.netease.nrtc.sdk.common.IVideoCapturer;
import com.netease.nrtc.video.render.IVideoRender;

import java.util.List;

public abstract class NRtc {

    /**
     * 构造NRtc对象的默认成员方法
     * @param context 安卓上下文
     * @param appKey 应用秘钥
     * @param nRtcCallback 对应的回调函数
     * @return NRtc 引擎实例
     */
    public static NRtc create(Context context, String appKey, NRtcCallback nRtcCallback) {
        return create(context, appKey, null, nRtcCallback);
    }


    /**
     * 构造NRtc对象
     * @param context 安卓上下文
     * @param appKey 应用秘钥
     * @param extra 硬件能力相关参数
     * @param nRtcCallback 对应的回调函数
     * @return NRtc 引擎实例
     */
    public static NRtc create(Context context, String appKey, String extra, NRtcCallback nRtcCallback) {
        return new NRtcImpl(context, appKey, extra, nRtcCallback);
    }

    /**
     * 销毁引擎，回收资源
     *
     * @return int 0:调用成功, 小于0:调用失败
     */
    public abstract int dispose();


    /**
     * 获取SDK版本信息
     *
     * @return NRtcVersion 引擎当前版本
     */
    public static NRtcVersion version() {
        NRtcVersion version = new NRtcVersion();
        version.versionCode = IRtcEngine.versionCode();
        version.versionName = IRtcEngine.versionName();
        version.buildRevision = IRtcEngine.buildRevision();
        version.buildDate = IRtcEngine.buildDate();
        version.buildType = IRtcEngine.buildType();
        version.buildHost = IRtcEngine.buildHost();
        version.serverEnv = IRtcEngine.serverEnv();
        version.buildBranch = IRtcEngine.buildBranch();
        return version;
    }

    /**
     * 检查是否具有调用NRtcSDK所必须的安卓权限
     *
     * @param context 上下文
     * @return List<String> 未获取的权限名列表
     */
    public static List<String> checkPermission(Context context) {
        return IRtcEngine.checkPermission(context);
    }


    /**
     * 加入频道，结果通过 onJoinedChannel 回调
     *
     * @param cid       频道名称
     * @param uid       用户账号
     * @param authToken 用户鉴权信息
     * @return int 0:调用成功, 小于0:调用失败
     */
    public abstract int joinChannel(String cid, String uid, long authToken);

    /**
     * 离开频道
     *
     * @return int 0:调用成功, 小于0:调用失败
     */
    public abstract int leaveChannel();


    /**
     * 设置频道场景
     * @param channelProfile @see NRtcConstants.ChannelProfile
     * @return int 0:调用成功, 小于0:调用失败
     */
    public abstract int setChannelProfile(int channelProfile);


    /**
     * 设置视频质量策略
     * @param enable 是否开启
     * @return int 0:调用成功, 小于0:调用失败
     */
    public abstract int setVideoQualityStrategy(boolean enable);


    /**
     * 设置麦克风静音
     *
     * @return int 值为0表示方法调用成功,值小于0表示调用失败
     */
    public abstract int setMicrophoneMute(boolean enabled);


    /**
     * 获取麦克风静音状态
     *
     * @return Boolean true：麦克风静音 false：麦克风未静音
     */
    public abstract boolean isMicrophoneMute();

    /**
     * 切换扬声器
     *
     * @param enabled true:切换到扬声器, false:切换到听筒
     * @return int 0:调用成功
     */
    public abstract int setSpeaker(boolean enabled);


    /**
     * 开启视频能力
     *
     * @return int 0:调用成功, 小于0:调用失败
     */
    public abstract int enableVideo();

    /**
     * 关闭视频能力
     *
     * @return int 0:调用成功, 小于0:调用失败
     */
    public abstract int disableVideo();


    /**
     * 设置视频源，有些情况需要外部处理采集的视频数据，如美颜，滤镜等操作
     *
     * @param capturer 视频捕获器对象
     * @return int 0:调用成功, 小于0:调用失败
     */
    public abstract int setupVideoCapturer(IVideoCapturer capturer);


    /**
     * 启动本地视频预览
     *
     * @return int 0:调用成功, 小于0:调用失败
     */
    public abstract int startVideoPreview();

    /**
     * 停止本地视频预览
     *
     * @return int 0:调用成功, 小于0:调用失败
     */
    public abstract int stopVideoPreview();


    /**
     * 是否静音本地视频流，其他用户侧会接收到[onUserMuteVideo]回调
     *
     * @param muted true:停止发送本地视频流 false:开始发送本地视频流
     * @return int 0:调用成功, 小于0:调用失败
     */
    public abstract int muteLocalVideoStream(boolean muted);


    /**
     * 本地视频流是否被静音
     *
     * @return boolean true:停止发送本地视频流 false:开始发送本地视频流
     */
    public abstract boolean localVideoStreamMuted();

    /**
     * 设置是否订阅指定用户的视频流
     *
     * @param userId 指定视频接收对象
     * @param muted  true:停止接收指定用户的视频流 false:接收指定用户的视频流
     * @return int 0:调用成功, 小于0:调用失败
     */
    public abstract int muteRemoteVideoStream(long userId, boolean muted);

    /**
     * 指定用户的视频流是否被订阅
     *
     * @param userId 指定视频接收对象
     * @return boolean true:停止接收指定用户的视频流 false:开始接收指定用户的视频流
     */
    public abstract boolean remoteVideoStreamMuted(long userId);


    /**
     * 设置是否停止发送本地音频流
     *
     * @param muted true:停止发送本地音频流 false:开始发送本地音频流
     * @return int 0:调用成功, 小于0:调用失败
     */
    public abstract int muteLocalAudioStream(boolean muted);


    /**
     * 本地音频流是否被停止发送
     *
     * @return boolean true:停止发送本地音频流 false:正常发送本地音频流
     */
    public abstract boolean localAudioStreamMuted();


    /**
     * 设置是否停止接收指定用户的音频流
     *
     * @param userId 指定用户账号
     * @param muted  true:停止接收指定用户的音频流 false:正常接收指定用户的音频流
     * @return int 0:调用成功, 小于0:调用失败
     */
    public abstract int muteRemoteAudioStream(long userId, boolean muted);


    /**
     * 指定用户的音频流是否已被停止接收
     * @param userId 用户id
     * @return boolean true:停止接收指定用户的音频流 false:正常接收指定用户的音频流
     */
    public abstract boolean remoteAudioStreamMuted(long userId);

    /**
     * 获取扬声器开关状态
     *
     * @return boolean true:扬声器打开 false:扬声器关闭
     */
    public abstract boolean speakerEnabled();


    /**
     * 初始化指定用户的视频画布
     *
     * @param render      渲染输出视图
     * @param userId      用户ID
     * @param scalingType 视频渲染模式，包括缩放到适合模式，缩放到充满模式和缩放到平衡模式
     * @param mirrorMode  是否镜像
     * @return int 0:调用成功, 小于0:调用失败
     */
    public abstract int setupRemoteVideoRenderer(IVideoRender render, long userId, int scalingType, boolean mirrorMode);


    /**
     * 初始化本地用户的视频画布
     *
     * @param render      渲染输出视图
     * @param scalingType 视频渲染模式，包括缩放到适合模式，缩放到充满模式和缩放到平衡模式。@see NRtcConstants.VideoScalingType
     * @param mirrorMode  是否镜像
     * @return int 0:调用成功, 小于0:调用失败
     */
    public abstract int setupLocalVideoRenderer(IVideoRender render, int scalingType, boolean mirrorMode);


    /**
     * 批量配置参数
     *
     * @param params 需要配置的参数
     */
    public abstract void setParameters(NRtcParameters params);

    /**
     * 获取所有的参数配置
     *
     * @param params 需要获取的参数列表
     * @return NRtcParameters key:参数类型 value:参数值
     */
    public abstract NRtcParameters getParameters(NRtcParameters params);

    /**
     * 配置单项参数
     *
     * @param key   参数
     * @param value 参数值
     */
    public abstract <T> void setParameter(NRtcParameters.Key<T> key, T value);

    public abstract <T> T getParameter(NRtcParameters.Key<T> key);



    public abstract int getRole();
    public abstract int setRole(int role);
}
