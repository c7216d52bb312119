/*
 * Copies each top-level key and its value from a JSONObject into a new HashMap, keeping nested
 * objects and arrays as they are rather than converting them.
 */
package com.netease.nrtc.base;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    // 将JSONObject对象转换成Map集合
    public static Map<String, Object> toMap(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys;
        // A null input yields an empty map, not null.
        if (json != null) {
            try {
                for (keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    Object value = json.get(key);
                    if (value == null) {
                        continue;
                    }
                    map.put(key, value);
                }
            } catch (JSONException e) {
                // A JSONException ends the loop, and the map keeps only the entries copied before
                // it.
                e.printStackTrace();
            }
        }
        return map;
    }
}
