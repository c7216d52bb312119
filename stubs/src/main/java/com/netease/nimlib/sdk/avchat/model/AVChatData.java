// Stand-in for the NIM IM/AV-chat SDK: an AV call as the app sees it.
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import java.io.Serializable;

public interface AVChatData extends Serializable {
    long getChatId();

    String getAccount();

    AVChatType getChatType();

    String getExtra();
}
