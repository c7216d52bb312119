/*
 * Static forwarders to AppServices: its singleton, and its UI bus returned as a UIRouter.
 */
package com.netease.ldzww.context;

import com.netease.nteszww.publicservice.UIRouter;

/**
 * 旧名称：应用上下文即{@link AppServices}
 */
public class AppContext {

    public static AppServices getInstance() {
        return AppServices.getInstance();
    }

    public static UIRouter getRouter() {
        return AppServices.getRouter();
    }
}
