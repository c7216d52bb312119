/*
 * Stand-in for the Meizu push SDK's MzPushMessageReceiver: receives the push client's broadcasts (action
 * ACTION) and hands them to the app's callbacks by the "method" extra: "register" (with "pushId"),
 * "unregister", "message" (with "data"), "notification_arrived", "notification_clicked" and
 * "notification_deleted" (with "title", "content" and "extra"). There is no Meizu push service here,
 * so these broadcasts come only from whoever sends them on this machine.
 */
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public abstract class MzPushMessageReceiver extends BroadcastReceiver {
	public static final String ACTION = "com.meizu.flyme.push.intent.MESSAGE";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || !ACTION.equals(intent.getAction())) {
			return;
		}
		String method = String.valueOf(intent.getStringExtra("method"));
		String title = intent.getStringExtra("title");
		String content = intent.getStringExtra("content");
		String extra = intent.getStringExtra("extra");
		switch (method) {
			case "register":
				String pushId = intent.getStringExtra("pushId");
				onRegister(context, pushId);
				onRegisterStatus(context, new RegisterStatus(pushId));
				break;
			case "unregister":
				onUnRegister(context, true);
				onUnRegisterStatus(context, new UnRegisterStatus());
				break;
			case "message":
				onNotifyMessageArrived(context, intent.getStringExtra("data"));
				break;
			case "notification_arrived":
				onUpdateNotificationBuilder(new PushNotificationBuilder());
				onNotificationArrived(context, title, content, extra);
				break;
			case "notification_clicked":
				onNotificationClicked(context, title, content, extra);
				break;
			case "notification_deleted":
				onNotificationDeleted(context, title, content, extra);
				break;
			default:
				break;
		}
	}

	public abstract void onRegister(Context context, String pushId);

	public abstract void onUnRegister(Context context, boolean success);

	public void onNotifyMessageArrived(Context context, String data) {
	}

	public void onNotificationArrived(Context context, String title, String content, String selfDefineContentString) {
	}

	public void onNotificationClicked(Context context, String title, String content, String selfDefineContentString) {
	}

	public void onNotificationDeleted(Context context, String title, String content, String selfDefineContentString) {
	}

	public void onUpdateNotificationBuilder(PushNotificationBuilder pushNotificationBuilder) {
	}

	public abstract void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus);

	public abstract void onRegisterStatus(Context context, RegisterStatus registerStatus);

	public abstract void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus);

	public abstract void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus);

	public abstract void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus);
}
