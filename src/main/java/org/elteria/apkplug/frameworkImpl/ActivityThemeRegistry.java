/*
 * Maps host activity class names to their theme info and picks which one should stand in for a
 * plugin activity. The lazily created singleton takes the host context from the framework
 * registry, so its first use must come after that context is set. resolveActivityClass compares
 * the plugin activity's theme against each registered one.
 */
package org.elteria.apkplug.frameworkImpl;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.elteria.apkplug.framework.FrameworkFactory;
import org.elteria.core.PluginLog;

public final class ActivityThemeRegistry {
	private Context context;
	private Map<String, ThemeInfo> themedActivities = new HashMap<String, ThemeInfo>();
	private static ActivityThemeRegistry instance ;
	private ActivityThemeRegistry(){
		FrameworkInstanceImpl fraIns=(FrameworkInstanceImpl)FrameworkFactory.getInstance().getFramework();
		context = fraIns.registry.context ;
	}
	
	public static ActivityThemeRegistry getInstance()
	{
		if(instance == null ){
			instance = new ActivityThemeRegistry() ;
		}
		return instance ;
	}
	
	/**
	 * register  activity
	 * @param activityClass   the concrete Activity Class must extends {@link android.app.Activity}
	 */
	public void registerActivity(Class<?> activityClass)
	{
		if(activityClass == null || !Activity.class.isAssignableFrom(activityClass)){
			return ;
		}
		String activityName = activityClass.getName() ;
		//its duplicate ,return .
		if(themedActivities.containsKey(activityName)){
			return ;
		}
		FrameworkInstanceImpl fraIns = (FrameworkInstanceImpl)FrameworkFactory.getInstance().getFramework();
		BundleImpl sysBundle = (BundleImpl) fraIns.getSystemBundle();
		ThemeInfo value = ((BundleContextImpl) sysBundle.getBundleContext()).getThemeRegistry().themes.get(activityName);
		// The theme comes from the system bundle context's theme registry; a class with no entry,
		// or with a non-positive theme id, is never registered.
		if (value != null && value.themeResId > 0 && !themedActivities.containsKey(activityName)) {
			themedActivities.put(activityName, value);
		}
	}
	
	public boolean isRegistered(String className)
	{
		if(TextUtils.isEmpty(className))
			return false;
		return  themedActivities.containsKey(className);
	}
	
	public String resolveActivityClass(ActivityRecord record)
	{
		String result = null ;
		// The fallback is the first key in HashMap order, which is unspecified; it is null when
		// nothing is registered.
		if(!themedActivities.isEmpty()){
		   result = themedActivities.keySet().iterator().next();
		}
		// With a single registration or no record, that fallback is returned without looking at
		// themes.
		if (themedActivities.size() == 1 || record == null) return result ;
		ThemeInfo info = record.getThemeInfo();
		//only set theme info
		if (info == null || info.themeResId <= 0) return result ;
		int targetTheme = info.themeResId ;
		Resources pluginRes = record.pluginContext.getAPKContext().getResources() ;
		// p says whether the plugin's theme, resolved against the plugin APK's resources, is
		// translucent or floating; registered themes are resolved against host resources.
		boolean p = hasTranslucentOrFloatingTheme(pluginRes , targetTheme) ;
			for(Map.Entry<String, ThemeInfo> entry : themedActivities.entrySet())
			{
				info = entry.getValue() ;
				if(info == null) continue;
				// Picks the first entry with the same theme id, or whose translucent-or-floating
				// status matches p. Example: a translucent plugin theme selects the first host
				// activity whose theme is translucent or floating.
				if(targetTheme == info.themeResId
						|| (p && hasTranslucentOrFloatingTheme(context.getResources() , info.themeResId))
						|| (!p && !hasTranslucentOrFloatingTheme(context.getResources() , info.themeResId)))
				{
					PluginLog.debug("targetTheme = "+targetTheme+" :"+p+" ClassName:"+entry.getKey() );
					return entry.getKey() ;
				}
			}
			return result ;
	}
	
	private static boolean  hasTranslucentOrFloatingTheme(Resources res ,int style)
	{
		// Applies the style to a fresh theme, forcing it over defaults, and reports true if either
		// windowIsTranslucent or windowIsFloating resolves true; missing attributes count as
		// false.
		Resources.Theme theme = res.newTheme() ;
		theme.applyStyle(style, true);
		TypedArray a = theme.obtainStyledAttributes(new int[]{
			android.R.attr.windowIsTranslucent ,
			android.R.attr.windowIsFloating
		});
		boolean p = a.getBoolean(0, false);
		boolean p2 = a.getBoolean(1, false) ;
		a.recycle();
		return  p || p2 ;
	}
}
