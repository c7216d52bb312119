/*
 * Collects integer status codes. The top-level values are 0 for success and negatives for
 * failures. ConnectCode and LiveEventCode hold positive codes for connection and live-push states.
 * The nested groups are interfaces, so their constants are implicitly static and final and are
 * reached as RtcCode.ConnectCode.NAME.
 */
package com.netease.nrtc.engine.rawapi;

/**
 * @brief RTCSDK接口返回的错误码
 */
public interface RtcCode {
    /**
     * Success is exactly 0; every top-level failure code is negative, so a check for less than
     * zero catches them all.
     */
    int OK                      = 0;
    int FAILED                  = -1;
    int ERR_NO_AVAILABLE_BUFFER = -100;

    interface ConnectCode {
        /**
         * 网络超时
         */
        int CONNECT_ERROR_TIMEOUT       = 101;
        /**
         * 通话模式非法:已经有其它通话活动
         */
        int CONNECT_ERROR_MODE_INCORRECT = 102;
        /**
         * 直播模式非法:正在使用时改变模式
         */
        int CONNECT_ERROR_LIVE_MODE_INCORRECT= 103;
        /**
         * 直播场景下，观众数量超过限制
         */
        int CONNECT_ERROR_LIVE_USER_LIMIT   = 104;
        /**
         * 直播场景下，主播配置项超过限制
         */
        int CONNECT_ERROR_LIVE_HOST_LIMIT   = 105;
        /**
         * 直播场景下，主播配置项非法，如url错误
         */
        int CONNECT_ERROR_LIVE_HOST_INVALID = 106;
        /**
         * 直播场景下，pip配置时非法，如尺寸和位置超过范围
         */
        int CONNECT_ERROR_LIVE_LAYOUT_ERROR = 208;


        /**
         * 加入频道失败:参数非法，如room_id为0
         */
        int CONNECT_ERROR_INVALID_PARAMS    = 400;
        /**
         * 加入频道鉴权失败:鉴权失败，token过期或不匹配
         */
        int CONNECT_ERROR_AUTH_FAILED       = 401;
        /**
         * 加入频道失败:cname不合法
         */
        int CONNECT_ERROR_INVALID_CHANNEL   = 417;
        /**
         * 加入音频失败:采样率不匹配
         */
        int CONNECT_ERROR_SAMPLE_RATE_ILLEGALITY = 301;


        /**
         * 房间状态异常:断开连接
         */
        int CONNECT_ERROR_DISCONNECT_SERVER = 150;


        /**
         * 200 means success even though it sits among connection error codes, so success must be
         * tested by equality rather than by sign or range.
         */
        int CONNECT_COMMON_OK             = 200;   //房间连接成功
    }

    interface LiveEventCode {
        /**
         * 直播配置错误
         */
        int LIVE_PIP_LAYOUT_ERROR = 501;
        /**
         * 开始连接直播
         */
        int LIVE_START_CONNECTING = 502;
        /**
         * 直播已连接
         */
        int LIVE_CONNECTED        = 503;
        /**
         * 直播连接失败
         */
        int LIVE_CONNECT_FAIL     = 504;
        /**
         * 直播推流中
         */
        int LIVE_PUSHING          = 505;
        /**
         * 直播推流失败
         */
        int LIVE_PUSH_FAIL        = 506;
        /**
         * 直播内部错误
         */
        int LIVE_INNER_ERROR      = 507;
        /**
         * 直播用户数量超限
         */
        int LIVE_USER_COUNT_LIMIT = 508;

        /**
         * 500 is the initial push state, just below the codes 501 to 508 that onLiveEvent
         * documents as its event values.
         */
        int LIVE_INITIAL = 500;       //推流初始化
    }

    /**
     * 非法输入
     */
    int ILLEGAL_ARGUMENT = -400;

    /**
     * 逻辑引擎异常
     */
    int ILLEGAL_STATUS = -500;
    /**
     * 逻辑引擎未初始化
     */
    int ERR_UNINITIALIZED = -501;

    int ERR_LENGTH_LIMIT = -600;

    int ERR_INVALID_OPERATION = -700;

    /**
     * 文件不存在
     */
    int ERR_FILE_NOT_EXIST = -701;
}
