package plugin.webview;

import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Answers one JS bridge call: runs LDJSBridge.callback(callbackId, code, result) in the page,
 * code 0 with the handler's result, 1 with the bridge's error message.
 */
public class WebViewCallback {
    private final WebView webView;
    private final String callbackId;

    public WebViewCallback(WebView webView, String callbackId) {
        this.webView = webView;
        this.callbackId = callbackId;
    }

    public void respond(Object result) {
        send(0, result);
    }

    public void error(String message) {
        send(1, message);
    }

    private void send(int code, Object result) {
        if (webView == null || callbackId == null) {
            return;
        }
        String value = result instanceof String ? JSONObject.quote((String) result) : String.valueOf(result);
        final String js = "javascript:window.LDJSBridge&&LDJSBridge.callback(" + JSONObject.quote(callbackId)
                + "," + code + "," + value + ")";
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(js);
            }
        });
    }
}
