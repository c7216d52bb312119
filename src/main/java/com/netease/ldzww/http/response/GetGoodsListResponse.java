/*
 * Carries a List<GameOrderWins> in ret; each accessor hands control to accessDispatch when the
 * class's static $ledeIncementalChange is non-null and isNeedPatch accepts, and otherwise reads or
 * writes the field.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.GameOrderWins;
import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.List;

public class GetGoodsListResponse extends ZwwBasicResponse{

    static LedeIncementalChange $ledeIncementalChange;

    private List<GameOrderWins> ret;

    public List<GameOrderWins> getRet() {
        if (null != $ledeIncementalChange
                && $ledeIncementalChange.isNeedPatch(this, -584228971, new Object[0])) {
            return (List<GameOrderWins>) $ledeIncementalChange.accessDispatch(this, -584228971);
        } else {
            return this.ret;
        }
    }

    public void setRet(List<GameOrderWins> ret) {
        // When the call is dispatched, the hook receives the list and ret keeps whatever it held
        // before, which is null if it was never set.
        if (null != $ledeIncementalChange
                && $ledeIncementalChange.isNeedPatch(this, -1184330025, new Object[] { ret })) {
            $ledeIncementalChange.accessDispatch(this, -1184330025, new Object[] { ret });
        } else {
            this.ret = ret;
        }
    }
}
