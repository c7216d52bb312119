/*
 * Describes a request to a fixed absolute URL that carries three query parameters, login_id,
 * login_token and deviceId, taken unchanged from the constructor arguments.
 */
package com.netease.basiclib.socket.request;

import okhttp3.HttpUrl;

import plugin.webview.ApiRequest;

public class TokenRequest extends ApiRequest {

    private String id;
    private String token;
    private String deviceId;

    public TokenRequest(String id, String token,String deviceId) {
        this.id = id;
        this.token = token;
        this.deviceId = deviceId;
    }

    @Override
    public String getPath() {
        return "https://api.example/push/getToken";
    }

    @Override
    public void get(HttpUrl.Builder builder) {
        // The calls can be chained because each addQueryParameter returns the same builder, and
        // the parameters are added in this order.
        builder.addQueryParameter("login_id", id)
        .addQueryParameter("login_token", token)
        .addQueryParameter("deviceId", deviceId);
    }
}
