/*
 * Keeps one shared holder for static access to an Android Context and a ProxyConfig. Both getters
 * return null while the static instance is unset.
 */
package com.netease.neliveplayer;

import android.content.Context;

import com.netease.neliveplayer.proxy.config.ProxyConfig;

// 全局的变量，主要用来操作Context
public final class AppContextHolder {
    Context context;
    static AppContextHolder instance;

    private ProxyConfig config;

    /**
     * Each new holder starts with all three proxy flags enabled.
     */
    AppContextHolder() {
        config = new ProxyConfig();
        config.primaryEnabled = true;
        config.secondaryEnabled = true;
        config.tertiaryEnabled = true;
    }

    public static Context getContext() {
        return instance == null ? null : instance.context;
    }


    public static ProxyConfig getConfig() {
        return instance == null ? null : instance.config;
    }

}
