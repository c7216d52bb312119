/*
 * Carries one CoinsAmount in ret; getRet and setRet use the field directly unless the class's
 * static $ledeIncementalChange is non-null and isNeedPatch accepts the call, in which case
 * accessDispatch supplies or absorbs the value.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.CoinsAmount;
import com.netease.lede.patchbase.LedeIncementalChange;

public class GetCoinsAmountResponse extends ZwwBasicResponse{

    static LedeIncementalChange $ledeIncementalChange;

    private CoinsAmount ret;

    public CoinsAmount getRet() {
        if (null != $ledeIncementalChange
                && $ledeIncementalChange.isNeedPatch(this, 672447111, new Object[0])) {
            return (CoinsAmount) $ledeIncementalChange.accessDispatch(this, 672447111);
        } else {
            // ret starts null, so a response that was never set yields null here.
            return this.ret;
        }
    }

    public void setRet(CoinsAmount ret) {
        if (null != $ledeIncementalChange
                && $ledeIncementalChange.isNeedPatch(this, -873878263, new Object[] { ret })) {
            $ledeIncementalChange.accessDispatch(this, -873878263, new Object[] { ret });
        } else {
            this.ret = ret;
        }
    }
}
