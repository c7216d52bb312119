/*
 * Carries one SignInfo in ret; both accessors check the static $ledeIncementalChange hook first
 * and fall back to plain field access when it is null or isNeedPatch declines.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.SignInfo;
import com.netease.lede.patchbase.LedeIncementalChange;

public class GetSignTaskResponse extends ZwwBasicResponse {

	static LedeIncementalChange $ledeIncementalChange;

	private SignInfo ret;

	public SignInfo getRet() {
		if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 1389718858, new Object[0])) {
			// The returned object is cast to SignInfo, so a mismatched type throws here.
			return (SignInfo) $ledeIncementalChange.accessDispatch(this, 1389718858);
		} else {
			return ret;
		}
	}

	public void setRet(SignInfo ret) {
		if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -1169505982, new Object[] { ret })) {
			$ledeIncementalChange.accessDispatch(this, -1169505982, new Object[] { ret });
		} else {
			this.ret = ret;
		}
	}

}
