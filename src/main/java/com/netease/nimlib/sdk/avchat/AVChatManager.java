package com.netease.nimlib.sdk.avchat;

import android.content.Context;

import com.netease.nimlib.avchat.AVChatManagerImpl;
import com.netease.nimlib.sdk.Observer;
import com.netease.nrtc.engine.rawapi.IRtcEngine;

import java.util.List;

/**
 * 音视频管理接口，所有需要用到音视频功能的地方必须通过该接口来处理
 */
public abstract class AVChatManager extends AVChatManagerLite {
    /**
     * 获取音视频管理单例
     *
     * @return AVChatManager
     */
    public static AVChatManager getInstance() {
        return AVChatManagerImpl.InstanceHolder.INSTANCE;
    }

    /**
     * 推送外部音频数据
     *
     * @param data            音频数据
     * @param size            数据长度
     * @param sampleRate      音频采样率
     * @param channelCount    声道数目
     * @param bytesPerChannel 单声道的字节数
     * @return 推送结果
     */
    @Deprecated
    public abstract int pushExternalAudioData(byte[] data, int size, int sampleRate, int channelCount, int bytesPerChannel, long timestamp);

    /**
     * 推送外部音频数据
     *
     * @param data            音频数据
     * @param size            数据长度
     * @param sampleRate      音频采样率
     * @param channelCount    声道数目
     * @param bytesPerChannel 单声道的字节数
     * @return 推送结果
     */
    public abstract int pushExternalAudioData(byte[] data, int size, int sampleRate, int channelCount, int bytesPerChannel, boolean synchronous);

    /**
     * 当前是否为观众角色
     *
     * @return 是否为观众角色
     */
    public abstract boolean isAudienceRole();

    /**
     * 使能观众角色
     *
     * @param enable 是否使能，true表示使能观众角色；false表示去使能，即切换回主播角色
     * @return true表示发起角色切换调用是成功的，否则为false
     */
    public abstract boolean enableAudienceRole(boolean enable);

    /**
     * 打开音频录制
     *
     * @return 是否打开成功
     */
    public abstract boolean startAudioRecording();

    /**
     * 关闭音频录制
     *
     * @return 是否关闭成功
     */
    public abstract boolean stopAudioRecording();

    /**
     * 开始播放采集的音频
     *
     * @return 是否开始播放
     */
    public abstract boolean startPlayCapturedAudio();

    /**
     * 停止播放采集的音频
     *
     * @return 是否停止播放
     */
    public abstract boolean stopPlayCapturedAudio();

    /**
     * 设置采集音频的播放音量
     *
     * @param gain 音频播放增益
     * @return 是否成功
     */
    public abstract boolean setPlayCapturedAudioVolume(float gain);

    /**
     * 开始混音
     *
     * @param file     本地音频文件的绝对路径
     * @param loopback 是否回放
     * @param replace  是否取代麦克风的声音
     * @param cycles   循环次数
     * @param gain     增益
     * @return 是否成功启动混音
     */
    public abstract boolean startAudioMixing(String file, boolean loopback, boolean replace, int cycles, float gain);

    /**
     * 停止混音
     *
     * @return 是否成功停止混音
     */
    public abstract boolean stopAudioMixing();

    /**
     * 启动混音后，可以调用该方法来暂停混音
     *
     * @return 是否成功暂停混音
     */
    public abstract boolean pauseAudioMixing();

    /**
     * 恢复暂停的混音
     *
     * @return 是否成功恢复混音
     */
    public abstract boolean resumeAudioMixing();

    /**
     * 截取视频图片
     *
     * @param file 截图参数
     * @return 是否成功截图
     */
    public abstract boolean takeSnapshot(String file);

    /**
     * 开始音视频录制
     *
     * @param account 录制的account名称
     * @return 是否成功启动录制
     */
    public abstract boolean startAVRecording(String account);

    /**
     * 关闭音视频录制
     *
     * @param account 录制的account名称
     * @return 是否成功停止录制
     */
    public abstract boolean stopAVRecording(String account);

    /**
     * 注册超时通知观察者
     *
     * @param observer
     * @param register 是否注册
     */
    @Deprecated
    public abstract void observeTimeoutNotification(Observer<Long> observer, boolean register);

    /**
     * 检测权限
     *
     * @param context Context
     * @return 未授权的权限列表
     */
    public static List<String> checkPermission(Context context) {
        return IRtcEngine.checkPermission(context);
    }

}
