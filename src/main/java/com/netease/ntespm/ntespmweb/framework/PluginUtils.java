/*
 * Helpers around the apkplug OSGi framework. They look up services through the system bundle
 * context, map a drawable name to a host resource id, and load and start a plugin bundle.
 * startPlugin can also launch the bundle's main activity through StartActivityService. Every
 * lookup goes through FrameworkFactory's single framework instance. getService and startPlugin
 * return null when that instance is absent.
 */
package com.netease.ntespm.ntespmweb.framework;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.elteria.apkplug.framework.FrameworkFactory;
import org.elteria.apkplug.framework.FrameworkInstance;
import org.elteria.apkplug.service.BundleManagerService;
import org.elteria.apkplug.service.StartActivityService;

public class PluginUtils {

    public static int convertToHostDrawableId(Context context, String iconId) {
        // getIdentifier returns 0 when the host package has no drawable with that name.
        return context.getApplicationContext().getResources()
                .getIdentifier(iconId, "drawable", context.getApplicationContext().getPackageName());
    }

    public static BundleManagerService getBundleManagerService() {
        BundleContext systemBundleContext = FrameworkFactory.getInstance().getFramework().getSystemBundleContext();

        BundleManagerService bundleManagerService = (BundleManagerService) systemBundleContext
                .getService(systemBundleContext.getServiceReference(BundleManagerService.class.getName()));

        return bundleManagerService;
    }

    public static Object getService(String name) {
        Object object = null;

        FrameworkFactory factory = FrameworkFactory.getInstance();
        FrameworkInstance framework = factory.getFramework();

        if (framework != null) {
            BundleContext context = framework.getSystemBundleContext();
            ServiceReference serviceReference = context.getServiceReference(name);

            // An unregistered service name gives a null reference, and then null is returned.
            if (serviceReference != null) {
                object = context.getService(serviceReference);
            }
        }

        return object;
    }

    public static Bundle startPlugin(Context context, String location, boolean startActivity) {
        // Same as the overload below, but the launched activity gets no extras.
        return startPlugin(context, location, startActivity, null);
    }

    public static Bundle startPlugin(Context context, String location, boolean startActivity, android.os.Bundle intentBundle) {
        FrameworkInstance framework = FrameworkFactory.getInstance().getFramework();
        if (framework == null) {
            return null;
        }
        BundleContext bundleContext = framework.getSystemBundleContext();
        Bundle bundle = null;

        // A RuntimeException from loading or starting returns null, the same result as a missing
        // framework.
        try {
            bundle = bundleContext.loadBundle(location);

            if (bundle != null && bundle.getState() != 16) {
                bundle.start();
            }
        } catch (RuntimeException e) {
            return null;
        }

        // Launching needs a loaded bundle, the flag set and a non-null context. Otherwise the
        // bundle is returned without launching anything.
        if (bundle != null && startActivity && context != null) {
            String activity = bundle.getMainActivity();

            if (!TextUtils.isEmpty(activity)) {
                bundle.start();

                ServiceReference reference = bundleContext.getServiceReference(StartActivityService.class.getName());
                StartActivityService service = (StartActivityService)bundleContext.getService(reference);

                Intent intent = new Intent();
                // The class name is taken from the bundle's main activity and bound to the given
                // context's package.
                intent.setClassName(context, bundle.getMainActivity());


                if (null != intentBundle) {
                    intent.putExtras(intentBundle);
                }
                // The activity is started through the framework service under the plugin's
                // location, not by the context.
                service.StartActivity(location, intent);

                // Releases the service reference taken above once the launch call returns.
                bundleContext.ungetService(reference);
            }
        }

        return bundle;
    }

}
