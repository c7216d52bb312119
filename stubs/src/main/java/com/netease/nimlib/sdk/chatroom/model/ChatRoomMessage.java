// Stand-in for the NIM IM/AV-chat SDK: a text message in a chat room.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;

public class ChatRoomMessage implements Serializable {
    private final String sessionId;
    private final String content;
    private String fromAccount;
    private long time;

    public ChatRoomMessage(String sessionId, String content) {
        this.sessionId = sessionId;
        this.content = content;
        this.time = System.currentTimeMillis();
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getContent() {
        return content;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public long getTime() {
        return time;
    }
}
