/*
 * Holds a session's turn and proxy IP strings and is passed to Netlib.sessionInfo; reset returns
 * both to empty.
 */
package com.netease.nrtc.net;

import com.netease.nrtc.base.annotation.Keep;

@Keep
public class NetSessionInfo {
    @Keep
    public String turnIp = "";
    @Keep
    public String proxyIp = "";

    @Keep
    public void reset() {
        turnIp = "";
        proxyIp = "";
    }
}
