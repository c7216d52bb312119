/*
 * Wraps one QueryGameResultInfo object in ret behind getRet and setRet, each of which checks the
 * static $ledeIncementalChange hook before using the field.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.QueryGameResultInfo;
import com.netease.lede.patchbase.LedeIncementalChange;

public class QueryGameResultResponse extends ZwwBasicResponse {
    static LedeIncementalChange $ledeIncementalChange;

    private QueryGameResultInfo ret;

    public QueryGameResultInfo getRet() {
        LedeIncementalChange incementalChange = $ledeIncementalChange;
        // With no hook, or no patch for this call, the stored ret is returned and may be null.
        // Otherwise the dispatched Object is cast to QueryGameResultInfo.
        return ( QueryGameResultInfo) ((incementalChange == null || !incementalChange.isNeedPatch(this, 1257182716, new Object[0]))?ret:incementalChange.accessDispatch(this, 1257182716));
    }

    public void setRet(QueryGameResultInfo ret) {
        LedeIncementalChange incementalChange = $ledeIncementalChange;
        if(incementalChange == null || !incementalChange.isNeedPatch(this, -679003586, new Object[]{ret})) {
            this.ret = ret;
            return;
        }
        incementalChange.accessDispatch(this, -679003586, ret);
    }
}
