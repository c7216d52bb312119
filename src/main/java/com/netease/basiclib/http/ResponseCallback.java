/*
 * Subclass that adds nothing; the constructor passes the response class straight to the plugin
 * callback.
 */
package com.netease.basiclib.http;

/** plugin.webview.ResponseCallback 的另一名称。 */
public abstract class ResponseCallback<T> extends plugin.webview.ResponseCallback<T> {

    public ResponseCallback(Class<T> clazz) {
        super(clazz);
    }
}
