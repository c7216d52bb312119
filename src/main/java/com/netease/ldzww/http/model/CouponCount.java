/*
 * Wraps a single int coupon count whose getter and setter go through the same static hook check as
 * the other models, using the field directly when the hook is null or declines.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class CouponCount {
	static LedeIncementalChange $ledeIncementalChange;
	private int couponCount;
	
	public int getCouponCount() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1101699661, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1101699661)).intValue();
        }
        return couponCount;
    }

	public void setCouponCount(int couponCount) {
        // A hook-handled set leaves couponCount at its previous value, which is 0 if it was never
        // assigned.
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1750746891, new Object[]{new Integer(couponCount)})) {
            $ledeIncementalChange.accessDispatch(this, -1750746891, new Integer(couponCount));
        } else {
            this.couponCount = couponCount;
        }
    }
    
}
