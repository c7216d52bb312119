/*
 * Adds one AliPayParams payload, ret, to ZwwBasicResponse; ret is null until setRet stores a
 * value.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.AliPayParams;

public class AliPayParamsResponse extends ZwwBasicResponse {
    private AliPayParams ret;

    public AliPayParams getRet() {
        return ret;
    }

    public void setRet(AliPayParams ret) {
        this.ret = ret;
    }
}
