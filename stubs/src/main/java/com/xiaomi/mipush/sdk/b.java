/*
 * Stand-in for the Xiaomi push SDK's client (MiPushClient, obfuscated "b" in the build this app used):
 * registration hands out a registration id made on this machine, and each command's result is
 * broadcast to the app's PushMessageReceiver (action PushMessageReceiver.ACTION, package of the app).
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

public class b {
	private static final String PREFS = "mipush_stand_in";

	public static void registerPush(Context context, String appId, String appKey) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
			sendCommand(context, "register", 1, (String) null);
			return;
		}
		String regId = prefs.getString("regId", null);
		if (regId == null) {
			regId = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("regId", regId).apply();
		}
		sendCommand(context, "register", 0, regId);
	}

	/** Sets the alias of this device (category unused). */
	public static void b(Context context, String alias, String category) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
		sendCommand(context, "set-alias", TextUtils.isEmpty(alias) ? 1 : 0, alias);
	}

	/** The registration id, or null before a registration succeeded. */
	public static String h(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("regId", null);
	}

	private static void sendCommand(Context context, String command, long resultCode, String argument) {
		Intent intent = new Intent(PushMessageReceiver.ACTION);
		intent.setPackage(context.getPackageName());
		intent.putExtra("command", command);
		intent.putExtra("resultCode", resultCode);
		intent.putStringArrayListExtra("arguments", new ArrayList<String>(Arrays.asList(argument)));
		context.sendBroadcast(intent);
	}
}
