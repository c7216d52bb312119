/*
 * Adds one String payload, ret, to ZwwBasicResponse; it stays null until setRet is called.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;

public class CommonStringResponse extends ZwwBasicResponse {
    private String ret;

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }
}
