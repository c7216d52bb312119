/*
 * Adds a List<String> payload, ret, to ZwwBasicResponse; setRet keeps the given list reference
 * itself.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;

import java.util.List;

public class ExchangeCoinsResponse extends ZwwBasicResponse {
    private List<String> ret;

    public List<String> getRet() {
        return ret;
    }

    public void setRet(List<String> ret) {
        this.ret = ret;
    }
}
