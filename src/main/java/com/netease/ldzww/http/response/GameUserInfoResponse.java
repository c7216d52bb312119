/*
 * Adds one GameUserInfo payload, ret, to ZwwBasicResponse; getRet returns null until setRet stores
 * a value.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.GameUserInfo;

public class GameUserInfoResponse extends ZwwBasicResponse {
    private GameUserInfo ret;

    public GameUserInfo getRet() {
        return ret;
    }

    public void setRet(GameUserInfo ret) {
        this.ret = ret;
    }
}
