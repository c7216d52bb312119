// Stand-in for the NIM IM/AV-chat SDK: a call event that names the call and the peer (e.g. a hang-up).
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import java.io.Serializable;

public class AVChatCommonEvent implements Serializable {
    private final AVChatEventType event;
    private final long chatId;
    private final String account;
    private final AVChatType chatType;

    public AVChatCommonEvent(AVChatEventType event, long chatId, String account, AVChatType chatType) {
        this.event = event;
        this.chatId = chatId;
        this.account = account;
        this.chatType = chatType;
    }

    public AVChatEventType getEvent() {
        return event;
    }

    public long getChatId() {
        return chatId;
    }

    public String getAccount() {
        return account;
    }

    public AVChatType getChatType() {
        return chatType;
    }
}
