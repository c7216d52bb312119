// Stand-in for the NRTC real-time AV engine: told when the device's network type (NetworkUtils.TYPE_*) changes.
package com.netease.nrtc.utility.network;

public interface NetworkStateListener {
    void onNetworkTypeChanged(int type);
}
