// Stand-in for the NIM IM/AV-chat SDK: another client of the same account that is online.
package com.netease.nimlib.sdk.auth;

public interface OnlineClient {
    int getClientType();
}
