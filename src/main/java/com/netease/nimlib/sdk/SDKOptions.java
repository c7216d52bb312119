/*
 * Holds SDK settings as public mutable fields, each left null or set to the default in its
 * initializer; DEFAULT is one shared instance built that way, so any change to its fields is seen
 * by every reader of DEFAULT.
 */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

/**
 * SDK配置选项，未设置的项使用默认值，也可以按需修改
 */
public class SDKOptions {
    public String appKey; // 用户的appKey
    /**
     * Null unless set; the ServerAddresses fields carry the link, upload, download and location
     * server addresses, plus the data encryption public key and its version.
     */
    public ServerAddresses serverConfig; // 私有化部署时的服务器地址配置
    public StatusBarNotificationConfig statusBarNotificationConfig; // 状态栏通知配置
    public MixPushConfig mixPushConfig; // 混合推送配置
    public UserInfoProvider userInfoProvider; // 用户信息提供者
    public String sdkStorageRootPath; // SDK存储根目录
    public String databaseEncryptKey; // 数据库加密密钥
    public boolean preloadAttach = true; // 是否在收到带附件的消息后自动下载附件，默认为true
    public int thumbnailSize = 350; // 图片缩略图的边长，默认为350
    public boolean sessionReadAck = false; // 是否开启会话已读同步，默认为false
    public boolean improveSDKProcessPriority = true; // 是否提升SDK进程优先级，默认为true
    public boolean preLoadServers = true; //在SDK初始化的时候是否预加载一次位置服务器地址
    public boolean teamNotificationMessageMarkUnread = false; // 入群申请､群邀请等群通知是否计入会话未读数
    // 是否开启动图缩略图，默认为关闭
    public boolean animatedImageThumbnailEnabled = false;
    public MessageNotifierCustomization messageNotifierCustomization; // 通知栏文案定制
    public boolean useXLog = false; // 是否使用XLog打印日志，默认为false
    public boolean asyncInitSDK = false; // 是否异步初始化SDK，默认为false
    public boolean reducedIM = false; // 是否开启reducedIM模式
    /**
     * Like most flags here this starts false; only preloadAttach, improveSDKProcessPriority and
     * preLoadServers start true.
     */
    public boolean checkManifestConfig = false; // 是否校验manifest相关配置 即 Receiver、Service等。默认不开启
    // 默认配置
    public static final SDKOptions DEFAULT = new SDKOptions();
}
