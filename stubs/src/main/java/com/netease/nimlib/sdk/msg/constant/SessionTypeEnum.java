// Stand-in for the NIM IM/AV-chat SDK: the kind of session a message belongs to.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    None, P2P, Team, System, ChatRoom
}
