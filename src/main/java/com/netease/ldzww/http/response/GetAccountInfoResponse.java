/*
 * Carries one AccountInfo in ret; each accessor defers to the class's static $ledeIncementalChange
 * hook when it is set and isNeedPatch agrees, and otherwise uses the field.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.AccountInfo;
import com.netease.lede.patchbase.LedeIncementalChange;

public class GetAccountInfoResponse extends ZwwBasicResponse {

    static LedeIncementalChange $ledeIncementalChange;

    private AccountInfo ret;

	public AccountInfo getRet() {
		if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 513195302, new Object[0])) {
			return (AccountInfo) $ledeIncementalChange.accessDispatch(this, 513195302);
		} else {
			return this.ret;
		}
	}

	public void setRet(AccountInfo ret) {
		// A dispatched call skips the assignment, so ret keeps its old value.
		if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 703955944, new Object[] { ret })) {
			$ledeIncementalChange.accessDispatch(this, 703955944, new Object[] { ret });
		} else {
			this.ret = ret;
		}
	}
}
