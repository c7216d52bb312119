/*
 * Carries one RechargeResult in ret; getRet and setRet go through the static $ledeIncementalChange
 * hook when it is set and isNeedPatch accepts, and otherwise use the field.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.RechargeResult;
import com.netease.lede.patchbase.LedeIncementalChange;

public class GetRechargeResultResponse extends ZwwBasicResponse {

    static LedeIncementalChange $ledeIncementalChange;

    private RechargeResult ret;

	public RechargeResult getRet() {
		if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 1727505233, new Object[0])) {
			return (RechargeResult) $ledeIncementalChange.accessDispatch(this, 1727505233);
		} else {
			// With no hook and no earlier setRet call, this returns null.
			return ret;
		}
	}

	public void setRet(RechargeResult ret) {
		if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 52741449, new Object[] { ret })) {
			$ledeIncementalChange.accessDispatch(this, 52741449, new Object[] { ret });
		} else {
			this.ret = ret;
		}
	}
}
