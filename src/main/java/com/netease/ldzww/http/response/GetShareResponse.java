/*
 * Carries one GetShareInfo in ret; getRet and setRet use the field unless the class's static
 * $ledeIncementalChange is non-null and isNeedPatch accepts the call, in which case accessDispatch
 * takes it.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.GetShareInfo;
import com.netease.lede.patchbase.LedeIncementalChange;

public class GetShareResponse extends ZwwBasicResponse {

    static LedeIncementalChange $ledeIncementalChange;

    private GetShareInfo ret;

	public GetShareInfo getRet() {
		if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 2078952286, new Object[0])) {
			return (GetShareInfo) $ledeIncementalChange.accessDispatch(this, 2078952286);
		} else {
			return ret;
		}
	}

	public void setRet(GetShareInfo ret) {
		// A dispatched call leaves ret as it was.
		if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -1751524138, new Object[] { ret })) {
			$ledeIncementalChange.accessDispatch(this, -1751524138, new Object[] { ret });
		} else {
			this.ret = ret;
		}
	}

}
