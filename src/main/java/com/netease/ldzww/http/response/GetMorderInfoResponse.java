/*
 * Carries one MotherOrderInfo in ret; both accessors use the field unless the class-wide static
 * $ledeIncementalChange is set and isNeedPatch accepts the call, in which case accessDispatch
 * answers.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.MotherOrderInfo;
import com.netease.lede.patchbase.LedeIncementalChange;

public class GetMorderInfoResponse extends ZwwBasicResponse {

    static LedeIncementalChange $ledeIncementalChange;

    private MotherOrderInfo ret;

	public MotherOrderInfo getRet() {
		if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -1685940024, new Object[0])) {
			return (MotherOrderInfo) $ledeIncementalChange.accessDispatch(this, -1685940024);
		} else {
			// GetOrderListResponse holds the same MotherOrderInfo type as a list.
			return ret;
		}
	}

	public void setRet(MotherOrderInfo ret) {
		if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -1161003894, new Object[] { ret })) {
			$ledeIncementalChange.accessDispatch(this, -1161003894, new Object[] { ret });
		} else {
			this.ret = ret;
		}
	}

}
