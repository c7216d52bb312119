/*
 * Wraps one SendInviteCodeResult object in ret, accessed through getRet and setRet. Both methods
 * defer to accessDispatch when the static $ledeIncementalChange hook is set and isNeedPatch
 * accepts the call. Otherwise they use the field.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.SendInviteCodeResult;
import com.netease.lede.patchbase.LedeIncementalChange;

public class SendInviteCodeResponse extends ZwwBasicResponse {
    static LedeIncementalChange $ledeIncementalChange;

    private SendInviteCodeResult ret;

    public SendInviteCodeResult getRet() {
        LedeIncementalChange incementalChange = $ledeIncementalChange;
        return ( SendInviteCodeResult) ((incementalChange == null || !incementalChange.isNeedPatch(this, -1340628902, new Object[0]))?ret:incementalChange.accessDispatch(this, -1340628902));
    }

    public void setRet(SendInviteCodeResult ret) {
        LedeIncementalChange incementalChange = $ledeIncementalChange;
        // A patched store leaves ret unchanged; the value goes only to accessDispatch.
        if(incementalChange == null || !incementalChange.isNeedPatch(this, -43972654, new Object[]{ret})) {
            this.ret = ret;
            return;
        }
        incementalChange.accessDispatch(this, -43972654, ret);
    }
}
