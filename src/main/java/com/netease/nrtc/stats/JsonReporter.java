/*
 * Contract for objects that add their own fields to a shared JSON report.
 */
package com.netease.nrtc.stats;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonReporter {
    void fillJson(JSONObject output) throws JSONException;
}
