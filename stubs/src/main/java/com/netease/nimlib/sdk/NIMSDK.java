// Stand-in for the NIM IM/AV-chat SDK: shortcut to its services.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;

public final class NIMSDK {
    private NIMSDK() {
    }

    public static AuthService getAuthService() {
        return NIMClient.getService(AuthService.class);
    }
}
