/*
 * Bundle lifecycle hooks: on start they hand the context to BundleContextFactory and register a
 * WebContainerUIRouter on the UI bus, and on stop they unregister that router and reset the
 * context.
 */
package com.netease.ntespm.ntespmweb.framework;

import com.netease.nteszww.publicservice.UIBusService;
import com.netease.nteszww.publicservice.UIRouter;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class WebActivator implements BundleActivator {
    /**
     * Kept so that onStop unregisters the same instance it registered; it stays null if no UI bus
     * was found at start.
     */
    UIRouter webUIRouter;

    @Override
    public void onStart(BundleContext bundleContext) {

        // Must come before the UI-bus lookup, because this call refreshes the cached service
        // handles.
        BundleContextFactory.getInstance().setBundleContext(bundleContext);
        UIBusService uiBusService = BundleContextFactory.getInstance().getUIBusService();
        if(uiBusService != null){
            webUIRouter = new WebContainerUIRouter();
            uiBusService.register(webUIRouter);
        }

    }


    @Override
    public void onStop(BundleContext bundleContext) {

        UIBusService uiBusService = BundleContextFactory.getInstance().getUIBusService();
        if(uiBusService != null){
            uiBusService.unregister(webUIRouter);
        }

        // Runs after unregistering, because the unregister step still needs the UI-bus handle.
        BundleContextFactory.getInstance().setBundleContext(null);

    }
}
