/*
 * Process start-up. onCreate sets up config, the shared AppServices, file storage and a crash-loop
 * guard, then analytics, patching, the URI router, the plugin framework, messaging and support
 * SDKs, the game engine and asset databases. AppConfig.initialize and AppServices.init come first
 * because later steps read the device id, keys, version and UI bus from them. The class is also
 * the GalaxyInitCallback handed to Galaxy.init, and it answers that module's questions about send
 * interval, handler and meta-data.
 */
package com.netease.ldzww;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.basiclib.app.AppConfig;
import com.netease.galaxy.Galaxy;
import com.netease.galaxy.GalaxyInitCallback;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.playroom.engine.GameEngineImpl;
import com.netease.ldzww.utils.CrashGuard;
import com.netease.ldzww.utils.DatabaseTools;
import com.netease.ldzww.utils.WinRecordManager;
import com.netease.loginapi.URSdk;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.ntespm.ntespmweb.framework.WebActivator;
import com.netease.nteszww.publicservice.AppInfoService;
import com.netease.nteszww.publicservice.EventWatcherService;
import com.netease.nteszww.publicservice.UIBusService;
import com.netease.plugin.datacollection.DataCollectionActivator;
import com.netease.plugin.npmlog.NPMLogActivator;
import com.netease.tech.analysis.MobileAnalysis;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.sydator.common.PatchManager;
import com.tencent.bugly.crashreport.CrashReport;

import org.elteria.apkplug.framework.FrameworkFactory;
import org.elteria.apkplug.framework.FrameworkInstance;
import org.osgi.framework.BundleContext;

import java.util.Map;

import plugin.webview.ApiClient;
import plugin.webview.AppInfoServiceImpl;
import plugin.webview.FileStorage;
import plugin.webview.PatchInstallListener;
import plugin.webview.PatchLoadEventReporter;
import plugin.webview.SchemeRouter;

/**
 * 应用入口：初始化配置、崩溃保护、统计、UI路由及各业务模块
 */
public class ZwwApplication extends Application implements GalaxyInitCallback {

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.initialize(this);
        AppServices.getInstance().init(this);
        FileStorage.getInstance().setContext(this);
        initCrashGuard();
        CrashReport.initCrashReport(getApplicationContext());
        MobileAnalysis analysis = MobileAnalysis.getInstance().init(this, AppConfig.getDeviceInfo().getDeviceId(), "");
        // The analytics host is passed through ApiClient.rewriteUrl, so reports go wherever that
        // method maps the default host.
        analysis.setHost(ApiClient.rewriteUrl(analysis.getHost()));
        // The application is passed twice: once as context and once as the callback whose
        // getDataSendInterval, getHandler, getMetaData and getUserInfo are implemented below.
        Galaxy.init(this, this);
        initPatch();
        // The one-argument register puts SchemeRouter at UIBus's normal priority.
        AppServices.getUiBusService().register(new SchemeRouter());
        startPluginFramework();
        initSdks();
        GameEngineImpl.getInstance().init();
        WinRecordManager.getInstance().subscribe();
        DatabaseTools.copyAssetDatabases();
    }

    private void initPatch() {
        PatchManager.getInstance().setLoaderListener(new PatchLoadEventReporter());
        PatchManager.getInstance().setInstallListener(new PatchInstallListener());
        PatchManager.getInstance().init(this, getPackageName(), AppConfig.getVersionCode(), AppConfig.getVersionName());
    }

    /**
     * 启动插件框架，注册宿主提供给插件的服务，再启动Web容器（注册http链接的路由）、日志插件和数据采集插件
     */
    private void startPluginFramework() {
        FrameworkInstance framework = FrameworkFactory.getInstance().start(this, AppConfig.isTestMode());
        BundleContext context = framework.getSystemBundleContext();
        // Each service is registered under its interface's class name with no properties. The
        // analytics and UI bus objects are the same instances AppServices hands out inside the
        // host, so plugins and host share them, and the activators start only after all four
        // registrations.
        context.registerService(AppInfoService.class.getName(), new AppInfoServiceImpl(), null);
        context.registerService(EventWatcherService.class.getName(), AppServices.getInstance().getAnalyticsService(), null);
        context.registerService(UIBusService.class.getName(), AppServices.getUiBusService(), null);
        context.registerService(com.netease.nteszww.publicservice.LoginUserService.class.getName(), new plugin.webview.LoginUserServiceImpl(), null);
        new WebActivator().onStart(context);
        new NPMLogActivator().onStart(context);
        new DataCollectionActivator().onStart(context);
    }

    private void initSdks() {
        URSdk.setup(this, AppConfig.getProduct());
        SDKOptions options = new SDKOptions();
        options.appKey = AppConfig.getConfigKey();
        NIMClient.init(this, null, options);
        // ysfOptions is a shared static, and its UI customization is set before Unicorn.init
        // receives it.
        AppServices.ysfOptions.uiCustomization = new UICustomization();
        Unicorn.init(this, AppConfig.getConfigKey(), AppServices.ysfOptions);
    }

    private void initCrashGuard() {
        CrashGuard.getInstance().startCounting(this);
        // The previous default handler is kept and called after checkCrashLoop, so whatever it did
        // on a crash still happens; when there was none, only checkCrashLoop runs.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                CrashGuard.getInstance().checkCrashLoop(ZwwApplication.this);
                if (previous != null) {
                    previous.uncaughtException(thread, ex);
                }
            }
        });
    }

    @Override
    public long getDataSendInterval() {
        // The interval handed to the callback's caller is a fixed 30.
        return 30;
    }

    @Override
    public Handler getHandler() {
        // A new Handler on the main looper is made on each call, so work posted through it runs on
        // the UI thread.
        return new Handler(Looper.getMainLooper());
    }

    @Override
    public String getMetaData(Context context, String key) {
        // Only the exact keys APPKEY and Channel are answered, both from AppConfig. Any other key
        // gets null, and the context is not used.
        if ("APPKEY".equals(key)) {
            return AppConfig.getConfigKey();
        } else if ("Channel".equals(key)) {
            return AppConfig.getChannelName();
        }
        return null;
    }

    @Override
    public void getUserInfo(Context context, Map info) {
    }
}
