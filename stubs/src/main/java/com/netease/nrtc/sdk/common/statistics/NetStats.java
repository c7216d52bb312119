// Stand-in for the NRTC real-time AV engine: network figures of a call peer.
package com.netease.nrtc.sdk.common.statistics;

public class NetStats {
    public int audioLostRate;
    public int videoLostRate;
    public int rtt;
}
