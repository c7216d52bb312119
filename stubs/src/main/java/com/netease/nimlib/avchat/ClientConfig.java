// Stand-in for the NIM IM/AV-chat SDK: the client's call parameters that go with call/accept/reject requests.
package com.netease.nimlib.avchat;

public final class ClientConfig {
    private static final ClientConfig INSTANCE = new ClientConfig();

    private ClientConfig() {
    }

    public static ClientConfig getInstance() {
        return INSTANCE;
    }

    /** Call parameters as JSON; the stand-in sends no codec or device preferences. */
    public String getCallParams() {
        return "{}";
    }
}
