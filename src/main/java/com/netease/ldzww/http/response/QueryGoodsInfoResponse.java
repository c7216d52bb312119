/*
 * Wraps one GoodsInfo object in ret, read through getRet and written through setRet. Both methods
 * use the field only when the static $ledeIncementalChange hook is null or isNeedPatch declines.
 * Otherwise they hand the call to accessDispatch.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.GoodsInfo;
import com.netease.lede.patchbase.LedeIncementalChange;

public class QueryGoodsInfoResponse extends ZwwBasicResponse {
    static LedeIncementalChange $ledeIncementalChange;
    private GoodsInfo ret;

    public GoodsInfo getRet() {
        LedeIncementalChange incementalChange = $ledeIncementalChange;
        return ( GoodsInfo) ((incementalChange == null || !incementalChange.isNeedPatch(this, -2119021795, new Object[0]))?ret:incementalChange.accessDispatch(this, -2119021795));
    }

    public void setRet(GoodsInfo ret) {
        LedeIncementalChange incementalChange = $ledeIncementalChange;
        // The new value is passed to isNeedPatch inside an Object array.
        if(incementalChange == null || !incementalChange.isNeedPatch(this, -90199713, new Object[]{ret})) {
            this.ret = ret;
            return;
        }
        incementalChange.accessDispatch(this, -90199713, ret);
    }
}
