/*
 * Answers app and device queries for the webview plugin by forwarding each one to one of two
 * sources. Static AppConfig getters supply build-level facts such as name, version, channel, user
 * agent, test mode and main app id. The data store of the AppServices singleton supplies runtime
 * values: model and release versions, device id, SDK version and network state. Every method first
 * asks the static patch hook whether to take over, and runs its own body only when the hook is
 * null or declines. The class keeps no state, so each result reflects what its source holds at the
 * moment of the call.
 */
package plugin.webview;

import android.content.Context;

import com.netease.basiclib.app.AppConfig;
import com.netease.ldzww.context.AppServices;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.nteszww.publicservice.AppInfoService;

public class AppInfoServiceImpl implements AppInfoService {
    // Hot-patch hook; when a patch is loaded, calls are dispatched to it instead.
    static LedeIncementalChange $ledeIncementalChange;

    @Override
    public String getProduct() {
        // The argument array is empty because the method takes no parameters; the patch hook tells
        // the methods apart only by the id each call site passes.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 659096544, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 659096544);
        }
        return AppConfig.getAppName();
    }

    @Override
    public String getVersion() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 714076055, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 714076055);
        }
        return AppConfig.getVersionName();
    }

    @Override
    public String getVersionCode() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1851132074, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1851132074);
        }
        return AppConfig.getVersionCode();
    }

    @Override
    public String getChannel() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1001121868, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1001121868);
        }
        return AppConfig.getChannelName();
    }

    @Override
    public String getUserAgent() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -930569675, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -930569675);
        }
        return AppConfig.getUserAgent();
    }

    @Override
    public int getAPILevel() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1873594502, new Object[0])) {
            // A patch returns an Object, so a primitive result is read through Number and unboxed
            // with intValue; a non-numeric value from the patch would throw ClassCastException
            // here.
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1873594502)).intValue();
        }
        // This is a fixed value; unlike the other getters, it reads neither AppConfig nor the data
        // store.
        return 2;
    }

    @Override
    public String getModelVersion() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1820466124, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1820466124);
        }
        // The singleton and its data store are looked up again on every call, and nothing is
        // cached between calls.
        return AppServices.getInstance().getDataStore().getModelVersion();
    }

    @Override
    public String getRealseVersion() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1696547751, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1696547751);
        }
        return AppServices.getInstance().getDataStore().getReleaseVersion();
    }

    @Override
    public String getDeviceId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2041041362, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 2041041362);
        }
        return AppServices.getInstance().getDataStore().getDeviceId();
    }

    @Override
    public String getSdkVersion() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 128359493, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 128359493);
        }
        return AppServices.getInstance().getDataStore().getSdkVersion();
    }

    @Override
    public String getDataCollectId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1072800884, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1072800884);
        }
        // The data-collection id is taken from the AppConfig main app id, not from the data store.
        return AppConfig.getMainAppId();
    }

    @Override
    public boolean isWapApn() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -474500562, new Object[0])) {
            // Boolean results are unboxed the same way; a null returned by the patch would throw
            // NullPointerException on booleanValue.
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, -474500562)).booleanValue();
        }
        return AppServices.getInstance().getDataStore().isWapApn();
    }

    @Override
    public boolean isWifiConnected(Context context) {
        // The context goes to both the patch check and the dispatch, so a patch receives the same
        // argument the local path would use.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -935081221, new Object[]{context})) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, -935081221, context)).booleanValue();
        }
        return AppServices.getInstance().getDataStore().isWifiConnected(context);
    }

    @Override
    public boolean isDebug() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 978975572, new Object[0])) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, 978975572)).booleanValue();
        }
        // Debug here means the AppConfig test mode and nothing else.
        return AppConfig.isTestMode();
    }

    @Override
    public boolean isX5Available() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1346654067, new Object[0])) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, -1346654067)).booleanValue();
        }
        // Reports only whether the AppServices singleton has finished initializing.
        return AppServices.getInstance().isInitialized();
    }
}
