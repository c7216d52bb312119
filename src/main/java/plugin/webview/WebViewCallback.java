package plugin.webview;

import android.view.View;
import android.webkit.WebView;

import com.netease.ntespm.ntespmweb.tbswebview.TbsLDJSCallbackContext;

import org.json.JSONObject;

/**
 * Answers one JS bridge call: runs LDJSBridge.callback(callbackId, code, result) in the page,
 * code 0 with the handler's result, 1 with the bridge's error message. The page is in a system or an X5 web view.
 */
public class WebViewCallback implements TbsLDJSCallbackContext {
    private final View webView;
    private final String callbackId;

    public WebViewCallback(View webView, String callbackId) {
        this.webView = webView;
        this.callbackId = callbackId;
    }

    public void respond(Object result) {
        send(0, result);
    }

    @Override
    public void success(Object result) {
        respond(result);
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
                loadUrl(webView, js);
            }
        });
    }

    static void loadUrl(View webView, String url) {
        if (webView instanceof WebView) {
            ((WebView) webView).loadUrl(url);
        } else {
            ((com.tencent.smtt.sdk.WebView) webView).loadUrl(url);
        }
    }
}
