/*
 * Wraps one TimeStampModel object in ret behind getRet and setRet. Both methods use the field
 * directly when the static $ledeIncementalChange hook is null or isNeedPatch returns false.
 * Otherwise they call accessDispatch.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.TimeStampModel;
import com.netease.lede.patchbase.LedeIncementalChange;

public class TimestampResponse extends ZwwBasicResponse {
    static LedeIncementalChange $ledeIncementalChange;

    private TimeStampModel ret;

    public TimeStampModel getRet() {
        LedeIncementalChange incementalChange = $ledeIncementalChange;
        // Nothing here checks ret for null, so an unset response returns null.
        return ( TimeStampModel) ((incementalChange == null || !incementalChange.isNeedPatch(this, 1869956866, new Object[0]))?ret:incementalChange.accessDispatch(this, 1869956866));
    }

    public void setRet(TimeStampModel ret) {
        LedeIncementalChange incementalChange = $ledeIncementalChange;
        if(incementalChange == null || !incementalChange.isNeedPatch(this, -490192710, new Object[]{ret})) {
            this.ret = ret;
            return;
        }
        incementalChange.accessDispatch(this, -490192710, ret);
    }
}
