/*
 * An IntentService that, for each start intent, records a "WAKEUP" analytics event and then
 * registers this app with PushCenterManager. The registration uses the package name and the app
 * name, Mi app id and key from AppConfig.
 */
package com.netease.ldzww.push;

import android.app.IntentService;
import android.content.Intent;

import com.netease.basiclib.app.AppConfig;
import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pushcenter.host.PushCenterManager;

public class WakeUpService extends IntentService {
    static LedeIncementalChange $ledeIncementalChange;
    public static final String TAG = "WakeUp";
    /**
     * The name given to super names the worker thread that runs onHandleIntent.
     */
    public WakeUpService() {
        super(WakeUpService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 307487527, new Object[]{intent})) {
            $ledeIncementalChange.accessDispatch(this, 307487527, intent);
            return;
        }
        String eventKey = "WAKEUP";
        String eventDesc = getString(R.string.event_wakeup);
        AppServices.getInstance().getAnalyticsService().addEvent(eventKey, eventDesc);
        wakeupPushCenter();
    }

    private void wakeupPushCenter() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1113164341, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1113164341);
            return;
        }
        // Uses the application context, not the service, because the registration can outlive this
        // short-lived service.
        PushCenterManager.getInstance().register(getApplicationContext(), getPackageName(), AppConfig.getAppName(), AppConfig.getMiAppId(), AppConfig.getMiAppKey());
    }
}
