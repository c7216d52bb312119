// Stand-in for the NIM IM/AV-chat SDK: a named multi-user AV room.
package com.netease.nimlib.sdk.avchat.model;

import java.io.Serializable;

public interface AVChatChannelInfo extends Serializable {
    String getChannelName();

    String getExtra();
}
