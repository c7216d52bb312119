/*
 * Stand-in for the URS login SDK (NetEase sign-in service): the answer of a URSdk request, delivered on
 * the main thread.
 */
package com.netease.loginapi.expose;

public interface URSAPICallback {
    void onSuccess(URSAPI api, Object result, Object tag);

    /** errorType is one of URSException's types, errorCode the server's or the SDK's code. */
    void onError(URSAPI api, int errorType, int errorCode, Object errorDesc, Object tag);
}
