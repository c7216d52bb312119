/*
 * Holds the node and retMsg string fields on top of the basic response type; they are reached only
 * through plain getters and setters.
 */
package com.netease.basiclib.socket.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;

public class SocketPushAddressResponse extends ZwwBasicResponse {

    private String node;
    private String retMsg;

    public String getNode() {
        return node;
    }

    public void setNode(String node) {
        this.node = node;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }
}
