/*
 * Wraps one InviteStatusInfo object in ret, read and written through getRet and setRet. Each
 * accessor checks the static $ledeIncementalChange hook and uses the field only when the hook is
 * null or isNeedPatch returns false.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.InviteStatusInfo;
import com.netease.lede.patchbase.LedeIncementalChange;

/**
 * 获取邀请状态返回
 */

public class QueryInviteStatusResponse extends ZwwBasicResponse {
    /**
     * Static, so one value governs every instance; null leaves all accessors as plain field
     * access.
     */
    static LedeIncementalChange $ledeIncementalChange;

    private InviteStatusInfo ret;

    public InviteStatusInfo getRet() {
        LedeIncementalChange incementalChange = $ledeIncementalChange;
        return ( InviteStatusInfo) ((incementalChange == null || !incementalChange.isNeedPatch(this, 1437999980, new Object[0]))?ret:incementalChange.accessDispatch(this, 1437999980));
    }

    public void setRet(InviteStatusInfo ret) {
        LedeIncementalChange incementalChange = $ledeIncementalChange;
        if(incementalChange == null || !incementalChange.isNeedPatch(this, 2093751268, new Object[]{ret})) {
            this.ret = ret;
            return;
        }
        incementalChange.accessDispatch(this, 2093751268, ret);
    }
}
