// Stand-in for the NIM IM/AV-chat SDK: log in and out of the IM server.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.apt.annotation.NIMService;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.service.ServiceMarker;

@ServiceMarker
@NIMService("用户认证服务")
public interface AuthService {
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
