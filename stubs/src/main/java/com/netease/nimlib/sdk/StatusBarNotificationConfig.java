// Stand-in for the NIM IM/AV-chat SDK: status-bar notification settings (the stand-in posts no notifications).
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
    public int notificationSmallIconId;
}
