/*
 * Keeps one process-wide holder for the OSGi bundle context and four public-service handles, each
 * looked up through PluginUtils.getService by its interface name. setBundleContext stores the
 * context and re-runs all four lookups at once. The app-info, UI-bus and login-user getters look
 * their handle up on first use if it is still null, so callers may use them before or after
 * setBundleContext. Nothing here is synchronized, so all callers share the same cached fields.
 */
package com.netease.ntespm.ntespmweb.framework;

import com.netease.nteszww.publicservice.AppInfoService;
import com.netease.nteszww.publicservice.EventWatcherService;
import com.netease.nteszww.publicservice.LoginUserService;
import com.netease.nteszww.publicservice.UIBusService;

import org.osgi.framework.BundleContext;

public class BundleContextFactory {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static BundleContextFactory instance = new BundleContextFactory();

    private BundleContext bundleContext;
    private AppInfoService appInfoService;
    private EventWatcherService eventWatcherService;
    private UIBusService uiBusService;
    private LoginUserService mLoginUserService;


    private BundleContextFactory(){

    }

    public static BundleContextFactory getInstance() {
        return instance;
    }

    public AppInfoService getAppInfoService() {
        // A null lookup result is not cached as a miss, so every later call tries the lookup again
        // until a service is found.
        if(appInfoService == null){
            appInfoService = (AppInfoService) PluginUtils.getService(AppInfoService.class.getName());
        }

        return appInfoService;
    }

    public BundleContext getBundleContext() {
        return bundleContext;
    }

    public LoginUserService getLoginUserService(){
        if (mLoginUserService == null) {
            mLoginUserService = (LoginUserService) PluginUtils.getService(LoginUserService.class.getName());
        }

        return mLoginUserService;
    }

    public UIBusService getUIBusService() {
        if(uiBusService == null){
            uiBusService = (UIBusService) PluginUtils.getService(UIBusService.class.getName());
        }

        return uiBusService;
    }

    /**
     * WebActivator calls this with null on stop, and the four lookups still run then, so each
     * handle takes whatever PluginUtils returns at that moment rather than being cleared.
     */
    public void setBundleContext(BundleContext bundleContext) {
        this.bundleContext = bundleContext;

        appInfoService = (AppInfoService) PluginUtils.getService(AppInfoService.class.getName());
        eventWatcherService = (EventWatcherService) PluginUtils.getService(EventWatcherService.class.getName());
        uiBusService = (UIBusService) PluginUtils.getService(UIBusService.class.getName());
        mLoginUserService = (LoginUserService) PluginUtils.getService(LoginUserService.class.getName());
    }
}
