/*
 * Turns any broadcast into a service start with action ACTION_BOOT and extra
 * "com.netease.tech.pushcenter.action" set to "trigger". A null intent is only logged, and a
 * failure to start the service is swallowed.
 */
package com.netease.pushcenter.host.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.common.push.Log.AppLog;
import com.common.push.util.Tools;

public class PushServiceReceiver extends BroadcastReceiver {
	
	
	@Override
	public void onReceive(Context context, Intent intent) {
		AppLog.debug(PushServiceImp.TAG, "event " + (intent == null ? "" : intent.getAction()) + " mypid is " +  android.os.Process.myPid());
		Intent bootIntent = new Intent();
		bootIntent.setAction("com.netease.tech.pushcenter.ACTION_BOOT");		
		bootIntent.putExtra("com.netease.tech.pushcenter.action", "trigger");
		try {
			Tools.startService(context, bootIntent);
		} catch (Exception e1) {
		}
	}

}
