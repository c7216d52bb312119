/*
 * Receives the fetched case list as JSON, each entry holding only a case ID and flag.
 */
package com.netease.abtest;

public interface  ABTestDataSDKCallback {
    void onNewList(String json);
}
