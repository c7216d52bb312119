// Stand-in for the base library of the Qiyu customer-service SDK: reads a field of a JSON object, with null or 0 when
// it is missing.
package com.qiyukf.basesdk.utils;

import org.json.JSONObject;

public final class JsonHelper {
    private JsonHelper() {
    }

    public static String getString(JSONObject json, String key) {
        return json == null || !json.has(key) || json.isNull(key) ? null : json.optString(key);
    }

    public static long getLong(JSONObject json, String key) {
        return json == null ? 0L : json.optLong(key, 0L);
    }
}
