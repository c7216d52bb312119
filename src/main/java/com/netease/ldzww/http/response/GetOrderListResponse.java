/*
 * Carries a List<MotherOrderInfo> in ret, read and replaced through accessors that defer to the
 * static $ledeIncementalChange hook when it is set and accepts the call.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.MotherOrderInfo;
import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.ArrayList;
import java.util.List;

public class GetOrderListResponse extends ZwwBasicResponse {

    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Starts as an empty ArrayList, so without a hook getRet returns a non-null list until setRet
     * stores null.
     */
    private List<MotherOrderInfo> ret = new ArrayList<>();

	public List<MotherOrderInfo> getRet() {
		if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -584228971, new Object[0])) {
			return (List<MotherOrderInfo>) $ledeIncementalChange.accessDispatch(this, -584228971);
		} else {
			return ret;
		}
	}

	public void setRet(List<MotherOrderInfo> ret) {
		if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -1184330025, new Object[] { ret })) {
			$ledeIncementalChange.accessDispatch(this, -1184330025, new Object[] { ret });
		} else {
			this.ret = ret;
		}
	}
}
