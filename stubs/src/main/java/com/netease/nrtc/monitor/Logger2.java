// Stand-in for the NRTC real-time AV engine: marks the start of a logged activity (network detection).
package com.netease.nrtc.monitor;

import com.netease.nrtc.base.Trace;

public final class Logger2 {
    public static final String NET_DETECT = "net_detect";

    private Logger2() {
    }

    public static void mark(String what) {
        Trace.info("Logger2", "mark " + what);
    }
}
