// Stand-in for the NIM IM/AV-chat SDK: a pending answer that the caller may abort.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
