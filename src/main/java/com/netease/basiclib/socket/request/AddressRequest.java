/*
 * Describes a request whose URL is a fixed absolute address and whose only query parameter is the
 * device id given at construction.
 */
package com.netease.basiclib.socket.request;

import okhttp3.HttpUrl;

import plugin.webview.ApiRequest;

public class AddressRequest extends ApiRequest {

    private String deviceId;

    public AddressRequest(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String getPath() {
        return "http://push.example/node";
    }

    @Override
    public void get(HttpUrl.Builder builder) {
        builder.addQueryParameter("deviceId", deviceId);
    }
}
