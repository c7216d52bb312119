/*
 * Static forwarder returning the same AppServices singleton.
 */
package com.netease.ldzww.context;

/**
 * 旧名称：应用上下文即{@link AppServices}
 */
public class AppContextHolder {

    public static AppServices getInstance() {
        return AppServices.getInstance();
    }
}
