/*
 * Carries one InviteInfo in ret; getRet and setRet consult the static $ledeIncementalChange hook
 * before touching the field and let accessDispatch take over when isNeedPatch says so.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.InviteInfo;
import com.netease.lede.patchbase.LedeIncementalChange;

public class GetInviteCodeResponse extends ZwwBasicResponse {

    static LedeIncementalChange $ledeIncementalChange;

    private InviteInfo ret;

    /**
     * The getter passes an empty argument array because it takes no parameters, while the setter
     * passes its single argument.
     */
    public InviteInfo getRet() {
        if (null != $ledeIncementalChange
                && $ledeIncementalChange.isNeedPatch(this, 1644430590, new Object[0])) {
            return (InviteInfo) $ledeIncementalChange.accessDispatch(this, 1644430590);
        } else {
            return this.ret;
        }
    }

    public void setRet(InviteInfo ret) {
        if (null != $ledeIncementalChange
                && $ledeIncementalChange.isNeedPatch(this, 1597545782, new Object[] { ret })) {
            $ledeIncementalChange.accessDispatch(this, 1597545782, new Object[] { ret });
        } else {
            this.ret = ret;
        }
    }
}
