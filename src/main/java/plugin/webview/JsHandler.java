package plugin.webview;

/**
 * One named handler of the JS bridge (a line of the bridge's config). The bridge hands it every
 * call "jsbridge://&lt;handler&gt;/&lt;action&gt;" made by the page; it answers through the callback and
 * returns false for an action it doesn't know.
 */
public abstract class JsHandler {
    protected WebViewHost activityInterface;

    public abstract boolean execute(String action, JsRequest req, WebViewCallback callback);
}
