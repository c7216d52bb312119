/*
 * Wraps one RedeemMessage object in ret behind getRet and setRet, both guarded by the static
 * $ledeIncementalChange hook.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.RedeemMessage;
import com.netease.lede.patchbase.LedeIncementalChange;

/**
 * 获取兑换码结果
 */
public class RedeemCodeResponse extends ZwwBasicResponse {
    static LedeIncementalChange $ledeIncementalChange;
    private RedeemMessage ret;

    public RedeemMessage getRet() {
        LedeIncementalChange incementalChange = $ledeIncementalChange;
        // The field is returned only when the hook is null or isNeedPatch returns false. Otherwise
        // the dispatched Object is cast to RedeemMessage, and a wrong type throws
        // ClassCastException.
        return ( RedeemMessage) ((incementalChange == null || !incementalChange.isNeedPatch(this, 228461398, new Object[0]))?ret:incementalChange.accessDispatch(this, 228461398));
    }

    public void setRet(RedeemMessage ret) {
        LedeIncementalChange incementalChange = $ledeIncementalChange;
        if(incementalChange == null || !incementalChange.isNeedPatch(this, 1406213336, new Object[]{ret})) {
            this.ret = ret;
            return;
        }
        incementalChange.accessDispatch(this, 1406213336, ret);
    }
}
