/*
 * Stand-in for the Meizu push SDK's PushNotificationBuilder: the look of a push notification (its icon).
 */
package com.meizu.cloud.pushsdk.notification;

public class PushNotificationBuilder {
	private int statusbarIcon;

	public void setmStatusbarIcon(int statusbarIcon) {
		this.statusbarIcon = statusbarIcon;
	}
}
