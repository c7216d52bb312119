/*
 * Process-wide singleton whose fromJson forwards to JsonParser's shared instance and returns
 * whatever that parser produces.
 */
package com.netease.basiclib.json;

import plugin.webview.JsonParser;

/** JsonParser 的另一名称。 */
public class JsonUtils {

    private static final JsonUtils INSTANCE = new JsonUtils();

    public static JsonUtils getInstance() {
        return INSTANCE;
    }

    public <T> T fromJson(String json, Class<T> clazz) {
        return JsonParser.getInstance().fromJson(json, clazz);
    }
}
