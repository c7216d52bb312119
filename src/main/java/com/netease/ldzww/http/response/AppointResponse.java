/*
 * Adds one AheadNum payload, ret, to ZwwBasicResponse; getRet returns null until setRet runs.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.AheadNum;

public class AppointResponse extends ZwwBasicResponse {
    private AheadNum ret;

    public AheadNum getRet() {
        return ret;
    }

    public void setRet(AheadNum ret) {
        this.ret = ret;
    }
}
