// Stand-in for the NIM IM/AV-chat SDK: a control command the peer sent during a call.
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;

public class AVChatControlEvent extends AVChatCommonEvent {
    private final byte controlCommand;

    public AVChatControlEvent(long chatId, String account, AVChatType chatType, byte controlCommand) {
        super(null, chatId, account, chatType);
        this.controlCommand = controlCommand;
    }

    public byte getControlCommand() {
        return controlCommand;
    }
}
