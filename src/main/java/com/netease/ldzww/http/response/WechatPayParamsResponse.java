/*
 * Wraps one WechatPayParams object in ret behind getRet and setRet, both guarded by the static
 * $ledeIncementalChange hook.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.WechatPayParams;
import com.netease.lede.patchbase.LedeIncementalChange;

public class WechatPayParamsResponse extends ZwwBasicResponse {
    static LedeIncementalChange $ledeIncementalChange;

    private WechatPayParams ret;

    public WechatPayParams getRet() {
        LedeIncementalChange incementalChange = $ledeIncementalChange;
        return ( WechatPayParams) ((incementalChange == null || !incementalChange.isNeedPatch(this, 595132537, new Object[0]))?ret:incementalChange.accessDispatch(this, 595132537));
    }

    public void setRet(WechatPayParams ret) {
        LedeIncementalChange incementalChange = $ledeIncementalChange;
        // Assigns ret only when the hook is null or isNeedPatch returns false. Otherwise the value
        // goes to accessDispatch and the field keeps its old content.
        if(incementalChange == null || !incementalChange.isNeedPatch(this, 516406267, new Object[]{ret})) {
            this.ret = ret;
            return;
        }
        incementalChange.accessDispatch(this, 516406267, ret);
    }
}
