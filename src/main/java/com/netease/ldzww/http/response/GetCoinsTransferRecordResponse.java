/*
 * Carries a List<CoinsTransferRecord> in ret behind two accessors that hand the call to the static
 * $ledeIncementalChange hook when it exists and isNeedPatch returns true, and otherwise read or
 * write the field.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.CoinsTransferRecord;
import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.List;

public class GetCoinsTransferRecordResponse extends ZwwBasicResponse {

    static LedeIncementalChange $ledeIncementalChange;

   private List<CoinsTransferRecord> ret;

    public List<CoinsTransferRecord> getRet() {
        // This id and the one in setRet are the same pair used by the other list-holding responses
        // shown, though each class checks its own static hook.
        if (null != $ledeIncementalChange
                && $ledeIncementalChange.isNeedPatch(this, -584228971, new Object[0])) {
            return (List<CoinsTransferRecord>) $ledeIncementalChange.accessDispatch(this, -584228971);
        } else {
            return this.ret;
        }
    }

    public void setRet(List<CoinsTransferRecord> ret) {
        if (null != $ledeIncementalChange
                && $ledeIncementalChange.isNeedPatch(this, -1184330025, new Object[] { ret })) {
            $ledeIncementalChange.accessDispatch(this, -1184330025, new Object[] { ret });
        } else {
            this.ret = ret;
        }
    }
}
