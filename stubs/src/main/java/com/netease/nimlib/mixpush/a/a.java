// Stand-in for the NIM IM/AV-chat SDK (obfuscated name): finds the app's own mixed-push receiver, i.e. the receiver
// declared in the manifest whose class extends MiPushMessageReceiver / MeiZuPushReceiver (none: null).
package com.netease.nimlib.mixpush.a;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.netease.nimlib.sdk.mixpush.MeiZuPushReceiver;
import com.netease.nimlib.sdk.mixpush.MiPushMessageReceiver;

public final class a {
    private a() {
    }

    public static MiPushMessageReceiver a(Context context) {
        return find(context, MiPushMessageReceiver.class);
    }

    public static MeiZuPushReceiver c(Context context) {
        return find(context, MeiZuPushReceiver.class);
    }

    private static <T> T find(Context context, Class<T> type) {
        if (context == null) {
            return null;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS);
            if (info.receivers == null) {
                return null;
            }
            for (ActivityInfo receiver : info.receivers) {
                Class<?> clazz = Class.forName(receiver.name, false, context.getClassLoader());
                if (type.isAssignableFrom(clazz)) {
                    return type.cast(clazz.newInstance());
                }
            }
        } catch (Exception e) {
            // no usable receiver
        }
        return null;
    }
}
