/*
 * Stand-in for the Xiaomi push SDK's PushMessageReceiver: receives the broadcasts of the push client
 * (action ACTION) and hands them to the app's callbacks. A command result carries "command",
 * "arguments" and "resultCode"; a message carries "content", an optional "extra" map and
 * "messageType" (MESSAGE_PASS_THROUGH, MESSAGE_ARRIVED or MESSAGE_CLICKED). The calls under the
 * plain names pass on to the ones under the obfuscated names, which some receivers override.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public abstract class PushMessageReceiver extends BroadcastReceiver {
	public static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";
	public static final int MESSAGE_PASS_THROUGH = 0;
	public static final int MESSAGE_ARRIVED = 1;
	public static final int MESSAGE_CLICKED = 2;

	@Override
	@SuppressWarnings("unchecked")
	public void onReceive(Context context, Intent intent) {
		if (intent == null || !ACTION.equals(intent.getAction())) {
			return;
		}
		String command = intent.getStringExtra("command");
		if (command != null) {
			MiPushCommandMessage message = new MiPushCommandMessage(command,
					intent.getStringArrayListExtra("arguments"), intent.getLongExtra("resultCode", -1));
			if ("register".equals(command)) {
				onReceiveRegisterResult(context, message);
			}
			onCommandResult(context, message);
			return;
		}
		Map<String, String> extra = (Map<String, String>) intent.getSerializableExtra("extra");
		MiPushMessage message = new MiPushMessage(intent.getStringExtra("content"),
				extra == null ? new HashMap<String, String>() : extra);
		switch (intent.getIntExtra("messageType", MESSAGE_PASS_THROUGH)) {
			case MESSAGE_ARRIVED:
				onNotificationMessageArrived(context, message);
				break;
			case MESSAGE_CLICKED:
				onNotificationMessageClicked(context, message);
				break;
			default:
				onReceivePassThroughMessage(context, message);
				break;
		}
	}

	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
		onReceiveMessage(context, message);
	}

	public void onNotificationMessageArrived(Context context, MiPushMessage message) {
	}

	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
	}

	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
	}

	public void onCommandResult(Context context, MiPushCommandMessage message) {
		onCommandResult(context, (c) message);
	}

	public void onCommandResult(Context context, c message) {
	}

	public void onReceiveMessage(Context context, d message) {
	}
}
