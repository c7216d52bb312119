/*
 * Receives Meizu push callbacks and mostly forwards each one, with its arguments unchanged, to the
 * receiver returned by a.a.c(context); when that returns null, nothing is forwarded. Three
 * callbacks add work. Clicks parse the self-defined string as JSON, convert it with e.a, and route
 * the map to c.a(7) when f.a accepts it, otherwise to the receiver. Register status passes a
 * non-null push id to c.a(7) before forwarding. Builder updates apply the configured small icon
 * before forwarding. The class holds no fields, so every callback does its own lookup.
 */
package com.netease.nimlib.mixpush.mz;

import android.content.Context;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.netease.nimlib.b_2;
import com.netease.nimlib.i.a_2;
import com.netease.nimlib.mixpush.c.c;
import com.netease.nimlib.mixpush.f;
import com.netease.nimlib.r.e;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.mixpush.MeiZuPushReceiver;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MZPushReceiver extends MzPushMessageReceiver {

    @Override
    public void onNotificationArrived(Context context, String title, String content, String selfDefineContentString) {
        MeiZuPushReceiver miPushMessageReceiver = com.netease.nimlib.mixpush.a.a.c(context);
        if (miPushMessageReceiver != null) {
            miPushMessageReceiver.onNotificationArrived(context, title, content, selfDefineContentString);
        }
    }

    @Override
    public void onNotificationClicked(Context context, String title, String content, String selfDefineContentString) {
        // The raw string is logged before parsing, so a string that fails to parse is still
        // recorded.
        a_2.j("MZ onNotificationClicked extra = " + selfDefineContentString);
        JSONObject jsonObject = null;
        try {
            // If parsing throws a JSONException, the trace is printed and jsonObject stays null.
            // The method does not return; it goes on and passes null to e.a.
            jsonObject = new JSONObject(selfDefineContentString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Routing is decided on this converted map, not on the raw string.
        Map<String, String> pushPayload = e.a(jsonObject);
        // SDK payloads are handled internally, anything else goes to the app's receiver
        if (f.a(pushPayload)) {
            // The handler receives only the converted map, not the title or content, and the
            // looked-up receiver is skipped on this branch.
            c.a(7).a(context, pushPayload);
        } else {
            MeiZuPushReceiver miPushMessageReceiver = com.netease.nimlib.mixpush.a.a.c(context);
            if (miPushMessageReceiver != null) {
                // The receiver gets the original three strings, not the parsed map, so it must do
                // its own parsing.
                miPushMessageReceiver.onNotificationClicked(context, title, content, selfDefineContentString);
            }
        }
    }

    @Override
    public void onNotificationDeleted(Context context, String title, String content, String selfDefineContentString) {
        MeiZuPushReceiver miPushMessageReceiver = com.netease.nimlib.mixpush.a.a.c(context);
        if (miPushMessageReceiver != null) {
            miPushMessageReceiver.onNotificationDeleted(context, title, content, selfDefineContentString);
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, String data) {
        MeiZuPushReceiver miPushMessageReceiver = com.netease.nimlib.mixpush.a.a.c(context);
        if (miPushMessageReceiver != null) {
            miPushMessageReceiver.onNotifyMessageArrived(context, data);
        }
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        MeiZuPushReceiver miPushMessageReceiver = com.netease.nimlib.mixpush.a.a.c(context);
        if (miPushMessageReceiver != null) {
            miPushMessageReceiver.onPushStatus(context, pushSwitchStatus);
        }
    }

    @Override
    public void onRegister(Context context, String pushId) {
        MeiZuPushReceiver miPushMessageReceiver = com.netease.nimlib.mixpush.a.a.c(context);
        if (miPushMessageReceiver != null) {
            miPushMessageReceiver.onRegister(context, pushId);
        }
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        // Both checks are needed because the status itself may be null. Even a null status is
        // still forwarded below. An empty push id passes this check.
        if (registerStatus != null && registerStatus.getPushId() != null) {
            // This is the same c.a(7) call that clicks are routed to, so tokens and clicks for
            // this platform share index 7.
            c.a(7).a(registerStatus.getPushId());
        }
        MeiZuPushReceiver miPushMessageReceiver = com.netease.nimlib.mixpush.a.a.c(context);
        if (miPushMessageReceiver != null) {
            miPushMessageReceiver.onRegisterStatus(context, registerStatus);
        }
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        MeiZuPushReceiver miPushMessageReceiver = com.netease.nimlib.mixpush.a.a.c(context);
        if (miPushMessageReceiver != null) {
            miPushMessageReceiver.onSubAliasStatus(context, subAliasStatus);
        }
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
        MeiZuPushReceiver miPushMessageReceiver = com.netease.nimlib.mixpush.a.a.c(context);
        if (miPushMessageReceiver != null) {
            miPushMessageReceiver.onSubTagsStatus(context, subTagsStatus);
        }
    }

    @Override
    public void onUnRegister(Context context, boolean success) {
        MeiZuPushReceiver miPushMessageReceiver = com.netease.nimlib.mixpush.a.a.c(context);
        if (miPushMessageReceiver != null) {
            miPushMessageReceiver.onUnRegister(context, success);
        }
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        MeiZuPushReceiver miPushMessageReceiver = com.netease.nimlib.mixpush.a.a.c(context);
        if (miPushMessageReceiver != null) {
            miPushMessageReceiver.onUnRegisterStatus(context, unRegisterStatus);
        }
    }

    @Override
    public void onUpdateNotificationBuilder(PushNotificationBuilder pushNotificationBuilder) {
        // The result of b_2.f() is used directly, while its notification config is checked for
        // null.
        StatusBarNotificationConfig statusBarNotificationConfig = b_2.f().statusBarNotificationConfig;
        if (statusBarNotificationConfig != null) {
            // An id of 0 is not a valid Android resource id, so 0 leaves the builder's default
            // icon in place.
            if (statusBarNotificationConfig.notificationSmallIconId != 0)
                pushNotificationBuilder.setmStatusbarIcon(statusBarNotificationConfig.notificationSmallIconId);
        }
        // This callback has no Context parameter, so b_2.c() is used for the lookup. The receiver
        // runs after the icon is set and can therefore override it.
        MeiZuPushReceiver miPushMessageReceiver = com.netease.nimlib.mixpush.a.a.c(b_2.c());
        if (miPushMessageReceiver != null) {
            miPushMessageReceiver.onUpdateNotificationBuilder(pushNotificationBuilder);
        }
    }
}
