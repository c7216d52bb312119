/*
 * Carries one GetGoodsInfoRet in ret; getRet and setRet go through the static
 * $ledeIncementalChange hook first and use the field when the hook is null or declines.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.GetGoodsInfoRet;
import com.netease.lede.patchbase.LedeIncementalChange;

public class GetGoodsInfoResponse extends ZwwBasicResponse {

    static LedeIncementalChange $ledeIncementalChange;
    
    /**
     * Package-private rather than private, so code in this package can read or set it without
     * passing the hook check.
     */
    GetGoodsInfoRet ret;

	public GetGoodsInfoRet getRet() {
		if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 303525454, new Object[0])) {
			return (GetGoodsInfoRet) $ledeIncementalChange.accessDispatch(this, 303525454);
		} else {
			return this.ret;
		}
	}

	public void setRet(GetGoodsInfoRet ret) {
		if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -545126256, new Object[] { ret })) {
			$ledeIncementalChange.accessDispatch(this, -545126256, new Object[] { ret });
		} else {
			this.ret = ret;
		}
	}
}
