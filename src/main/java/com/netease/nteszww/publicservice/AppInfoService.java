/*
 * Declares what an app reports about itself and its environment: product key, several version
 * strings, channel, device and data-collection ids, user agent, SDK version and API level, debug
 * flag, and network state. Only the Wi-Fi check takes a Context, and every other method takes no
 * arguments, so an implementation must already hold whatever state it needs.
 */
package com.netease.nteszww.publicservice;

import android.content.Context;

public interface AppInfoService {
    /**
     * 获取appkey
     */
    public String getProduct();

    /**
     * 获取版本号
     */
    public String getVersion();

    /**
     * 获取realsePkg
     */
    public String getRealseVersion();

    /**
     * 获取model版本号
     */
    public String getModelVersion();

    /**
     * 获取渠道号
     */
    public String getChannel();

    /**
     * 获取DeviceId
     */
    public String getDeviceId();

    /**
     * 获取数据采集使用的id
     */
    public String getDataCollectId();

    /**
     * 获取网络连接状态，true:wifi,false:wap
     */
    public boolean isWifiConnected(Context context);

    /**
     * 当前网络是否是APN
     */
    public boolean isWapApn();

    /**
     * 是否是debug模式
     */
    public boolean isDebug();

    /**
     * 获取useragent
     */
    public String getUserAgent();

    /**
     * 获取SDK版本号
     */
    public String getSdkVersion();

    /**
     * 获取编译的versionCode
     */
    public String getVersionCode();

    /**
     * 是否兼容TBS(腾讯Webkit)内核
     */
    public boolean isX5Available();

    /**
     * 当前系统API级别
     */
    public int getAPILevel();
}
