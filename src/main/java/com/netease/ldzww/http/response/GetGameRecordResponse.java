/*
 * Carries a List<GameRecord> in ret through two accessors that defer to the static
 * $ledeIncementalChange hook when it is set and accepts the call, and otherwise use the field.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.GameRecord;
import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.List;

public class GetGameRecordResponse extends ZwwBasicResponse {

	static LedeIncementalChange $ledeIncementalChange;

	private List<GameRecord> ret;

	public List<GameRecord> getRet() {
		if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -584228971, new Object[0])) {
			return (List<GameRecord>) $ledeIncementalChange.accessDispatch(this, -584228971);
		} else {
			return this.ret;
		}
	}

	/**
	 * Accepts null and stores it as given; the list is kept by reference and not copied.
	 */
	public void setRet(List<GameRecord> ret) {
		if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -1184330025, new Object[] { ret })) {
			$ledeIncementalChange.accessDispatch(this, -1184330025, new Object[] { ret });
		} else {
			this.ret = ret;
		}
	}

}
