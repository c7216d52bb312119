/*
 * Stand-in for the NetEase data-collection plug-in bundle (an outside bundle that can't be had): its
 * activator. On start it registers the event service (EventRecordServiceImpl) with the plug-in framework
 * under EventRecordService's name. The host starts it with the framework.
 */
package com.netease.plugin.datacollection;

import com.netease.plugin.datacollection.service.EventRecordService;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class DataCollectionActivator implements BundleActivator {

    @Override
    public void onStart(BundleContext bundleContext) {
        String appKey = bundleContext.getAndroidContext().getPackageName();
        bundleContext.registerService(EventRecordService.class.getName(), new EventRecordServiceImpl(appKey), null);
    }

    @Override
    public void onStop(BundleContext bundleContext) {
    }
}
