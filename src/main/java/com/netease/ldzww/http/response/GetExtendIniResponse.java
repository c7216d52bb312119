/*
 * Carries one BatchExtendIniModel in ret; getRet and setRet reach the field only when the class's
 * static $ledeIncementalChange is null or its isNeedPatch returns false for the accessor's id, and
 * otherwise accessDispatch handles the call.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.BatchExtendIniModel;
import com.netease.lede.patchbase.LedeIncementalChange;

public class GetExtendIniResponse extends ZwwBasicResponse {

    static LedeIncementalChange $ledeIncementalChange;

    private BatchExtendIniModel ret;

    public BatchExtendIniModel getRet() {
        if (null != $ledeIncementalChange
                && $ledeIncementalChange.isNeedPatch(this, -553467224, new Object[0])) {
            // A dispatched result that is not a BatchExtendIniModel fails at this cast with a
            // ClassCastException.
            return (BatchExtendIniModel) $ledeIncementalChange.accessDispatch(this, -553467224);
        } else {
            return this.ret;
        }
    }

    public void setRet(BatchExtendIniModel ret) {
        if (null != $ledeIncementalChange
                && $ledeIncementalChange.isNeedPatch(this, -1251841046, new Object[] { ret })) {
            $ledeIncementalChange.accessDispatch(this, -1251841046, new Object[] { ret });
        } else {
            this.ret = ret;
        }
    }
}
