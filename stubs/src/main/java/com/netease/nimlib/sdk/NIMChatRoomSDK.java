// Stand-in for the NIM IM/AV-chat SDK: shortcut to the chat-room service.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.chatroom.ChatRoomService;

public final class NIMChatRoomSDK {
    private NIMChatRoomSDK() {
    }

    public static ChatRoomService getChatRoomService() {
        return NIMClient.getService(ChatRoomService.class);
    }
}
