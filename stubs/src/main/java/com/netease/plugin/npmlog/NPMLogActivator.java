/*
 * Stand-in for the NPM log plug-in bundle (an outside bundle that can't be had): its activator. On start it
 * registers the log service (NPMLogServiceImpl) with the plug-in framework under NPMLogService's name, with
 * its log file "npmlog/bigger.log" in the host's files directory. The host starts it with the framework.
 */
package com.netease.plugin.npmlog;

import com.netease.nteszww.publicservice.NPMLogService;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

import java.io.File;

public class NPMLogActivator implements BundleActivator {

    @Override
    public void onStart(BundleContext bundleContext) {
        File file = new File(bundleContext.getAndroidContext().getFilesDir(), "npmlog/bigger.log");
        bundleContext.registerService(NPMLogService.class.getName(), new NPMLogServiceImpl(file), null);
    }

    @Override
    public void onStop(BundleContext bundleContext) {
    }
}
