/*
 * Routes calls from a web page's script to native handler objects and answers each call through a
 * callback carrying the page's callbackId. The constructor reads a properties asset that maps
 * handler names to class names. onPageLoaded injects a script that defines LDJSBridge, whose call
 * method turns each call into a jsbridge URL loaded by a hidden iframe. handleBridgeUrl splits
 * that URL into handler name (host), action (first path segment), callback id and JSON params.
 * getHandler creates the named handler by reflection on first use and caches it, and every failure
 * to resolve, parse or execute is reported through the callback as an error.
 */
package plugin.webview;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The JS bridge of a web page. Its handlers are named in an asset (lines "name=class"). A page calls
 * LDJSBridge.call(handler, action, params, callback), which loads
 * "jsbridge://&lt;handler&gt;/&lt;action&gt;?callbackId=&lt;id&gt;&amp;params=&lt;json&gt;"; the web view hands that URL to
 * handleBridgeUrl. LDJSBridge is put into each page when it has loaded.
 */
public class JsBridgeService {
    private static final String TAG = "JsBridgeService";

    /**
     * The script returns early if LDJSBridge already exists, so injecting it on every page load
     * keeps the counter and any pending callbacks. Each call takes the next id as a string (the
     * first is "1") and stores the page callback under it. callback(id, code, result) deletes the
     * entry before invoking it, so a callback fires at most once. Params default to {} and are
     * sent as URL-encoded JSON, and the iframe is removed on the next tick.
     */
    private static final String BRIDGE_SCRIPT = "javascript:(function(){if(window.LDJSBridge)return;var n=0,cbs={};"
            + "window.LDJSBridge={call:function(h,a,p,cb){var id=String(++n);if(cb)cbs[id]=cb;"
            + "var f=document.createElement('iframe');f.style.display='none';"
            + "f.src='jsbridge://'+h+'/'+a+'?callbackId='+id+'&params='+encodeURIComponent(JSON.stringify(p||{}));"
            + "document.documentElement.appendChild(f);setTimeout(function(){f.parentNode.removeChild(f);},0);},"
            + "callback:function(id,code,result){var cb=cbs[id];delete cbs[id];if(cb)cb(code,result);}};"
            + "document.dispatchEvent(new Event('LDJSBridgeReady'));})()";

    private final View webView;
    private final WebViewHost host;
    private final Properties handlerClasses = new Properties();
    private final Map<String, JsHandler> handlers = new HashMap<>();

    public JsBridgeService(View webView, WebViewHost host, String configAsset) {
        this.webView = webView;
        this.host = host;
        try {
            InputStream in = host.getContext().getAssets().open(configAsset);
            try {
                handlerClasses.load(in);
            } finally {
                // Closing happens in finally, so the stream is released even when load throws.
                in.close();
            }
        } catch (IOException e) {
            // A missing or unreadable asset is only logged, which leaves handlerClasses empty, so
            // every later call is answered as an unknown bridge call.
            Log.e(TAG, "no bridge config " + configAsset, e);
        }
    }

    public void onPageLoaded() {
        WebViewCallback.loadUrl(webView, BRIDGE_SCRIPT);
    }

    public void handleBridgeUrl(String url) {
        Uri uri = Uri.parse(url);
        String name = uri.getHost();
        String action = uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0);
        // The callback is built before any check, so rejected calls still answer the page under
        // its callbackId, which is null when the query lacks it.
        WebViewCallback callback = new WebViewCallback(webView, uri.getQueryParameter("callbackId"));
        JsHandler handler = getHandler(name);
        if (handler == null || action == null) {
            callback.error("unknown bridge call: " + name + "/" + action);
            return;
        }
        JSONObject params;
        try {
            String json = uri.getQueryParameter("params");
            // getQueryParameter decodes the value, so "params=%7B%22a%22%3A1%7D" becomes {"a":1}.
            // A missing or empty value becomes an empty object.
            params = TextUtils.isEmpty(json) ? new JSONObject() : new JSONObject(json);
        } catch (JSONException e) {
            callback.error("bad params: " + e.getMessage());
            return;
        }
        // A false return means the handler exists but doesn't know the action, and it gets the
        // same message as an unknown handler.
        if (!handler.execute(action, new JsRequest(params), callback)) {
            callback.error("unknown bridge call: " + name + "/" + action);
        }
    }

    /**
     * Checks the cache first and then the config; a URL with no host gives a null name, so no
     * class is found and the result is null. The class is built through its no-argument
     * constructor, handed the host as activityInterface, and cached only on success, so a class
     * that fails is retried and logged again on each call.
     */
    private JsHandler getHandler(String name) {
        JsHandler handler = handlers.get(name);
        String className = name == null ? null : handlerClasses.getProperty(name);
        if (handler == null && className != null) {
            try {
                handler = (JsHandler) Class.forName(className.trim()).newInstance();
                handler.activityInterface = host;
                handlers.put(name, handler);
            } catch (Exception e) {
                Log.e(TAG, "cannot make bridge handler " + className, e);
            }
        }
        return handler;
    }
}
