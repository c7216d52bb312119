/*
 * Carries a List<Coupon> in ret, read and written through getRet and setRet, which defer to the
 * static $ledeIncementalChange hook when it is present and isNeedPatch agrees.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.Coupon;
import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.List;

public class GetCouponResponse extends ZwwBasicResponse{

    static LedeIncementalChange $ledeIncementalChange;

    private List<Coupon> ret;

    public List<Coupon> getRet() {
        if (null != $ledeIncementalChange
                && $ledeIncementalChange.isNeedPatch(this, -584228971, new Object[0])) {
            return (List<Coupon>) $ledeIncementalChange.accessDispatch(this, -584228971);
        } else {
            // Returns the stored list itself, so changes a caller makes to it are seen by later
            // getRet calls.
            return this.ret;
        }
    }

    public void setRet(List<Coupon> ret) {
        if (null != $ledeIncementalChange
                && $ledeIncementalChange.isNeedPatch(this, -1184330025, new Object[] { ret })) {
            $ledeIncementalChange.accessDispatch(this, -1184330025, new Object[] { ret });
        } else {
            this.ret = ret;
        }
    }
}
