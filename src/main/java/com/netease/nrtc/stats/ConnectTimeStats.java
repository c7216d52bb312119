/*
 * Holds connection timestamps and reports the signalling and connect durations once per update:
 * fillJson writes only while dirty is set, then clears it.
 */
package com.netease.nrtc.stats;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConnectTimeStats implements JsonReporter {
    public long startTimeMs;
    public long signalledTimeMs;
    public long connectedTimeMs;
    public boolean dirty = false;

    public final int getSignallingTime() {
        // The span is cast to int before clamping, so a negative span reports 0; for example,
        // start 1000 with signalled 0 gives 0.
        return Math.max((int) (signalledTimeMs - startTimeMs), 0);
    }

    public final int getConnectTime() {
        return Math.max((int) (connectedTimeMs - signalledTimeMs), 0);
    }

    @Override
    public final void fillJson(JSONObject output) throws JSONException {
        if (dirty) {
            dirty = false;

            output.put("signalling_time", getSignallingTime());
            output.put("connect_time", getConnectTime());
        }
    }
}
