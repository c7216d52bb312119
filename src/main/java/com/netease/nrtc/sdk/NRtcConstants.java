/*
 * Groups the int and String codes that the NRtc, NRtcEx and NRtcCallback methods take or report,
 * with each set in its own nested interface, so a caller writes, for example,
 * NRtcConstants.DeviceEvent.VIDEO_CAMERA_OPENED. Interface fields are implicitly public static
 * final, so every value is a compile-time constant that javac inlines into the calling class, and
 * changing one means rebuilding those callers. The methods take and report these codes as plain
 * ints or strings, so nothing in these declarations stops an argument from being an unlisted
 * number. Each group is separate, and the same number can mean different things in different
 * groups, as 0 does here.
 */
package com.netease.nrtc.sdk;

/**
 * NRtc 常量定义接口
 * 包含所有相关定义
 *
 */
public interface NRtcConstants
{

    /**
     * 扬声器选择
     */
    interface AudioDevice {
        /**
         * Reported through onAudioDeviceChanged; SPEAKER_PHONE and EARPIECE are the two routes
         * setSpeaker switches between, going by its own comment.
         */
        int SPEAKER_PHONE                                        = 0; // 扬声器
        int WIRED_HEADSET                                        = 1; // 有线耳机
        int EARPIECE                                             = 2; // 听筒
        int BLUETOOTH_HEADSET                                    = 3; // 蓝牙耳机
    }

    /**
     * 视频裁剪比例
     */
    interface VideoCropRatio {
        /**
         * The values skip 3, so CROP_RATIO_1_1 is 4; code that steps through 0 to 3 would miss 1:1
         * and land on a value with no name.
         */
        int CROP_RATIO_NONE                                      = 0; // 保持原比例
        int CROP_RATIO_16_9                                      = 1; // 16:9
        int CROP_RATIO_4_3                                       = 2; // 4:3
        int CROP_RATIO_1_1                                       = 4; // 1:1
    }

    /**
     * 视频的帧率
     */
    interface VideoFrameRate {
        /**
         * Each value equals the frames per second it names, so FRAME_RATE_15 can be used directly
         * as the number 15.
         */
        int FRAME_RATE_5                                         = 5;
        int FRAME_RATE_10                                        = 10;
        int FRAME_RATE_15                                        = 15;
        int FRAME_RATE_20                                        = 20;
        int FRAME_RATE_25                                        = 25;
    }

    /**
     * 设备事件
     */
    interface DeviceEvent {
        /**
         * Passed as the event argument of onDeviceEvent, with any extra text in its error string.
         * Camera events sit in the 1000s, with switch results at 1110 and 1111, and audio recorder
         * events sit in the 3000s, with mixing at 3102 and 3104. So event / 1000 gives 1 or 3 for
         * the device kind, e.g. 3104 / 1000 = 3.
         */
        int VIDEO_CAMERA_OPENING                                 = 1001; //视频摄像头开启中
        int VIDEO_CAMERA_OPEN_ERROR                              = 1002; //视频摄像头开启失败
        int VIDEO_CAMERA_RUNNING_FREEZED                         = 1003; //视频摄像头运行卡住
        int VIDEO_CAMERA_CLOSED                                  = 1004; //视频已关闭
        int VIDEO_CAMERA_OPENED                                  = 1005; //视频摄像头已开启
        int VIDEO_CAMERA_SWITCH_OK                               = 1110; //视频摄像头切换成功
        int VIDEO_CAMERA_SWITCH_ERROR                            = 1111; //视频摄像头切换失败
        int AUDIO_RECORDER_OPENING                               = 3001; //录音设备开启中
        int AUDIO_RECORDER_OPEN_ERROR                            = 3002; //录音设备开启失败
        int AUDIO_RECORDER_RUNNING_FREEZED                       = 3003; //录音设备运行卡住
        int AUDIO_RECORDER_CLOSED                                = 3004; //录音设备关闭
        int AUDIO_RECORDER_OPENED                                = 3005; //录音设备已开启
        int AUDIO_MIXING_ERROR                                   = 3102; //混音出现错误
        int AUDIO_MIXING_FINISHED                                = 3104; //混音完成
    }

