package com.netease.ntespm.ntespmweb.tbswebview;

import plugin.webview.JsHandler;
import plugin.webview.JsParams;
import plugin.webview.JsRequest;
import plugin.webview.WebViewCallback;

/**
 * One named handler of the X5 container's JS bridge (a line of tbsjsbridge.cfg): a JsHandler that
 * reads the call as JsParams and answers through a TbsLDJSCallbackContext.
 */
public abstract class TbsLDJSPlugin extends JsHandler {

    public abstract boolean execute(String action, JsParams params, TbsLDJSCallbackContext callbackContext);

    @Override
    public boolean execute(String action, JsRequest req, WebViewCallback callback) {
        return execute(action, (JsParams) req, (TbsLDJSCallbackContext) callback);
    }
}
