/*
 * Same single-callback shape as Subscriber: receives a response String.
 */
package com.netease.basiclib.socket;

public interface TopicSubscriber {
    void onReceive(String response);
}
