/*
 * Wraps an OSGi-style plugin framework. It finds framework services through the system bundle
 * context, loads and starts plugin bundles and may open their main activity, reports a plugin's
 * install state and download size, refreshes the remote plugin list and opens the plugin notice
 * screen. getService is the shared lookup behind getBundleManagerService. getPluginState and
 * getPluginSize call refreshRemotePlugin when the manager has no entry for a package. Every method
 * first checks the static $ledeIncementalChange hook: when it is set and reports a patch for that
 * method's id, the arguments and the result go through accessDispatch instead of the body below.
 */
package com.netease.ldzww.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.netease.basiclib.app.AppConfig;
import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.main.activity.PluginTranslucentActivity;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.patchbase.LedeIncementalChange;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.elteria.apkplug.framework.FrameworkFactory;
import org.elteria.apkplug.framework.FrameworkInstance;
import org.elteria.apkplug.service.BundleManagerService;
import org.elteria.apkplug.service.StartActivityService;

import plugin.webview.StringUtils;

public class PluginUtils {
    /**
     * While this is null, every method runs its own body.
     */
    static LedeIncementalChange $ledeIncementalChange;

    public static BundleManagerService getBundleManagerService() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(null, -1090816488, new Object[0])) {
            // The cast result is null whenever getService finds nothing, so callers check for null
            // before use.
            return (BundleManagerService) getService(BundleManagerService.class.getName());
        }
        return (BundleManagerService) $ledeIncementalChange.accessDispatch(null, -1090816488, new Object[0]);
    }

    public static Object getService(String name) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1399024994, new Object[]{name})) {
            return $ledeIncementalChange.accessDispatch(null, 1399024994, new Object[]{name});
        }
        // Each of the three lookup steps returns null when its piece is missing: no framework, no
        // system bundle context, or no registered reference under that name.
        FrameworkInstance fwInstance = FrameworkFactory.getInstance().getFramework();
        if (fwInstance == null) {
            return null;
        }
        BundleContext context = fwInstance.getSystemBundleContext();
        if (context == null) {
            return null;
        }
        ServiceReference serviceReference = context.getServiceReference(name);
        if (serviceReference == null) {
            return null;
        }
        return context.getService(serviceReference);
    }

    public static void refreshRemotePlugin() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(null, 1670354971, new Object[0])) {
            Log.d("PluginUtils", "refreshRemotePlugin");
            String url = "https://cdn.example/silver/product/plugin/plugin.cfg";
            // Test mode switches to the other config location.
            if (AppConfig.isTestMode()) {
                url = "https://cdn.example/swdp/plugin/silver/plugin.cfg";
            }
            BundleManagerService service = getBundleManagerService();
            // Without a bundle manager the refresh is silently skipped.
            if (service != null) {
                // The query carries the current time in whole seconds, so 12,345 ms gives time=12,
                // and the request URL changes from one second to the next.
                service.refreshRemoteBundleInfo(url + "?time=" + (System.currentTimeMillis() / 1000), null);
                return;
            }
            return;
        }
        $ledeIncementalChange.accessDispatch(null, 1670354971, new Object[0]);
    }

    public static Bundle loadBundle(String pluginPkgName, boolean start) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(null, 465977294, new Object[]{pluginPkgName, new Boolean(start)})) {
            // This is the same as loadBundleAndLaunch with no extras.
            return loadBundleAndLaunch(pluginPkgName, start, null);
        }
        return (Bundle) $ledeIncementalChange.accessDispatch(null, 465977294, new Object[]{pluginPkgName, new Boolean(start)});
    }

    public static Bundle loadBundleAndLaunch(String pluginPkgName, boolean laucnch, android.os.Bundle bundle) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1390683846, new Object[]{pluginPkgName, new Boolean(laucnch), bundle})) {
            return (Bundle) $ledeIncementalChange.accessDispatch(null, 1390683846, new Object[]{pluginPkgName, new Boolean(laucnch), bundle});
        }
        FrameworkInstance fwInstance = FrameworkFactory.getInstance().getFramework();
        if (fwInstance == null) {
            return null;
        }
        BundleContext context = fwInstance.getSystemBundleContext();
        Bundle bundle2 = null;
        try {
            // A RuntimeException thrown while loading or starting is logged, and the method then
            // returns null.
            Bundle b = context.loadBundle(pluginPkgName);
            // start is called for any loaded bundle whose state is not 16.
            if (b != null && b.getState() != 16) {
                b.start();
            }
            bundle2 = b;
        } catch (RuntimeException e) {
            Log.e("PluginUtils", "loadBundle failed: " + pluginPkgName, e);
            return null;
        }
        // The activity opens only when the caller asked for it, the bundle loaded, and the bundle
        // names a non-empty main activity.
        if (bundle2 != null && laucnch && !TextUtils.isEmpty(bundle2.getMainActivity())) {
            ServiceReference reference = context.getServiceReference(StartActivityService.class.getName());
            StartActivityService startActivityService = (StartActivityService) context.getService(reference);
            Intent intent = new Intent();
            // This is an explicit intent aimed at the plugin package's main activity. The caller's
            // extras are copied in only when given.
            intent.setClassName(pluginPkgName, bundle2.getMainActivity());
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivityService.StartActivity(pluginPkgName, intent);
            // The service reference is released right after the start call.
            context.ungetService(reference);
        }
        return bundle2;
    }

    /**
     * Returns 0 when there is no manager or no entry (the second case also toasts and refreshes),
     * 4 while installing, 2 when not installed, 3 when an update is available, and 1 otherwise.
     */
    public static int getPluginState(String pluginPkgName) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1024518079, new Object[]{pluginPkgName})) {
            return ((Number) $ledeIncementalChange.accessDispatch(null, 1024518079, new Object[]{pluginPkgName})).intValue();
        }
        BundleManagerService service = getBundleManagerService();
        if (service != null) {
            Context context = AppServices.getInstance().getContext();
            Bundle info = service.getBundleInfo(pluginPkgName);
            if (info == null) {
                Monitor.showToast(Toast.makeText(context, R.string.no_pligun_warning, Toast.LENGTH_SHORT));
                refreshRemotePlugin();
                return 0;
            } else if ((info.getState() & BundleManagerService.INSTALLING) != 0) {
                Monitor.showToast(Toast.makeText(context, R.string.installing_warning, Toast.LENGTH_SHORT));
                return 4;
            } else {
                if ((info.getState() & BundleManagerService.INSTALLED) == 0) {
                    return 2;
                }
                if ((info.getState() & BundleManagerService.UPDATE_AVAILABLE) != 0) {
                    return 3;
                }
                return 1;
            }
        }
        return 0;
    }

    public static String getPluginSize(String pluginPkgName) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 441472293, new Object[]{pluginPkgName})) {
            return (String) $ledeIncementalChange.accessDispatch(null, 441472293, new Object[]{pluginPkgName});
        }
        BundleManagerService service = getBundleManagerService();
        if (service == null) {
            // "1M" is the fallback both when there is no manager and when the package is unknown.
            return "1M";
        }
        Context context = AppServices.getInstance().getContext();
        Bundle info = service.getBundleInfo(pluginPkgName);
        if (info == null) {
            Monitor.showToast(Toast.makeText(context, R.string.no_pligun_warning, Toast.LENGTH_SHORT));
            refreshRemotePlugin();
            return "1M";
        }
        // Bytes become mebibytes as a float. For example, 1,572,864 bytes gives 1.5, formatted by
        // StringUtils.formatFloat with "M" appended.
        return StringUtils.formatFloat(info.getSize() * 1.0f / 1024.0f / 1024.0f) + "M";
    }

    public static void showPluginNotice(String packageName, String title, String content, String size, boolean forceOpenActivity, Uri uri) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(null, -1645053753, new Object[]{packageName, title, content, size, new Boolean(forceOpenActivity), uri})) {
            Context context = AppServices.getInstance().getContext();
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), PluginTranslucentActivity.class.getName());
            // NEW_TASK lets the start work from a context that is not an Activity, and SINGLE_TOP
            // reuses the notice screen if it is already on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("packageName", packageName);
            intent.putExtra("title", title);
            intent.putExtra("content", content);
            intent.putExtra("size", size);
            intent.putExtra("forceOpenActivity", forceOpenActivity);
            if (uri != null) {
                // The uri travels as a string extra. When uri is null the screen receives no "uri"
                // extra at all.
                intent.putExtra("uri", uri.toString());
            }
            context.startActivity(intent);
            return;
        }
        $ledeIncementalChange.accessDispatch(null, -1645053753, new Object[]{packageName, title, content, size, new Boolean(forceOpenActivity), uri});
    }
}
