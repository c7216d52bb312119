/*
 * Holds the framework's shared state: the bundles as a list and by package name, service
 * registrations with their use counts, and services exported by name. install must run first, and
 * once. It records the host context, creates and starts the system bundle, and uses reflection to
 * replace the process's ActivityThread instrumentation with a PluginInstrumentation. Bundles are
 * then added by loadBundle. Services go through registerService, lookup by class name or by
 * property, and use counting in getService and ungetService. The serviceRegistrations map is also
 * the lock for itself and for serviceUseCounts; the bundle maps are guarded only by loadBundle
 * being synchronized.
 */
package org.elteria.apkplug.frameworkImpl;

import android.app.Instrumentation;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.osgi.framework.Bundle;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;
import org.elteria.apkplug.framework.ExportedService;
import org.elteria.apkplug.framework.PluginActivity;
import org.elteria.apkplug.framework.PluginNormalThemeActivity;
import org.elteria.core.PluginContext;
import org.elteria.core.Reflector;

/**This class provides the core functionality required for storing and accessing bundle and service management data.*/
final class BundleRegistry
{
	/**
	 * The process's ActivityThread, read by reflection in install.
	 */
	Object activityThread;
	Object instrumentation ;
	Context context ;
	/**
	 * Also the monitor for serviceUseCounts; every method shown that touches either map
	 * synchronizes on this one.
	 */
	HashMap<ServiceReference, ServiceRegistration> serviceRegistrations =new  HashMap<ServiceReference, ServiceRegistration>();
	/**
	 * Number of outstanding getService calls per reference.
	 */
	HashMap<ServiceReference, Integer> serviceUseCounts = new HashMap<ServiceReference, Integer>();
	ArrayList<Bundle> bundles = new ArrayList<Bundle>();
	HashMap<String, Bundle> bundlesByPackage  = new HashMap<String, Bundle>();
	HashMap<String, String> properties = new HashMap<String, String>();
	/**
	 * Keyed by the names in a bundle's Export-Service header; a later bundle exporting the same
	 * name replaces the earlier owner.
	 */
	HashMap<String, ExportedService> exportedServices = new HashMap<String, ExportedService>();
	{
		activityThread = null;
	}
	/*Id given to the newly registry service*/
	int nextServiceId = 1;	
	/**Registry the system bundle and initial context with the bundle registry.This should only be called once.*/
	public final void install (Context initContext,boolean isTestMode)
	{
		// Set first, because the ActivityThemeRegistry singleton created below reads the framework
		// registry's context.
		this.context=initContext;
		// When the device check passes, which needs API level 17, the input method service is
		// fetched once from the host context and kept in a static field of PluginContext.
		if(isZteDevice()){
			PluginContext.inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		bundles.clear();
		bundlesByPackage.clear();
		// Add the system bundle to the registry 
		Bundle sys = new BundleImpl(this,initContext);
		// Starting it loads SystemActivator from its Bundle-Activator header;
		// PluginActivityManager later casts the system bundle's activator to that type.
		sys.start();
		bundles.add(sys);
		// Keyed by the fixed system bundle package-name header, not by the host's real package
		// name.
		bundlesByPackage.put(sys.getPackageName(), sys);	
		//注册操作Activity
		ActivityThemeRegistry.getInstance().registerActivity(PluginActivity.class);
		ActivityThemeRegistry.getInstance().registerActivity(PluginNormalThemeActivity.class);
				
		// Follows ContextWrapper.mBase to the base context, then its mMainThread field to the
		// ActivityThread. If the first lookup yields null, the second names the older context
		// class that holds that field.
		Reflector reflectContext =new Reflector(ContextWrapper.class.getName(),"mBase");
		Context mInitialBase = (Context)reflectContext.get(initContext);	
		Reflector reflectMainThread =new Reflector("android.app.ContextImpl","mMainThread");
		activityThread = reflectMainThread.get(mInitialBase);
		if(activityThread==null){
			activityThread =new Reflector("android.app.ApplicationContext","mMainThread").get(mInitialBase);
		}		
		Reflector reflectInstrumentation =new Reflector("android.app.ActivityThread","mInstrumentation");
		instrumentation =  reflectInstrumentation.get(activityThread);
		// When the current Instrumentation's class is one of the three listed test runners, or
		// isTestMode is set, the replacement receives the existing instance; otherwise it receives
		// null.
		if ("com.zutubi.android.junitreport.JUnitReportTestRunner"
						.equals(instrumentation.getClass().getName())
						|| "android.test.InstrumentationTestRunner"
								.equals(instrumentation.getClass().getName())||"com.netease.qa.recium.YunceTestRunner".equals(instrumentation.getClass().getName())
				|| isTestMode) {
			// Test runner or test mode: wrap the existing Instrumentation
			Reflector.set("android.app.ActivityThread","mInstrumentation",activityThread,new PluginInstrumentation(sys,(Instrumentation)instrumentation));
		} else {
			Reflector.set("android.app.ActivityThread","mInstrumentation",activityThread,new PluginInstrumentation(sys,null));
		}
	}


	private static boolean isZteDevice() {
		boolean isZteDevice = false;
		try {
			// Matches the manufacturer ignoring case or the model prefix, then narrows to API
			// level 17; any exception reading the build fields yields false.
			isZteDevice = "ZTE".equalsIgnoreCase(Build.MANUFACTURER) 
					|| Build.MODEL.startsWith("ZTE"); 
			if (isZteDevice) {
				   // ZTE devices on Android 4.2 (API 17)
				   isZteDevice = Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1;
				}
		} catch (Exception e) {
			isZteDevice = false;
		} 
		return isZteDevice;
	}
	/**
	 * 加载插件
	 * 
	 * @param packagename
	 *            框架中，bundle是与packagename一一对应的。
	 */
	final synchronized Bundle loadBundle(String packagename,boolean async) {
		// Returns the loaded bundle unchanged unless async is true; then an existing bundle is
		// stopped and a fresh BundleImpl replaces it. Example: loadBundle("p", false) called twice
		// builds one BundleImpl, while loadBundle("p", true) on the second call stops that bundle
		// and builds another.
		Bundle localBundle = bundlesByPackage.get(packagename);
		//先判断是否已经安装
		if (localBundle == null||async) {
			if(localBundle!=null){
				localBundle.stop();
			}
			//再进行安装
			localBundle= new BundleImpl(this,context, packagename);			
			bundles.add(localBundle);
			// 导出插件中的服务：逗号隔开
			String exportservice = localBundle.getHeaders().get("Export-Service");
			if (!TextUtils.isEmpty(exportservice)) {
				// Spaces around the commas are dropped, so "a, b" exports "a" and "b".
				String exports[] = exportservice.trim().split("\\s*,\\s*");
				for (String service : exports) {
					exportedServices.put(service, new ExportedServiceImpl(service,localBundle));
				}
			}
			// Keyed by the bundle's own package name, which may come from its plugin.properties
			// rather than from the argument.
			bundlesByPackage.put(localBundle.getPackageName(), localBundle);
			// Only an exact "true" header starts the bundle here; otherwise it is returned not
			// started.
			if ("true".equals(localBundle.getHeaders().get("Bundle-AutoStartup"))) {
				localBundle.start();
			}
		}	
		return localBundle;
	}
	
	//注册服务，插件SystemBundle有此功能，并替插件托管
	final ServiceRegistration registerService(Bundle bundle, String[] classes, Object service, HashMap<String, Object> props)
	{
		ServiceRegistration registration;

		// Every class name must be loadable by the bundle's loader and be a supertype of the
		// service's class, or a bare RuntimeException aborts the registration. A name that cannot
		// be loaded is only printed and does not block it.
		for (String clazz: classes)
		{try {
			if (Class.forName(clazz, false, bundle.getClassLoader()).isAssignableFrom(service.getClass()) == false)
			{
				throw new RuntimeException();
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		}

		if (props == null)
		{
			// A props map supplied by the caller is modified in place with the two entries below.
			props = new HashMap<String, Object>();
		}

		// Add additional properties to the service
		props.put("Object-Class", classes);
		// Service-ID increases from 1 with each call and is what getServiceReference ranks by; the
		// registration's own id below is the map size at that moment.
		synchronized (serviceRegistrations)
		{
			props.put("Service-ID", nextServiceId++);
		}


		synchronized (serviceRegistrations)
		{
			// Create a new service registration
			registration = new ServiceRegistrationImpl(bundle, Long.valueOf(serviceRegistrations.size()));
			ServiceReference ref = registration.getReference();

			// Set the registration service and properties
			((ServiceRegistrationImpl) registration).setService(service);
			((ServiceRegistrationImpl) registration).setProperties(props);

			// Add the new service registration to the registry
			serviceRegistrations.put(ref, registration);
		}

		return registration;
	}

	/**
	 * Matches references whose property filterName equals filterValue by equals, and returns an
	 * empty array when none match. Every reference is cast to ServiceReferenceImpl to read its
	 * registration's properties.
	 */
	final ServiceReference[] getServiceReferences(String filterName, String filterValue)
	{

		//This list will hold the matching references
		ArrayList<ServiceReference> references = new ArrayList<ServiceReference>();

		//Use synchronization on the service registrations list
		synchronized (serviceRegistrations)
		{
			//Iterate over the registry references
			for (ServiceReference ref: serviceRegistrations.keySet())
			{
				//Get the reference properties
				HashMap<String, Object> props = ((ServiceReferenceImpl) ref).registration.properties;

				//If the properties contain the property check for a match
				if ((props.containsKey(filterName)) && (props.get(filterName).equals(filterValue)))
				{
					//Add the matching reference to the list
					references.add(ref);
				}
			}
		}

		//Allocate the array to hold the matching service references
		ServiceReference[] refs = new ServiceReference[references.size()];

		//Copy the list to an array
		references.toArray(refs);

		return refs;
	}

	/**
	 * Among registrations whose Object-Class lists clazz, returns the one with the highest
	 * Service-ID; a null clazz or no match gives null. Example: if IDs 2 and 5 both list "X", the
	 * reference with ID 5 is returned, whatever order the HashMap visits them in.
	 */
	final ServiceReference getServiceReference(String clazz)
	{
		ServiceReference ref = null;

		if (clazz != null)
		{
			//Use synchronization on the service registrations list
			synchronized (serviceRegistrations)
			{
				//Iterate over the references
				Iterator<ServiceReference> iterator = serviceRegistrations.keySet().iterator();
				while (iterator.hasNext())
				{
					//Get the interface classes for the current reference
					ServiceReference current = iterator.next();
					String[] interfaces = (String[]) current.getProperty("Object-Class");

					//If there are interfaces check them
					if (interfaces != null)
					{
						loop: for (String currentInterface: interfaces)
						{
							if (clazz.equals(currentInterface))
							{
								//At this point the reference matches, so get the service id
								if (ref == null)
								{
									ref = current;
								}
								else
								{
									Integer id = (Integer) ref.getProperty("Service-ID");
									Integer currentId = (Integer) current.getProperty("Service-ID");
									// If either ID is missing, the match found first is kept.
									if ((currentId != null) && (id != null))
									{
										if (currentId > id)
										{
											//Only replace the current reference with the one just found if it has a
											//higher service id
											ref = current;
										}
									}
								}
								// A reference is counted once even if it lists clazz more than
								// once.
								break loop;
							}
						}
					}
				}
			}
		}

		return ref;
	}

	/**
	 * Each successful call adds one to the reference's use count; an unregistered reference
	 * returns null and counts nothing.
	 */
	final Object getService(ServiceReference ref)
	{
		Object service = null;

		synchronized (serviceRegistrations)
		{
			//Get the ServiceRegistration from the reference
			ServiceRegistration registration = serviceRegistrations.get(ref);
			if (registration != null)
			{
				//Get the current use count
				Integer count = serviceUseCounts.get(ref);
				if (count == null)
				{
					count = Integer.valueOf(0);
				}

				//Increment the use count
				count = Integer.valueOf(count.intValue() + 1);
				serviceUseCounts.put(ref, count);

				//Get the service
				service = ((ServiceRegistrationImpl) registration).service;
			}
		}

		return service;
	}

	/**
	 * Returns true whenever the reference had a recorded use count, false otherwise.
	 */
	final boolean ungetService(ServiceReference ref)
	{
		boolean released = false;

		synchronized (serviceRegistrations)
		{
			//Get the current use count
			Integer count = serviceUseCounts.get(ref);
			if (count != null)
			{
				//Decrement the use count
				count = Integer.valueOf(count.intValue() - 1);
				if (count.intValue() > 0)
				{
					serviceUseCounts.put(ref, count.intValue());
				}
				else
				{
					serviceUseCounts.remove(ref);
				}

				released = true;
			}
		}

		return released;
	}

	/**
	 * Copies the keys under the lock, so callers get a snapshot they can iterate freely.
	 */
	final ServiceReference[] getAllServiceReferences()
	{
		ServiceReference[] refs;

		synchronized (serviceRegistrations)
		{
			Set<ServiceReference> keys = serviceRegistrations.keySet();
			refs = new ServiceReference[keys.size()];
			keys.toArray(refs);
		}

		return refs;
	}

	/**
	 * References that have an entry in serviceUseCounts, copied under the same lock.
	 */
	final ServiceReference[] getUsedServiceReferences()
	{
		ServiceReference[] refs;

		synchronized (serviceRegistrations)
		{
			Set<ServiceReference> keys = serviceUseCounts.keySet();
			refs = new ServiceReference[keys.size()];
			keys.toArray(refs);
		}

		return refs;
	}

	final Bundle getBundle(String packageUrl)
	{
		return bundlesByPackage.get(packageUrl);
	}
  
}
