// Stand-in for the NIM IM/AV-chat SDK: network figures of a call peer.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatNetworkStats {
    public int audioLostRate;
    public int videoLostRate;
    public int rtt;
}
