/*
 * Stand-in for the URS login SDK (NetEase sign-in service): the SDK's asynchronous HTTP calls, here only
 * the callback that receives their answer or error.
 */
package com.netease.loginapi.http;

import com.netease.loginapi.expose.URSException;

public class AsyncHttpComms {

    public interface AsyncCommsCallback {
        void onSuccess(Object response, URSHttp.AsyncCommsBuilder builder, int requestCode, Object tag);

        void onError(URSException e, URSHttp.AsyncCommsBuilder builder, int requestCode, Object tag);
    }
}
