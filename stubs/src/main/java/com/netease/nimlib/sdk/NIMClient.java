// Stand-in for the NIM IM/AV-chat SDK: its entry point. init() keeps the context and options (and logs in with the
// given LoginInfo); getService() hands out the in-memory services of com.netease.nimlib.StandInServer.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.NimContext;
import com.netease.nimlib.StandInServer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

public final class NIMClient {
    private static SDKOptions options = SDKOptions.DEFAULT;

    private NIMClient() {
    }

    public static void init(Context context, LoginInfo info, SDKOptions sdkOptions) {
        options = sdkOptions != null ? sdkOptions : SDKOptions.DEFAULT;
        NimContext.set(context, options.appKey);
        if (info != null) {
            getService(AuthService.class).login(info);
        }
    }

    public static SDKOptions getOptions() {
        return options;
    }

    public static StatusCode getStatus() {
        return StandInServer.getStatus();
    }

    public static <T> T getService(Class<T> clazz) {
        return StandInServer.getService(clazz);
    }
}
