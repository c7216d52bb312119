// Stand-in for the NIM IM/AV-chat SDK (obfuscated name): the SDK options and context that NIMClient.init kept.
package com.netease.nimlib;

import android.content.Context;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;

public final class b_2 {
    private b_2() {
    }

    public static SDKOptions f() {
        return NIMClient.getOptions();
    }

    public static Context c() {
        return NimContext.getContext();
    }
}
