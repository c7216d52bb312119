// Stand-in for the NIM IM/AV-chat SDK: the process-wide context and app key the SDK keeps once NIMClient.init runs.
package com.netease.nimlib;

import android.content.Context;

public final class NimContext {
    private static Context context;
    private static String appKey;

    private NimContext() {
    }

    public static void set(Context ctx, String key) {
        context = ctx == null ? null : ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        appKey = key;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppKey() {
        return appKey;
    }
}
