/*
 * Integer result codes for call operations, kept as plain interface constants: COMMON_OK for
 * success, JoinChannelCode for the result of joining a channel, LiveEventCode for interactive live
 * streaming states (500 to 508), and top-level codes for losing the server connection (11001 to
 * 11004) and for creating or joining a room (417, 404). Some names are aliases, not distinct
 * values: JoinChannelCode.ERROR_INVALID_CHANNEL reuses the outer ERROR_CREATE_ROOM_ALREADY_EXIST
 * (417), and ERROR_USER_OFFLINE reuses ERROR_DISCONNECT_SERVER_TIMEOUT (11001). A numeric test
 * cannot tell either pair apart, and one switch cannot hold case labels for both names of a pair.
 * All are compile-time constants that callers inline, so changing a value here also requires
 * rebuilding callers.
 */
package com.netease.nimlib.sdk.avchat.constant;

/**
 * 通话相关错误码
 */
public interface AVChatResCode {

    /**
     * JoinChannelCode.OK is defined as this constant, so both read 200 and change together.
     */
    int COMMON_OK                                       = 200;
    /////////////////////////////////////////////////////////////////////////////////////////////////////
    // joinChannel callBack code
    public interface JoinChannelCode {
        /**
         * 正常
         */
        int OK = COMMON_OK;
        /**
         * 参数错误
         */
        int ERROR_INVALID_PARAMS = 400;
        /**
         * 服务器验证失败
         */
        int ERROR_AUTH_FAILED = 401;
        /**
         * 频道无效
         */
        int ERROR_INVALID_CHANNEL = ERROR_CREATE_ROOM_ALREADY_EXIST;
        /**
         * 系统加入频道超时
         */
        int ERROR_TIMEOUT = 101;
        /**
         * 频道模式不对
         */
        int ERROR_MODE_INCORRECT = 102;
        /**
         * 频道模式不对，互动直播频道下应该使用LiveEnhanceMode
         */
        int ERROR_LIVE_MODE_INCORRECT = 103;
        /**
         * 直播间用户数量达到上限
         */
        int ERROR_LIVE_USER_LIMIT = 104;
        /**
         * 同时只能有一个主播
         */
        int ERROR_LIVE_HOST_LIMIT = 105;
        /**
         * 身份不是主播
         */
        int ERROR_LIVE_HOST_INVALID = 106;
        /**
         * 音频采样率非法
         */
        int ERROR_SAMPLE_RATE_ILLEGALITY = 301;
        /**
         * 设置合图参数错误
         */
        int ERROR_LIVE_LAYOUT_ERROR = 208;
    }

    /******************************************* 互动直播事件 *****************************************/
    public interface LiveEventCode {
        /**
         * 互动直播的初始状态
         */
        int LIVE_INITIAL = 500;
        /**
         * 画中画非法定义的错误
         */
        int LIVE_PIP_LAYOUT_ERROR = 501;
        /**
         * 开始连接服务器
         */
        int LIVE_START_CONNECTING = 502;
        /**
         * 连接服务器成功
         */
        int LIVE_CONNECTED = 503;
        /**
         * 连接服务器失败
         */
        int LIVE_CONNECT_FAIL = 504;
        /**
         * 正在推流中
         */
        int LIVE_PUSHING = 505;
        /**
         * 推流失败
         */
        int LIVE_PUSH_FAIL = 506;
        /**
         * RTC内部错误
         */
        int LIVE_INNER_ERROR = 507;
        /**
         * 直播间用户数量达到上限
         */
        int LIVE_USER_COUNT_LIMIT = 508;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////
    // onDisconnectServer callBack code
    /**
     * 和服务器断开连接，无法建立连接
     */
    int ERROR_DISCONNECT_SERVER_TIMEOUT = 11001;
    /**
     * 离线通知
     */
    int ERROR_USER_OFFLINE = ERROR_DISCONNECT_SERVER_TIMEOUT;
    /**
     * 服务器协议版本不兼容，且本地版本较老，需要升级客户端
     */
    int ERROR_PROTO_INCOMPATIBLE_LOCAL_LOW = 11002;
    /**
     * 服务器协议版本不兼容，且远程版本较老
     */
    int ERROR_PROTO_INCOMPATIBLE_REMOTE_LOW = 11003;
    /**
     * 频道连接被关闭
     */
    int ERROR_DISCONNECT_SERVER_CHANNEL_CLOSED = 11004;
    /**
     * 频道已经存在
     */
    int ERROR_CREATE_ROOM_ALREADY_EXIST = 417;
    /**
     * 频道不存在
     */
    int ERROR_JOIN_ROOM_NON_EXISTENT = 404;
}
