// Stand-in for the NIM IM/AV-chat SDK: the pending answer of an SDK request.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