    /**
     * 用户退出房间的原因
     */
    interface UserQuitType {
        /**
         * Sent as the reason argument of onUserLeft; the timeout case is negative, so a test such
         * as reason > 0 matches neither code.
         */
        int TIMEOUT                                              = -1; // 用户超时
        int NORMAL                                               = 0;  // 用户主动离开
    }

    /**
     * 错误事件类型
     */
    interface ErrorEvent {
        /**
         * Passed as the event argument of onError together with an ErrorCode; the JOIN_, RESERVE_
         * and LOCAL_ prefixes in ErrorCode match these three event names.
         */
        int EVENT_RESERVE                                        = 1;
        int EVENT_JOIN                                           = 2;
        int EVENT_LOCAL                                          = 3;
    }

    /**
     * 统一错误码定义
     */
    interface ErrorCode {
        /**
         * The values are not declared in numeric order (208 follows 301, and 11001 follows 11003)
         * and have gaps, so look codes up by name rather than by range.
         */
        int JOIN_ERROR_CONNECT_SERVER_TIMEOUT                    = 101;     // 连接超时
        int JOIN_ERROR_MODE_INCORRECT                            = 102;     // 模式不一致
        int JOIN_ERROR_LIVE_MODE_INCORRECT                       = 103;     // 直播模式不正确
        int JOIN_ERROR_LIVE_USER_LIMIT                           = 104;     // 直播用户超限
        int JOIN_ERROR_LIVE_HOST_LIMIT                           = 105;     // 主播超限
        int JOIN_ERROR_LIVE_HOST_INVALID                         = 106;     // 主播无效
        int JOIN_ERROR_SAMPLE_RATE_ILLEGALITY                    = 301;     // 加入房间失败，音频输入参数不合法
        int JOIN_ERROR_LIVE_LAYOUT_ERROR                         = 208;     // 混流错误
        int JOIN_ERROR_INVALID_PARAMS                            = 400;     // 加入房间失败，参数错误
        int JOIN_ERROR_AUTH_FAILED                               = 401;     // 加入房间失败，鉴权失败
        int JOIN_ERROR_INVALID_CHANNEL                           = 417;     // 无效的channel id
        int RESERVE_ERROR_INVALID_PARAMETER                      = 414;     // 预约房间失败，参数错误
        int RESERVE_ERROR_MORE_THAN_TWO_USER                     = 600;     // 预约失败，大于2人
        int RESERVE_ERROR_RESERVE_SERVER_FAIL                    = 601;     // 预约服务器异常
        int LOCAL_ERROR_VERSION_LOCAL_LOW                        = 11002;   // 本地版本过低，无法加入房间
        int LOCAL_ERROR_VERSION_REMOTE_LOW                       = 11003;   // 对端本地版本过低，无法加入房间
        int LOCAL_ERROR_CHANNEL_DISCONNECTED                     = 11001;   // 信令超时间，无响应
        int LOCAL_ERROR_CHANNEL_CLOSED                           = 11004;   // 信令断开
    }

    /**
     * 网络连接类型
     */
    interface ConnectionType {
        /**
         * Reported through onConnectionTypeChanged. In numeric order the values are ETHERNET 10,
         * WIFI 20, 4G 30, 3G 40, 2G 50, BLUETOOTH 60 and NONE 70, with UNKNOWN at 0, which is not
         * the order they are declared in.
         */
        int CONNECTION_UNKNOWN                                   = 0;  // 未知网络
        int CONNECTION_NONE                                      = 70;  // 无网络连接
        int CONNECTION_ETHERNET                                  = 10; // 有线以太网
        int CONNECTION_WIFI                                      = 20; // WiFi
        int CONNECTION_2G                                        = 50; // 2G移动网
        int CONNECTION_3G                                        = 40; // 3G移动网
        int CONNECTION_4G                                        = 30; // 4G移动网
        int CONNECTION_BLUETOOTH                                 = 60; // 蓝牙连接
    }

    /**
     * 网络质量
     */
    interface NetworkQuality {
        /**
         * Reported by onNetworkQuality; going by the comments, a larger number is a worse link,
         * from EXCELLENT 0 to VERY_BAD 4, so quality >= BAD picks the two worst levels.
         */
        int EXCELLENT                                            = 0; // 质量极好
        int GOOD                                                 = 1; // 质量好
        int POOR                                                 = 2; // 质量一般
        int BAD                                                  = 3; // 质量差
        int VERY_BAD                                             = 4; // 质量非常差
    }




