/*
 * Carries one GoodsIdInfo in ret behind getRet and setRet, which first check the static
 * $ledeIncementalChange hook and use the field only when the hook is null or declines.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.GoodsIdInfo;
import com.netease.lede.patchbase.LedeIncementalChange;

public class GetNewUserGoodsResponse extends ZwwBasicResponse {

    static LedeIncementalChange $ledeIncementalChange;

    private GoodsIdInfo ret;

	public GoodsIdInfo getRet() {
		if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -878505278, new Object[0])) {
			// A hook that returns any other type fails at this cast.
			return (GoodsIdInfo) $ledeIncementalChange.accessDispatch(this, -878505278);
		} else {
			return this.ret;
		}
	}

	public void setRet(GoodsIdInfo ret) {
		if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -985472380, new Object[] { ret })) {
			$ledeIncementalChange.accessDispatch(this, -985472380, new Object[] { ret });
		} else {
			this.ret = ret;
		}
	}
}
