// Stand-in for the NRTC real-time AV engine: figures of a peer's session when it leaves.
package com.netease.nrtc.sdk.common.statistics;

public class RtcStats {
    public long rxBytes;
    public long txBytes;
    public int duration;
}
