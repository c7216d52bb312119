/*
 * Appends one finished session to the queue kept in the shared preferences file, and reads back
 * the last send time and the send interval.
 */
package com.netease.galaxy;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Finished sessions waiting to be sent, kept as a JSON array in the preferences; the oldest are
 * dropped beyond 50.
 */
final class PendingStore {

    static void savePending(Context context, String sessionData) {
        SharedPreferences prefs = GalaxyUtils.getPreferences(context);
        JSONArray pending;
        try {
            pending = new JSONArray(prefs.getString(PrefKeys.keyThree, "[]"));
        } catch (JSONException e) {
            // A corrupt stored value is replaced by an empty array, which discards whatever was
            // there.
            pending = new JSONArray();
        }
        try {
            pending.put(new JSONObject(sessionData));
        } catch (JSONException e) {
            // Session text that isn't a JSON object is dropped, and the stored queue stays as it
            // was.
            return;
        }
        JSONArray kept = new JSONArray();
        // The copy starts at length minus 50, so with 53 entries it keeps indices 3 to 52.
        for (int i = Math.max(0, pending.length() - 50); i < pending.length(); i++) {
            kept.put(pending.opt(i));
        }
        prefs.edit().putString(PrefKeys.keyThree, kept.toString()).commit();
    }

    static long getLastSendTime(Context context) {
        return GalaxyUtils.getPreferences(context).getLong(PrefKeys.LAST_SEND_TIME, 0);
    }

    static long getSendInterval() {
        return Galaxy2.getSendInterval();
    }
}
