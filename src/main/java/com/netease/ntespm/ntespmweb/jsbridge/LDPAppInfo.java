/*
 * Answers the page's "isAppInstalled" call with 1 every time, without reading the request; any
 * other action returns false as unhandled.
 */
package com.netease.ntespm.ntespmweb.jsbridge;

import plugin.webview.JsHandler;
import plugin.webview.JsRequest;
import plugin.webview.WebViewCallback;

public class LDPAppInfo extends JsHandler {

    @Override
    public boolean execute(String action, JsRequest req, WebViewCallback callback) {
        boolean handled = true;

        if (action.equals("isAppInstalled")) {
            callback.respond(1);
        } else {
            handled = false;
        }

        return handled;
    }
}
