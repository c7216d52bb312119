/*
 * Wraps an integer status into a JSON object of the form {"result": n} for returning over the JS
 * bridge.
 */
package com.netease.ntespm.ntespmweb.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSBridge通用工具类
 */
public class JsUtils {
    public static JSONObject wrapResult(int result) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", result);
        } catch (JSONException e) {
        }
        return jsonObject;
    }
}
