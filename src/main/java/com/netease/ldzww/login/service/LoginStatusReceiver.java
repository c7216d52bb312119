/*
 * On the normal path it tells its listener 1 or 0 for one login-status broadcast and then
 * unregisters itself from LocalBroadcastManager.
 */
package com.netease.ldzww.login.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.netease.lede.patchbase.LedeIncementalChange;

import plugin.webview.LoginStatusListener;

public class LoginStatusReceiver extends BroadcastReceiver {
    static LedeIncementalChange $ledeIncementalChange;
    LoginStatusListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // When the static change object is set and reports that this method needs a patch, the
        // call goes to accessDispatch and the body below is skipped.
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1006950490, new Object[]{context, intent})) {
            $ledeIncementalChange.accessDispatch(this, 1006950490, context, intent);
        } else {
            // Only the expected action while UserSession reports a login gives 1; any other
            // action, or a logged-out session, gives 0.
            if ("com.netease.ldzww.action.login_status_change".equals(intent.getAction())
                    && UserSession.getInstance().isLoggedIn()) {
                if (listener != null) {
                    listener.onLoginStatusChanged(1);
                }
            } else if (listener != null) {
                listener.onLoginStatusChanged(0);
            }
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        }
    }
}
