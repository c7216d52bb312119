package plugin.webview;

/**
 * The parameters of one JS bridge call as the X5 container's handlers read them; the bridge hands
 * them a JsRequest.
 */
public interface JsParams {

    Object get(String key);

    Object get(String key, Object defaultValue);
}
