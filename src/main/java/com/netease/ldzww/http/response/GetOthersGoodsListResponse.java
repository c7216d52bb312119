/*
 * Carries one GetOtherGoodsListRet in ret; getRet and setRet read or write it directly unless the
 * static $ledeIncementalChange hook exists and isNeedPatch accepts, in which case accessDispatch
 * handles the call.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.GetOtherGoodsListRet;
import com.netease.lede.patchbase.LedeIncementalChange;

public class GetOthersGoodsListResponse extends ZwwBasicResponse {

    static LedeIncementalChange $ledeIncementalChange;

	private GetOtherGoodsListRet ret;

	public GetOtherGoodsListRet getRet() {
		if (null != $ledeIncementalChange
				&& $ledeIncementalChange.isNeedPatch(this, -487618450, new Object[0])) {
			return (GetOtherGoodsListRet) $ledeIncementalChange.accessDispatch(this, -487618450);
		} else {
			return ret;
		}
	}

	public void setRet(GetOtherGoodsListRet ret) {
		// On dispatch the new value goes only to the hook, so ret is not updated.
		if (null != $ledeIncementalChange
				&& $ledeIncementalChange.isNeedPatch(this, -639681818, new Object[] { ret })) {
			$ledeIncementalChange.accessDispatch(this, -639681818, new Object[] { ret });
		} else {
			this.ret = ret;
		}
	}
}
