/*
 * Receives Xiaomi push callbacks and forwards each one to the receiver returned by
 * com.netease.nimlib.mixpush.a.a.a(context). If that lookup returns null, the callback does
 * nothing more. Two callbacks add work. A click whose extras pass f.a goes to the handler from
 * c.c.a(5) and not to the looked-up receiver. A "register" result first hands its token to that
 * same c.c.a(5) call, then forwards. The class keeps no state, so the receiver is looked up again
 * on every callback.
 */
package com.netease.nimlib.mixpush.mi;

import android.content.Context;

import com.netease.nimlib.mixpush.f;
import com.netease.nimlib.sdk.mixpush.MiPushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public final class MiPushReceiver extends PushMessageReceiver {

    @Override
    public final void onCommandResult(Context context, MiPushCommandMessage commandResult) {
        // The lookup runs on each call, so a receiver that becomes available later is picked up on
        // the next callback.
        MiPushMessageReceiver miPushMessageReceiver = com.netease.nimlib.mixpush.a.a.a(context);
        if (miPushMessageReceiver != null) {
            miPushMessageReceiver.onCommandResult(context, commandResult);
        }
    }

    @Override
    public final void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        MiPushMessageReceiver miPushMessageReceiver = com.netease.nimlib.mixpush.a.a.a(context);
        if (miPushMessageReceiver != null) {
            miPushMessageReceiver.onNotificationMessageArrived(context, miPushMessage);
        }
    }

    @Override
    public final void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        // SDK payloads are handled internally, anything else goes to the app's receiver
        if (f.a(miPushMessage.getExtra())) {
            // The same c.c.a(5) call receives the registration token below, so both clicks and
            // tokens for this platform are routed through index 5.
            com.netease.nimlib.mixpush.c.c.a(5).a(context, miPushMessage);
        } else {
            MiPushMessageReceiver miPushMessageReceiver = com.netease.nimlib.mixpush.a.a.a(context);
            if (miPushMessageReceiver != null) {
                miPushMessageReceiver.onNotificationMessageClicked(context, miPushMessage);
            }
        }
    }

    @Override
    public final void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        MiPushMessageReceiver miPushMessageReceiver = com.netease.nimlib.mixpush.a.a.a(context);
        if (miPushMessageReceiver != null) {
            miPushMessageReceiver.onReceivePassThroughMessage(context, miPushMessage);
        }
    }

    @Override
    public final void onReceiveRegisterResult(Context context, MiPushCommandMessage commandResult) {
        // Commands other than "register" are ignored completely and are not forwarded to the
        // looked-up receiver either.
        String mCommand = commandResult.getCommand();
        List<String> arguments = commandResult.getCommandArguments();
        // Only the first argument is read. A null or empty list gives null here, so even a zero
        // result code then passes a null token.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        long resultCode = commandResult.getResultCode();
        // Putting the literal first keeps a null command from throwing.
        if ("register".equals(mCommand)) {
            // a failed registration reports a null token
            String regId = resultCode == 0 ? cmdArg1 : null;
            // The token is handed over before the looked-up receiver sees the result.
            com.netease.nimlib.mixpush.c.c.a(5).a(regId);
            MiPushMessageReceiver miPushMessageReceiver = com.netease.nimlib.mixpush.a.a.a(context);
            if (miPushMessageReceiver != null) {
                miPushMessageReceiver.onReceiveRegisterResult(context, commandResult);
            }
        }
    }
}
