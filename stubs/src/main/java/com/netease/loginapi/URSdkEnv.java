/*
 * Stand-in for the URS login SDK (NetEase sign-in service): what a capability is set up with.
 */
package com.netease.loginapi;

import android.content.Context;

public class URSdkEnv {
    private final Context context;

    URSdkEnv(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
