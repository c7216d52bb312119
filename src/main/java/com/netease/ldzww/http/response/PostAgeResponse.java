/*
 * Stores a single int in ret behind getRet and setRet, both guarded by the static
 * $ledeIncementalChange hook.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.lede.patchbase.LedeIncementalChange;

public class PostAgeResponse extends ZwwBasicResponse {
    static LedeIncementalChange $ledeIncementalChange;
    private int ret;

    public int getRet() {
        LedeIncementalChange incementalChange = $ledeIncementalChange;
        // On the dispatched path the result is unboxed through Number.intValue(), so it must be a
        // non-null Number; a Long or Double is narrowed to int.
        return (incementalChange == null || !incementalChange.isNeedPatch(this, 2133147749, new Object[0]))?ret:((Number) incementalChange.accessDispatch(this, 2133147749)).intValue();
    }

    public void setRet(int ret) {
        LedeIncementalChange incementalChange = $ledeIncementalChange;
        if(incementalChange == null || !incementalChange.isNeedPatch(this, 1614520797, new Object[]{new Integer(ret)})) {
            this.ret = ret;
            return;
        }
        incementalChange.accessDispatch(this, 1614520797, new Integer(ret));
    }
}
