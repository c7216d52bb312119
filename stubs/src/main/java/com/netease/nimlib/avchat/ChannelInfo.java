// Stand-in for the NIM IM/AV-chat SDK: a named multi-user AV room that the client created.
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;

public class ChannelInfo implements AVChatChannelInfo {
    private final String channelName;
    private final String extra;

    public ChannelInfo(String channelName, String extra) {
        this.channelName = channelName;
        this.extra = extra;
    }

    @Override
    public String getChannelName() {
        return channelName;
    }

    @Override
    public String getExtra() {
        return extra;
    }
}
