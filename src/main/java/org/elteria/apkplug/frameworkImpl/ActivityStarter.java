/*
 * Launches activities for plugins and for the host from a context that need not be an Activity.
 * For a loaded plugin's explicit intent it prepares the intent, records a pending ActivityRecord
 * keyed by package name, and tags the intent with the real package and class as a category. It
 * then retargets the intent to a host activity chosen by ActivityThemeRegistry.
 * PluginActivityManager also adds records here.
 */
package org.elteria.apkplug.frameworkImpl;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;

import org.osgi.framework.Bundle;
import org.elteria.apkplug.framework.FrameworkFactory;
import org.elteria.apkplug.service.StartActivityService;
import org.elteria.core.PluginUtils;
import org.elteria.core.Reflector;

/**主动启动Activity服务 */
public final class ActivityStarter  implements StartActivityService {
	Object contextImpl;
	/**
	 * One record per package name; adding another for the same package replaces the earlier one.
	 */
	HashMap<String, ActivityRecord> pendingActivities;	
	{
		pendingActivities  = new HashMap<String, ActivityRecord>();
	}
	final  void addPendingActivity(ActivityRecord activity)
	{
		pendingActivities.put(activity.packageName, activity);
	}
	
	public final ActivityRecord getPendingActivity(String packageName)
	{
		return pendingActivities.get(packageName);
	}
	
	final ActivityRecord removePendingActivity(String packageName)
	{
		return pendingActivities.remove(packageName);
	}

	public final void StartActivity(String packageName, Intent intent)
	{
		//调用Framework的方法
		FrameworkInstanceImpl fra=(FrameworkInstanceImpl)FrameworkFactory.getInstance().getFramework();
		Context hostContext=fra.registry.context;
		// Despite its name, contextImpl caches the ActivityThread read from the base context's
		// mMainThread, with the older context class as a fallback.
		if(contextImpl==null){
			Reflector reflectContext =new Reflector(ContextWrapper.class.getName(),"mBase");
			Context mInitialBase = (Context)reflectContext.get(hostContext);	
			contextImpl = new Reflector("android.app.ContextImpl","mMainThread").get(mInitialBase);
			if(contextImpl==null){
				contextImpl = new Reflector("android.app.ApplicationContext","mMainThread").get(mInitialBase);
			}
		}
		// Outside auto-test mode, reinstalls PluginInstrumentation if the ActivityThread's
		// instrumentation is no longer one.
		if(!fra.isAutoTestMode()&&contextImpl!=null){
			// 并未采用AutoTest模式
			Reflector reflectInstrumentation =new Reflector("android.app.ActivityThread","mInstrumentation");
			Object pre_instrumentation = reflectInstrumentation.get(contextImpl);
			if(pre_instrumentation instanceof PluginInstrumentation==false){
				Reflector.set("android.app.ActivityThread","mInstrumentation",contextImpl,new PluginInstrumentation(fra.getSystemBundle(),null));
			}
		}
		if (!TextUtils.isEmpty(packageName) && !hostContext.getPackageName().equals(packageName)) {
			Bundle bundle= fra.registry.getBundle(packageName);
			if (bundle != null && intent.getComponent() != null) {			
				PluginInstrumentation.intentHelper.prepareIntent(bundle.getBundleContext(), intent); // 保存启动的activity相关上下文信息				
				// 加入到pendingActivities
				ActivityRecord record=new ActivityRecord(bundle.getBundleContext(),packageName, intent.getComponent().getClassName());				
				// Single-top launches are not added to the pending activities
				if((intent.getFlags()&Intent.FLAG_ACTIVITY_SINGLE_TOP)!=Intent.FLAG_ACTIVITY_SINGLE_TOP){
					addPendingActivity(record);
				}
				// 将插件包名与Activity类名添加为Category信息
				String realClass=PluginUtils.wrapPair(packageName,intent.getComponent().getClassName());
				intent.addCategory(realClass);
				//change PluginActivity
				ActivityThemeRegistry registry = ActivityThemeRegistry.getInstance() ;
				intent.setClassName(hostContext.getPackageName(), registry.resolveActivityClass(record));
			}
			// NEW_TASK is added on every path, since the host context need not be an Activity. A
			// plugin that is not loaded, or an intent without a component, is launched unchanged
			// apart from this flag.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			hostContext.startActivity(intent);	
		}else{
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			hostContext.startActivity(intent);
		}
	}
}
