package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.avchat.AVChatManagerImpl;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoCapturer;
import com.netease.nrtc.video.render.IVideoRender;

/**
 * 音视频管理接口，所有需要用到音视频功能的地方必须通过该接口来处理
 */
public abstract class AVChatManagerLite {
    // getting the instance
    public static AVChatManagerLite getInstance() {
        return AVChatManagerImpl.InstanceHolder.INSTANCE;
    }

    /**
     * 注册通话状态通知
     *
     * @param observer 状态通知
     * @param register true:注册，false:取消注册
     */
    public abstract void observeAVChatState(AVChatStateObserverLite observer, boolean register);

    /**
     * 注册被叫方应答的通知回调观察者
     *
     * @param observer
     * @param register 是否注册
     */
    public abstract void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register);

    /**
     * 注册挂断通知回调观察者
     *
     * @param observer
     * @param register 是否注册
     */
    public abstract void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register);

    /**
     * 注册在线应答通知回调观察者
     *
     * @param observer
     * @param register 是否注册
     */
    public abstract void observeOnlineAckNotification(Observer<AVChatOnlineAckEvent> observer, boolean register);

    /**
     * 注册控制命令通知回调观察者
     *
     * @param observer
     * @param register 是否注册
     */
    public abstract void observeControlNotification(Observer<AVChatControlEvent> observer, boolean register);

    /**
     * 设置参数
     */
    public abstract void setParameters(AVChatParameters parameters);

    /**
     * 设置参数
     *
     * @param key        KEY
     * @param parameters VALUE
     * @param <T>        VALUE
     */
    public abstract <T> void setParameter(AVChatParameters.Key<T> key, T parameters);

    /**
     * 获取参数
     *
     * @param key KEY
     * @param <T> VALUE
     * @return VALUE
     */
    public abstract <T> T getParameter(AVChatParameters.Key<T> key);

    /**
     * 获取参数
     *
     * @return VALUE
     */
    public abstract AVChatParameters getParameters(AVChatParameters parameters);

    /**
     * 注册来电接收
     *
     * @param observer
     * @param register 是否注册
     */
    public abstract void observeIncomingCall(Observer<AVChatData> observer, boolean register);

    /**
     * 发送命令
     *
     * @param chatId   通话id
     * @param command  命令(AVChatControlCommand)
     * @param callback 状态回调
     */
    public abstract void sendControlCommand(long chatId, byte command, AVChatCallback<Void> callback);

    /**
     * 接听请求
     *
     * @param chatId   通话id
     * @param callback 状态回调
     */
    public abstract void accept2(long chatId, AVChatCallback<Void> callback);

    /**
     * 挂断(请求接听前，挂断为拒绝接听)
     *
     * @param chatId   通话id
     * @param callback 状态回调
     */
    public abstract void hangUp2(long chatId, AVChatCallback<Void> callback);

    /**
     * 发起视频/音频通话, 异步
     *
     * @param account       被叫方
     * @param callType      通话类型
     * @param notifyOption  各类自定义通知
     * @param callbackWraps 通话初始化回调
     */
    public abstract void call2(String account, AVChatType callType, AVChatNotifyOption notifyOption, AVChatCallback<AVChatData> callbackWraps);

    /**
     * 加入房间
     *
     * @param channelName  房间号
     * @param type         AUDIO 纯音频，VIDEO 音视频
     * @param callbackWraps 业务请求结果回调
     */
    public abstract void joinRoom2(String channelName, AVChatType type, AVChatCallback<AVChatData> callbackWraps);

    /**
     * 离开房间
     *
     * @param roomId        房间id
     * @param callbackWraps 业务请求结果回调
     */
    public abstract void leaveRoom2(String roomId, AVChatCallback<Void> callbackWraps);

    /**
     * 创建房间
     *
     * @param roomName 房间名字
     * @param extra    附加信息
     * @param secure   是否安全模式
     */
    public abstract void createRoom(String roomName, String extra, boolean secure, AVChatCallback<AVChatChannelInfo> callbackWraps);

    /**
     * 创建房间
     *
     * @param roomName 房间名字
     * @param extra    附加信息
     */
    public abstract void createRoom(String roomName, String extra, AVChatCallback<AVChatChannelInfo> callbackWraps);

    /**
     * 本地音频静音
     *
     * @param muted 是否静音
     */
    public abstract void muteLocalAudio(boolean muted);

    /**
     * 本地视频静音
     *
     * @param muted 是否静音
     */
    public abstract void muteLocalVideo(boolean muted);

    /**
     * 本地音频是否静音
     *
     * @return 是否静音
     */
    public abstract boolean isLocalAudioMuted();

    /**
     * 本地视频是否静音
     *
     * @return 是否静音
     */
    public abstract boolean isLocalVideoMuted();

    /**
     * 设置麦克风静音
     *
     * @param speaker 是否静音
     */
    public abstract void setMicrophoneMute(boolean speaker);

    /**
     * 麦克风是否静音
     *
     * @return 是否静音
     */
    public abstract boolean isMicrophoneMute();

    /**
     * 设置视频采集类
     *
     * @param capture
     * @return 设置是否成功
     */
    public abstract boolean setupVideoCapturer(AVChatVideoCapturer capture);

    /**
     * 设置远端视频渲染View及接口
     *
     * @param account  远端视频渲染对象的account
     * @param render   视频渲染View及接口
     * @param isMirror 是否是镜像模式，
     * @return 设置是否成功
     */
    public abstract boolean setupRemoteVideoRender(String account, IVideoRender render, boolean isMirror, int zOrder);

    /**
     * 设置本地视频渲染View及接口
     *
     * @param render IVideoRender 视频渲染View及接口
     * @param mirror 是否是镜像模式
     * @return 设置是否成功
     */
    public abstract boolean setupLocalVideoRender(IVideoRender render, boolean mirror, int zOrder);

    /**
     * 获取当前通话ID
     *
     * @return 通话ID
     */
    public abstract long getCurrentChatId();

    /**
     * 关闭对方的音频
     *
     * @param account 对方的account
     */
    public abstract void muteRemoteAudio(String account, boolean muted);

    /**
     * 获取远端音频是否静音
     *
     * @param account 远端的account
     */
    public abstract boolean isRemoteAudioMuted(String account);

    /**
     * 关闭对方的视频
     *
     * @param account 对方的account
     */
    public abstract void muteRemoteVideo(String account, boolean mute);

    /**
     * 打开rtc
     */
    public abstract boolean enableRtc();

    /**
     * mute rtc
     */
    public abstract boolean disableRtc();

    /**
     * 远端视频mute标志
     *
     * @param account 远端的account
     * @return 视频mute标志
     */
    public abstract boolean isRemoteVideoMuted(String account);

    /**
     * 设置channel属性
     *
     * @return 是否设置成功
     */
    public abstract boolean setChannelProfile(int channelProfile);

    /**
     * 设置扬声器模式
     *
     * @param enable 是否打开扬声器模式
     */
    public abstract void setSpeaker(boolean enable);

    /**
     * 切换为音频模式，仅只有音频的通话
     */
    public abstract boolean disableVideo();

    /**
     * 切换为视频模式
     */
    public abstract boolean enableVideo();

    /**
     * 开启视频预览
     *
     * @return 设置是否成功
     */
    public abstract boolean startVideoPreview();

    /**
     * 关闭视频预览
     *
     * @return 设置是否成功
     */
    public abstract boolean stopVideoPreview();

    /**
     * 扬声器模式是否打开
     *
     * @return 扬声器模式是否打开
     */
    public abstract boolean speakerEnabled();

    /**
     * 设置视频质量策略
     *
     * @return 是否设置成功
     */
    public abstract boolean setVideoQualityStrategy(boolean enable);
}
