/*
 * Stand-in for the URS login SDK (NetEase sign-in service): an object SJson tells once it has filled it.
 */
package com.netease.loginapi.util.json;

public interface PostParseCallback {
    void onPostParse();
}
