/*
 * Carries a List<RechargeTypeItem> in ret behind accessors that defer to the static
 * $ledeIncementalChange hook when it is present and accepts the call, and otherwise read or write
 * the field.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.RechargeTypeItem;
import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.List;

public class GetRechargeTypeResponse extends ZwwBasicResponse {

    static LedeIncementalChange $ledeIncementalChange;

    private List<RechargeTypeItem> ret;

	public List<RechargeTypeItem> getRet() {
		if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -584228971, new Object[0])) {
			// The unchecked cast lets through a dispatched list with other element types, which
			// fails only when an element is read as a RechargeTypeItem.
			return (List<RechargeTypeItem>) $ledeIncementalChange.accessDispatch(this, -584228971);
		} else {
			return ret;
		}
	}

	public void setRet(List<RechargeTypeItem> ret) {
		if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -1184330025, new Object[] { ret })) {
			$ledeIncementalChange.accessDispatch(this, -1184330025, new Object[] { ret });
		} else {
			this.ret = ret;
		}
	}
}
