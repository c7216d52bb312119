// Stand-in for the NIM IM/AV-chat SDK (obfuscated name): per push service (5 Xiaomi, 7 Meizu) it keeps the device
// token the service registered, and opens the app when the user taps one of the SDK's own push notifications.
package com.netease.nimlib.mixpush.c;

import android.content.Context;
import android.content.Intent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class c {
    private static final Map<Integer, c> HANDLERS = new ConcurrentHashMap<>();

    private final int type;
    private volatile String token;

    private c(int type) {
        this.type = type;
    }

    public static c a(int type) {
        c handler = HANDLERS.get(type);
        if (handler == null) {
            HANDLERS.put(type, new c(type));
            handler = HANDLERS.get(type);
        }
        return handler;
    }

    /** Keeps the token the push service registered (null after a failed registration). */
    public void a(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    /** The user tapped an SDK push notification: open the app's launcher activity with the payload as extras. */
    public void a(Context context, Object payload) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        if (payload instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) payload).entrySet()) {
                intent.putExtra(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
