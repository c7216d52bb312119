/*
 * Adds one SignReward payload, ret, to ZwwBasicResponse; it stays null until setRet is called.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.SignReward;

public class ExecuteSignTaskResponse extends ZwwBasicResponse {
    private SignReward ret;

    public SignReward getRet() {
        return ret;
    }

    public void setRet(SignReward ret) {
        this.ret = ret;
    }
}
