// Stand-in for the NIM IM/AV-chat SDK: the client's online status.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, LOGINING, LOGINED, KICKOUT, PWD_ERROR;

    /** A status after which the client does not log in again by itself. */
    public boolean wontAutoLogin() {
        return this == KICKOUT || this == PWD_ERROR;
    }
}
