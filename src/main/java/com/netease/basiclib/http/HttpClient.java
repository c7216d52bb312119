/*
 * Process-wide singleton whose newCall passes each request to ApiClient's shared instance and
 * returns that okhttp Call unchanged.
 */
package com.netease.basiclib.http;

import okhttp3.Call;

import plugin.webview.ApiClient;
import plugin.webview.BaseRequestBuilder;

/** ApiClient 的另一名称。 */
public class HttpClient {

    private static final HttpClient INSTANCE = new HttpClient();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public Call newCall(BaseRequestBuilder request) {
        return ApiClient.getInstance().newCall(request);
    }
}
