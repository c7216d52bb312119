/*
 * Declares a single callback that receives a response as a String.
 */
package com.netease.basiclib.socket;

public interface Subscriber {
    void onReceive(String response);
}
