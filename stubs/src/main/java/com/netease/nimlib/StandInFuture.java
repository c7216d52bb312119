// Stand-in for the NIM IM/AV-chat SDK: the answer of an in-memory request. The stand-in decides the outcome when
// the request is made; the callback gets it as soon as it is set (unless the request was aborted).
package com.netease.nimlib;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

public final class StandInFuture<T> implements AbortableFuture<T> {
    private final int code;
    private final T result;
    private final Throwable exception;
    private boolean aborted;
    private boolean delivered;

    private StandInFuture(int code, T result, Throwable exception) {
        this.code = code;
        this.result = result;
        this.exception = exception;
    }

    public static <T> StandInFuture<T> success(T result) {
        return new StandInFuture<>(200, result, null);
    }

    public static <T> StandInFuture<T> failed(int code) {
        return new StandInFuture<>(code, null, null);
    }

    public static <T> StandInFuture<T> exception(Throwable e) {
        return new StandInFuture<>(0, null, e);
    }

    @Override
    public synchronized void setCallback(RequestCallback<T> callback) {
        if (callback == null || aborted || delivered) {
            return;
        }
        delivered = true;
        if (exception != null) {
            callback.onException(exception);
        } else if (code == 200) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(code);
        }
    }

    @Override
    public synchronized boolean abort() {
        if (delivered) {
            return false;
        }
        aborted = true;
        return true;
    }
}
