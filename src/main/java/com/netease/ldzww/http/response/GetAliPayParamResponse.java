/*
 * Carries three strings, payType, orderId and appPayParam, each behind a getter and setter of the
 * same shape. If the class-wide static $ledeIncementalChange is non-null and isNeedPatch approves
 * the method's own id, the call goes to accessDispatch; otherwise the field is read or written
 * directly. No accessor depends on another, so they can be called in any order.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.lede.patchbase.LedeIncementalChange;

public class GetAliPayParamResponse extends ZwwBasicResponse {

	/**
	 * Static, so one hook value governs every instance of this class; while it stays null, all six
	 * accessors behave as plain field access.
	 */
	static LedeIncementalChange $ledeIncementalChange;

	private String payType;
	private String orderId;
	private String appPayParam;
	
	public String getPayType() {
		if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -82548051, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, -82548051);
		} else {
			return payType;
		}
	}
	public void setPayType(String payType) {
		// The argument goes to both isNeedPatch and accessDispatch in fresh arrays, and when the
		// call is dispatched, payType itself is not assigned.
		if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 1853649873, new Object[] { payType })) {
			$ledeIncementalChange.accessDispatch(this, 1853649873, new Object[] { payType });
		} else {
			this.payType = payType;
		}
	}
	/**
	 * A field never set and not dispatched reads as null.
	 */
	public String getOrderId() {
		if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -1058549754, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, -1058549754);
		} else {
			return orderId;
		}
	}

	public void setOrderId(String orderId) {
		if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 1662368152, new Object[] { orderId })) {
			$ledeIncementalChange.accessDispatch(this, 1662368152, new Object[] { orderId });
		} else {
			this.orderId = orderId;
		}
	}

	public String getAppPayParam() {
		if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -947045335, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, -947045335);
		} else {
			return appPayParam;
		}
	}

	public void setAppPayParam(String appPayParam) {
		if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 1104246741, new Object[] { appPayParam })) {
			$ledeIncementalChange.accessDispatch(this, 1104246741, new Object[] { appPayParam });
		} else {
			this.appPayParam = appPayParam;
		}
	}
	
}
