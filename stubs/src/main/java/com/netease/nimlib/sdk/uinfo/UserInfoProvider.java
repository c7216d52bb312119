// Stand-in for the NIM IM/AV-chat SDK: the app's source of display names for notifications.
package com.netease.nimlib.sdk.uinfo;

public interface UserInfoProvider {
    String getDisplayNameForMessageNotifier(String account, String sessionId, int sessionType);
}
