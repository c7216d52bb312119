/*
 * Adds one FindRoomByGoods payload, ret, to ZwwBasicResponse; getRet returns null until setRet
 * stores a value.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.FindRoomByGoods;

public class FindRoomByGoodsResponse extends ZwwBasicResponse {
    private FindRoomByGoods ret;

    public FindRoomByGoods getRet() {
        return ret;
    }

    public void setRet(FindRoomByGoods ret) {
        this.ret = ret;
    }
}
