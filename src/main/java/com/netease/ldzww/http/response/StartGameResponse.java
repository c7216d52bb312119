/*
 * Wraps one StartGameInfo object in ret behind getRet and setRet, each checking the static
 * $ledeIncementalChange hook before touching the field.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.StartGameInfo;
import com.netease.lede.patchbase.LedeIncementalChange;

public class StartGameResponse extends ZwwBasicResponse {
    static LedeIncementalChange $ledeIncementalChange;

    private StartGameInfo ret;

    public StartGameInfo getRet() {
        LedeIncementalChange incementalChange = $ledeIncementalChange;
        return ( StartGameInfo) ((incementalChange == null || !incementalChange.isNeedPatch(this, 1517424319, new Object[0]))?ret:incementalChange.accessDispatch(this, 1517424319));
    }

    public void setRet(StartGameInfo ret) {
        LedeIncementalChange incementalChange = $ledeIncementalChange;
        // If isNeedPatch returns true, the assignment is skipped and accessDispatch receives the
        // value with the same key used in the check.
        if(incementalChange == null || !incementalChange.isNeedPatch(this, -1145968127, new Object[]{ret})) {
            this.ret = ret;
            return;
        }
        incementalChange.accessDispatch(this, -1145968127, ret);
    }
}
