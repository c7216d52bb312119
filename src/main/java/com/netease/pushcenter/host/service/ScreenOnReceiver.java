/*
 * Reacts only to ACTION_SCREEN_ON, returning early on a null intent or any other action. It sends
 * the same ACTION_BOOT "trigger" service intent as PushServiceReceiver through Tools.startService,
 * and ignores any exception.
 */
package com.netease.pushcenter.host.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.common.push.Log.AppLog;
import com.common.push.util.Tools;

class ScreenOnReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (!Intent.ACTION_SCREEN_ON.equals(action)) {
            return;
        }
        
        AppLog.debug(PushServiceImp.TAG, "screen on");
        
        Intent i = new Intent();
		i.setAction("com.netease.tech.pushcenter.ACTION_BOOT");		
		i.putExtra("com.netease.tech.pushcenter.action", "trigger");
		try {
			Tools.startService(context, i);
		} catch (Exception e1) {
		}
    }
}
