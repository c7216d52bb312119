/*
 * Turns a UIRouter into a registry that other routers join, optionally with a priority, and leave.
 */
package com.netease.nteszww.publicservice;

public interface UIBusService extends UIRouter {

    /**
     * Preset priorities 1000, 0 and -1000.
     */
    public static final int PRIORITY_HEIGHT = 1000;
    public static final int PRIORITY_NORMAL = 0;
    public static final int PRIORITY_LOW = -1000;

    public void register(UIRouter router,int priority);

    /*
     * 提供给外部注册UI路由的实现
     */
    public void register(UIRouter router);

    public void unregister(UIRouter router);

}
