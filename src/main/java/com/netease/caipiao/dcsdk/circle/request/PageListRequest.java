/*
 * Sends a GET for the page list of the app key, with a filter flag in the query, and hands the
 * reply to PageListCallback asynchronously. fetchPages switches page config off first, so it stays
 * off until a successful reply turns it back on.
 */
package com.netease.caipiao.dcsdk.circle.request;

import com.netease.caipiao.dcsdk.Sprite;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class PageListRequest {

    private static OkHttpClient httpClient;

    private String appKey;
    private boolean filter = false;
    private String query;

    private PageListRequest(String appKey, boolean filter) {
        this.appKey = appKey;
        this.filter = filter;
        // For example, app key "abc" with filter true gives "?appkey=abc&filter=true".
        this.query = String.format("?%s=%s&%s=%s", "appkey", this.appKey, "filter", String.valueOf(this.filter));
    }

    public static void fetchPages(boolean filter) {
        Sprite.getInstance().setEnablePageConfig(false);
        PageListRequest request = new PageListRequest(Sprite.getInstance().getAppKey(), filter);
        request.enqueueRequest();
    }

    public void enqueueRequest() {
        if (httpClient == null) {
            // One client, created lazily and shared by every request.
            httpClient = new OkHttpClient();
        }
        Request request = new Request.Builder()
                .url("https://collector.example/view/page/list" + query)
                .get()
                .build();
        httpClient.newCall(request).enqueue(new PageListCallback(this));
    }

}
