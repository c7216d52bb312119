/*
 * Hooks an app supplies at init to give the interval between data sends, a Handler, a meta-data
 * lookup by key and user information.
 */
package com.netease.galaxy;

import android.content.Context;
import android.os.Handler;

import java.util.Map;

public interface GalaxyInitCallback {

    /**
     * 获取数据发送时间间隔
     *
     * @return 数据发送时间间隔
     */
    long getDataSendInterval();

    Handler getHandler();

    String getMetaData(Context context, String key);

    /**
     * 获取用户信息
     */
    void getUserInfo(Context context, Map info);

}
