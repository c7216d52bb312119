/*
 * Carries one CouponCount in ret; both accessors check the class-wide static $ledeIncementalChange
 * first and fall back to the field when it is null or isNeedPatch declines.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.CouponCount;
import com.netease.lede.patchbase.LedeIncementalChange;

public class GetCouponCountResponse extends ZwwBasicResponse{

    static LedeIncementalChange $ledeIncementalChange;
    private CouponCount ret;

    public CouponCount getRet() {
        if (null != $ledeIncementalChange
                && $ledeIncementalChange.isNeedPatch(this, 693572312, new Object[0])) {
            return (CouponCount) $ledeIncementalChange.accessDispatch(this, 693572312);
        } else {
            return this.ret;
        }
    }

    public void setRet(CouponCount ret) {
        // The incoming value is wrapped in a new Object[] for both the check and the dispatch, and
        // on dispatch ret is left untouched.
        if (null != $ledeIncementalChange
                && $ledeIncementalChange.isNeedPatch(this, -2047396582, new Object[] { ret })) {
            $ledeIncementalChange.accessDispatch(this, -2047396582, new Object[] { ret });
        } else {
            this.ret = ret;
        }
    }
}
