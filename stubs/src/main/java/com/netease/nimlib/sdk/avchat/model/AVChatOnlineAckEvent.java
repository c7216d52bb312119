// Stand-in for the NIM IM/AV-chat SDK: another client of the same account answered an incoming call.
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;

public class AVChatOnlineAckEvent extends AVChatCommonEvent {
    private final byte clientType;

    public AVChatOnlineAckEvent(AVChatEventType event, long chatId, String account, byte clientType) {
        super(event, chatId, account, null);
        this.clientType = clientType;
    }

    public byte getClientType() {
        return clientType;
    }
}