    /**
     * There are two roles, NORMAL 0 and AUDIENCE 1; this NORMAL is a different constant from
     * UserQuitType.NORMAL, although both are 0.
     */
    interface UserRole {
        // 普通模式
        int NORMAL                                               = 0;
        // 观看模式
        int AUDIENCE                                             = 1;
    }

    /**
     * The numeric order does not follow resolution: QUALITY_540P is 6, above QUALITY_720P at 5, so
     * comparing two values with < does not compare picture sizes. NRtcNetDetectType uses the same
     * names with each value one higher, e.g. 480P is 4 here and 5 there.
     */
    interface VideoQuality {
        int QUALITY_DEFAULT                                      = 0;    //  Initial Value
        int QUALITY_LOW                                          = 1;
        int QUALITY_MEDIUM                                       = 2;
        int QUALITY_HIGH                                         = 3;
        int QUALITY_480P                                         = 4;
        int QUALITY_720P                                         = 5;
        int QUALITY_540P                                         = 6;
    }


    /**
     * Only 1 and 6 are defined; the numbers in between have no name here.
     */
    interface OSCategory {
        int DEFAULT     = 1;    //默认
        int ITV         = 6;    //电视
    }

    /**
     * Four consecutive values from 0 to 3 cover the two portrait and two landscape cases.
     */
    interface CaptureVideoOrientation {
        int ORIENTATION_PORTRAIT                                 = 0;
        int ORIENTATION_LANDSCAPE_RIGHT                          = 1;
        int ORIENTATION_PORTRAIT_UPSIDEDOWN                      = 2;
        int ORIENTATION_LANDSCAPE_LEFT                           = 3;
    }


    /**
     * These are String constants rather than ints, so compare them with equals, not ==.
     */
    interface AudioEffectMode {
        String AUDIO_EFFECT_MODE_DISABLE                         = "audio_effect_mode_disable";
        String AUDIO_EFFECT_MODE_PLATFORM_BUILTIN_PRIORITY       = "audio_effect_mode_platform_builtin_priority";
        String AUDIO_EFFECT_MODE_SDK_BUILTIN_PRIORITY            = "audio_effect_mode_sdk_builtin_priority";
    }


    /**
     * The scalingType argument of setupLocalVideoRenderer and setupRemoteVideoRenderer, whose
     * comments name the fit, fill and balanced modes.
     */
    interface VideoScalingType {
        int SCALE_ASPECT_FIT                                     = 0;
        int SCALE_ASPECT_FILL                                    = 1;
        int SCALE_ASPECT_BALANCED                                = 2;
    }

    /**
     * Like AudioEffectMode, these are strings, one each for automatic, hardware and software codec
     * choice, and must be compared with equals.
     */
    interface MediaCodecMode {
        String MEDIA_CODEC_AUTO                                  = "media_codec_auto";
        String MEDIA_CODEC_HARDWARE                              = "media_codec_hardware";
        String MEDIA_CODEC_SOFTWARE                              = "media_codec_software";
    }

    /**
     * 频道场景配置
     */
    interface ChannelProfile {
        /**
         * Taken by setChannelProfile; 0 is the default, and 1 and 2 are the high-quality music
         * profiles.
         */
        int CHANNEL_PROFILE_DEFAULT                              = 0;
        int CHANNEL_PROFILE_HIGH_QUALITY_MUSIC                   = 1;
        int CHANNEL_PROFILE_HIGH_QUALITY_MUSIC_ADAPTIVE          = 2;
    }

    /**
     * Delivered through onLiveEvent; the codes run consecutively from 500 to 508.
     */
    interface LiveEventCode {
        int LIVE_INITIAL                                         = 500;
        int LIVE_PIP_LAYOUT_ERROR                                = 501;
        int LIVE_START_CONNECTING                                = 502;
        int LIVE_CONNECTED                                       = 503;
        int LIVE_CONNECT_FAIL                                    = 504;
        int LIVE_PUSHING                                         = 505;
        int LIVE_PUSH_FAIL                                       = 506;
        int LIVE_INNER_ERROR                                     = 507;
        int LIVE_USER_COUNT_LIMIT                                = 508;
    }

}
