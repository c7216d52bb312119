/*
 * Embeds activities through LocalActivityManager for a plugin bundle, and redirects launches of
 * another package's activity to the host's PluginActivity.
 */
package org.elteria.apkplug.frameworkImpl;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.Window;

import org.osgi.framework.Bundle;
import org.elteria.apkplug.framework.FrameworkFactory;
import org.elteria.apkplug.framework.PluginActivity;

public final class PluginActivityManager extends LocalActivityManager 
{
    Activity activity;             
    Bundle bundle;
    public PluginActivityManager(Activity activity, Bundle bundle)
    {
    	//单例模式
        super(activity,true);
        this.activity = activity;
        this.bundle = bundle;
    }
    
    @Override
    public final Window startActivity(String id, Intent intent)
    {
        // For an explicit component outside the host activity's package, records a pending
        // ActivityRecord for this bundle with the system activator's ActivityStarter, then
        // retargets the intent to PluginActivity. This needs the system bundle started, so that
        // its activator is a SystemActivator.
        if (intent.getComponent() != null && !intent.getComponent().getPackageName().equals(this.activity.getPackageName()))
        {
            FrameworkInstanceImpl fra=(FrameworkInstanceImpl)FrameworkFactory.getInstance().getFramework();
            Context hostContext=fra.registry.context;
            BundleImpl sysBundle= (BundleImpl) (fra).getSystemBundle();
            ActivityStarter aStarter=((SystemActivator)sysBundle.activator).activityStarter;
            aStarter.addPendingActivity(new ActivityRecord(bundle.getBundleContext(), bundle.getPackageName(), intent.getComponent().getClassName()));
            intent.setClassName(hostContext, PluginActivity.class.getName());
        }
        return super.startActivity(id, intent);
    }
}
