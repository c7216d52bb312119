// Stand-in for the NIM IM/AV-chat SDK (obfuscated name): JSON read/write helpers.
package com.netease.nimlib.r;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class e {
    private e() {
    }

    public static long a(JSONObject json, String key) {
        return json == null ? 0 : json.optLong(key);
    }

    public static void a(JSONObject json, String key, long value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
            // key is never null here
        }
    }

    public static Map<String, String> a(JSONObject json) {
        Map<String, String> map = new HashMap<>();
        if (json != null) {
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
        }
        return map;
    }
}
