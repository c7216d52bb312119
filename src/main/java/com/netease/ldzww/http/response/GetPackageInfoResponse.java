/*
 * Carries one PackageInfo in ret, exposed by getRet and setRet, which defer to the class's static
 * $ledeIncementalChange hook when it is non-null and isNeedPatch agrees.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.PackageInfo;
import com.netease.lede.patchbase.LedeIncementalChange;

public class GetPackageInfoResponse extends ZwwBasicResponse {

	/**
	 * One static hook is shared by every instance of this class.
	 */
	static LedeIncementalChange $ledeIncementalChange;

	private PackageInfo ret;

	public PackageInfo getRet() {
		if (null != $ledeIncementalChange
				&& $ledeIncementalChange.isNeedPatch(this, 1839757997, new Object[0])) {
			return (PackageInfo) $ledeIncementalChange.accessDispatch(this, 1839757997);
		} else {
			return ret;
		}
	}

	public void setRet(PackageInfo ret) {
		if (null != $ledeIncementalChange
				&& $ledeIncementalChange.isNeedPatch(this, -74581073, new Object[] { ret })) {
			$ledeIncementalChange.accessDispatch(this, -74581073, new Object[] { ret });
		} else {
			this.ret = ret;
		}
	}
}
