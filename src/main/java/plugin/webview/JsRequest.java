package plugin.webview;

import org.json.JSONObject;

/**
 * The parameters of one JS bridge call, read from the JSON object the page sent.
 */
public class JsRequest implements JsParams {
    private final JSONObject params;

    public JsRequest(JSONObject params) {
        this.params = params == null ? new JSONObject() : params;
    }

    @Override
    public Object get(String key) {
        return get(key, null);
    }

    @Override
    public Object get(String key, Object defaultValue) {
        Object value = params.opt(key);
        return value == null || value == JSONObject.NULL ? defaultValue : value;
    }
}
