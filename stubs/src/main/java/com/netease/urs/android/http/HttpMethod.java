/*
 * Stand-in for the URS login SDK's HTTP library: a request method and its name on the wire.
 */
package com.netease.urs.android.http;

public enum HttpMethod {
    GET("GET"), POST("POST");

    public final String name;

    HttpMethod(String name) {
        this.name = name;
    }
}
