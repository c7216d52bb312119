// Stand-in for the NRTC real-time AV engine: the current network type of the engine's application context.
package com.netease.nrtc.utility;

import com.netease.nrtc.engine.impl.SdkState;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static int getNetworkType() {
        return com.netease.nrtc.utility.network.NetworkUtils.getNetworkType(SdkState.appContext);
    }
}
