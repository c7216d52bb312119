/*
 * Holds a list of RecentCatchInfo entries in ret behind getRet and setRet. Both methods read the
 * static $ledeIncementalChange hook into a local first, so a single call sees one hook value for
 * both its check and its dispatch.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.RecentCatchInfo;
import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.List;

public class RecentCatchResponse extends ZwwBasicResponse {
    static LedeIncementalChange $ledeIncementalChange;

    private List<RecentCatchInfo> ret;

    public List<RecentCatchInfo> getRet() {
        LedeIncementalChange incementalChange = $ledeIncementalChange;
        return ( List<RecentCatchInfo>) ((incementalChange == null || !incementalChange.isNeedPatch(this, -584228971, new Object[0]))?ret:incementalChange.accessDispatch(this, -584228971));
    }

    public void setRet(List<RecentCatchInfo> ret) {
        LedeIncementalChange incementalChange = $ledeIncementalChange;
        // When accessDispatch takes the store, ret is not assigned here.
        if(incementalChange == null || !incementalChange.isNeedPatch(this, -1184330025, new Object[]{ret})) {
            this.ret = ret;
            return;
        }
        incementalChange.accessDispatch(this, -1184330025, ret);
    }
}
