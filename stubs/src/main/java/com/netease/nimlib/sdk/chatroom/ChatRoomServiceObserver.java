// Stand-in for the NIM IM/AV-chat SDK: observers of chat-room messages.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.apt.annotation.NIMService;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.service.ServiceMarker;

import java.util.List;

@ServiceMarker
@NIMService("聊天室服务观察者")
public interface ChatRoomServiceObserver {
    void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register);
}
