/*
 * Holds one eagerly created AppServices plus a static UI bus. init stores the application context,
 * which DataStore and other callers read through getContext. The same UIBus object is returned
 * both as UIBusService and as UIRouter.
 */
package com.netease.ldzww.context;

import android.content.Context;
import android.os.Build;

import com.common.push.util.DeviceInfo;
import com.netease.basiclib.app.AppConfig;
import com.netease.nteszww.publicservice.UIBusService;
import com.netease.nteszww.publicservice.UIRouter;
import com.qiyukf.unicorn.api.YSFOptions;

import plugin.webview.EventWatcherImpl;

/**
 * 进程内的公共服务：应用上下文、设备信息、统计服务和UI路由总线，由Application初始化
 */
public class AppServices {

    /**
     * Public and mutable; the application fills in its UI customization before passing it to
     * Unicorn.init.
     */
    public static YSFOptions ysfOptions = new YSFOptions();

    private static final AppServices instance = new AppServices();
    private static final UIBus uiBus = new UIBus();

    private Context context;
    private final DataStore dataStore = new DataStore();
    private final EventWatcherImpl analyticsService = new EventWatcherImpl();

    public static AppServices getInstance() {
        return instance;
    }

    public void init(Context context) {
        // getApplicationContext ties the stored context to the process rather than to any activity
        // passed in. isInitialized stays false until this runs.
        this.context = context.getApplicationContext();
    }

    public boolean isInitialized() {
        return context != null;
    }

    public Context getContext() {
        return context;
    }

    public DataStore getDataStore() {
        return dataStore;
    }

    public EventWatcherImpl getAnalyticsService() {
        return analyticsService;
    }

    public static UIBusService getUiBusService() {
        return uiBus;
    }

    public static UIRouter getRouter() {
        return uiBus;
    }

    /**
     * 设备与网络信息
     */
    public class DataStore {
        public String getDeviceId() {
            return AppConfig.getDeviceInfo().getDeviceId();
        }

        public String getModelVersion() {
            return Build.MODEL;
        }

        public String getReleaseVersion() {
            return Build.VERSION.RELEASE;
        }

        public String getSdkVersion() {
            return String.valueOf(Build.VERSION.SDK_INT);
        }

        public boolean isWapApn() {
            // Uses the outer instance's stored context, so it relies on init having run;
            // isWifiConnected instead takes the caller's context.
            return DeviceInfo.getInstance().isWapApn(context);
        }

        public boolean isWifiConnected(Context context) {
            return DeviceInfo.getInstance().isWifiConnected(context);
        }
    }
}
