/*
 * Lists the event codes documented for IRtcEventHandler.onDeviceEvent. 1xxx values belong to the
 * camera and 3001 to 3005 to the audio recorder, each group with opening, error, freeze, closed
 * and opened states.
 */
package com.netease.nrtc.engine.rawapi;

/**
 * @brief 设备运行过程中底层上报的事件
 */
public interface RtcDeviceEvent {
    /**
     * 摄像头正在打开
     */
    int CAMERA_OPENING  = 1001;
    /**
     * 摄像头打开失败
     */
    int CAMERA_OPEN_ERROR   = 1002;
    /**
     * 摄像头运行过程中停止
     */
    int CAMERA_RUNNING_FREEZED = 1003;
    /**
     * 摄像头已经停止
     */
    int CAMERA_CLOSED   = 1004;
    /**
     * 摄像头已打开
     */
    int CAMERA_OPENED   = 1005;
    /**
     * 前后置摄像头切换成功
     */
    int CAMERA_SWITCH_OK = 1110;
    /**
     * 前后置摄像头切换失败
     */
    int CAMERA_SWITCH_ERROR = 1111;
    /**
     * 录音设备正在打开状态
     */
    int AUDIO_RECORDER_OPENING  = 3001;
    /**
     * 录音设备打开错误
     */
    int AUDIO_RECORDER_OPEN_ERROR   = 3002;
    /**
     * 录音设备运行过程中停止
     */
    int AUDIO_RECORDER_RUNNING_FREEZED = 3003;
    /**
     * 录音设备已停止
     */
    int AUDIO_RECORDER_CLOSED   = 3004;
    /**
     * 录音设备已打开
     */
    int AUDIO_RECORDER_OPENED   = 3005;
    /**
     * Audio mixing codes use the 31xx range, apart from the recorder states.
     */
    int AUDIO_MIXING_STARTED = 3101;
    int AUDIO_MIXING_ERROR = 3102;
    int AUDIO_MIXING_FINISHED = 3104;
}
