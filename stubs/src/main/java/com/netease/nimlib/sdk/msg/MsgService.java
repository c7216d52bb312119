// Stand-in for the NIM IM/AV-chat SDK: sending custom notifications.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.apt.annotation.NIMService;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.service.ServiceMarker;

@ServiceMarker
@NIMService("消息服务")
public interface MsgService {
    InvocationFuture<Void> sendCustomNotification(CustomNotification notification);
}
