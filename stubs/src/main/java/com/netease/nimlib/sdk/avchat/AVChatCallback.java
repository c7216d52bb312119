// Stand-in for the NIM IM/AV-chat SDK: the answer to an AV-chat request.
package com.netease.nimlib.sdk.avchat;

public interface AVChatCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
