// Stand-in for the NIM IM/AV-chat SDK: the signalling requests of AV calls (call, accept, reject, hang up, rooms).
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;

import java.util.Vector;

public interface AVChatService {
    AbortableFuture<ChatInfo> call(String account, AVChatType type, AVChatNotifyOption option, String callParams);

    InvocationFuture<Void> accept(ChatInfo info, String callParams);

    InvocationFuture<Void> reject(ChatInfo info, String callParams);

    InvocationFuture<Void> hangUp(long chatId);

    InvocationFuture<Void> sendControlCommand(long chatId, byte command);

    InvocationFuture<Void> sendKeepCallingNotifyToIOS(ChatInfo info);

    void queryUserAccountUidMapping(String roomName, Vector<Long> uids);

    InvocationFuture<ChannelInfo> createChannelByName(String name, boolean webRtcCompat, String extra);

    AbortableFuture<ChatInfo> joinChannelByName(String name, boolean liveMode, String callParams);
}
