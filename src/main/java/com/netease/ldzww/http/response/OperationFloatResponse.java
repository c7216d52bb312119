/*
 * Wraps a single OperationFloat object in ret, rather than a list, behind getRet and setRet. Both
 * methods route through the static $ledeIncementalChange hook. They only touch the field when the
 * hook is null or isNeedPatch returns false.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.OperationFloat;
import com.netease.lede.patchbase.LedeIncementalChange;

public class OperationFloatResponse extends ZwwBasicResponse {
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Stays null until setRet stores a value on the unpatched path.
     */
    private OperationFloat ret;

    public OperationFloat getRet() {
        LedeIncementalChange incementalChange = $ledeIncementalChange;
        return ( OperationFloat) ((incementalChange == null || !incementalChange.isNeedPatch(this, -340932128, new Object[0]))?ret:incementalChange.accessDispatch(this, -340932128));
    }

    public void setRet(OperationFloat ret) {
        LedeIncementalChange incementalChange = $ledeIncementalChange;
        if(incementalChange == null || !incementalChange.isNeedPatch(this, 854295576, new Object[]{ret})) {
            this.ret = ret;
            return;
        }
        incementalChange.accessDispatch(this, 854295576, ret);
    }
}
