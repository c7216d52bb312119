/*
 * Adds one EnterRoomInfo payload, ret, to ZwwBasicResponse; getRet returns null until setRet
 * stores a value.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.EnterRoomInfo;

public class EnterRoomResponse extends ZwwBasicResponse {
    private EnterRoomInfo ret;

    public EnterRoomInfo getRet() {
        return ret;
    }

    public void setRet(EnterRoomInfo ret) {
        this.ret = ret;
    }
}
