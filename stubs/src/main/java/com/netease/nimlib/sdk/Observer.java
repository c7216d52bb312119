// Stand-in for the NIM IM/AV-chat SDK: an observer that the SDK calls with each event it is registered for.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
