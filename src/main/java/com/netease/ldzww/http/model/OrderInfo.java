/*
 * Holds one order record: two id strings, a user id, an AddressInfo, winsAmount and postage ints,
 * an ExpressInfo, two long timestamps, a status int, a list of OrderItem entries and two remark
 * strings, each behind a getter and setter pair. Every accessor checks the static
 * $ledeIncementalChange. When it is set and isNeedPatch accepts this accessor's constant and
 * arguments, accessDispatch returns or stores the value and the field is skipped; otherwise the
 * field is read or assigned directly. Accessors named as in MotherOrderInfo, such as getUserId or
 * setStatus, pass the same constants as their counterparts there.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with an explicit UID of 1. The held AddressInfo, ExpressInfo and OrderItem list are
 * written with the order, so each must itself be serializable for writing to succeed.
 */
public class OrderInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Three plain strings with no default or check, all null until their setters run.
	 */
	private String dorderId;
	private String shortDorderId;
	private String userId;

	/**
	 * 用户的收货地址
	 * */
	private AddressInfo accountAddress;

	/** 中奖金额 */
	private int winsAmount;

	/** 邮费 */
	private int postage;

	/**
	 * 快递信息
	 */
	private ExpressInfo expressInfo;

	/**
	 * 创建时间
	 */
	private long createTime;

	/**
	 * 修改时间
	 */
	private long updateTime;

	/**
	 * 状态
	 */
	private int status;

	/**
	 * 活动列表
	 */
	private List<OrderItem> items;

	/**
	 * userRemark and remark are separate strings, each with its own accessor pair; neither is
	 * trimmed or validated.
	 */
	private String userRemark;
	private String remark;

	/**
	 * As in every accessor here, only a non-null dispatcher whose isNeedPatch returns true for
	 * this constant diverts the call; otherwise shortDorderId is returned as stored, possibly
	 * null.
	 */
	public String getShortDorderId() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1773629134, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, 1773629134);
		}
		return shortDorderId;
	}

	public void setShortDorderId(String shortDorderId) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 30821584, new Object[] { shortDorderId })) {
			$ledeIncementalChange.accessDispatch(this, 30821584, new Object[] { shortDorderId });
		} else {
			this.shortDorderId = shortDorderId;
		}
	}
	public String getDorderId() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -943451074, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, -943451074);
		}
		return dorderId;
	}

	public void setDorderId(String dorderId) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1147417096, new Object[] { dorderId })) {
			$ledeIncementalChange.accessDispatch(this, -1147417096, new Object[] { dorderId });
		} else {
			this.dorderId = dorderId;
		}
	}

	public String getUserId() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1487747901, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, 1487747901);
		}
		return userId;
	}

	public void setUserId(String userId) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1554258393, new Object[] { userId })) {
			$ledeIncementalChange.accessDispatch(this, 1554258393, new Object[] { userId });
		} else {
			this.userId = userId;
		}
	}

	public AddressInfo getAccountAddress() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1459305363, new Object[0])) {
			return (AddressInfo) $ledeIncementalChange.accessDispatch(this, -1459305363);
		}
		return accountAddress;
	}

	public void setAccountAddress(AddressInfo accountAddress) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 401648619, new Object[] { accountAddress })) {
			$ledeIncementalChange.accessDispatch(this, 401648619, new Object[] { accountAddress });
		} else {
			this.accountAddress = accountAddress;
		}
	}

	public int getWinsAmount() {
		// The dispatch result is cast to Number and narrowed with intValue, so a patch returning a
		// Long 7 yields 7 and one returning a Double 7.9 also yields 7. A null result throws
		// NullPointerException.
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 324096319, new Object[0])) {
			return ((Number) $ledeIncementalChange.accessDispatch(this, 324096319)).intValue();
		}
		return winsAmount;
	}

	public void setWinsAmount(int winsAmount) {
		// winsAmount is wrapped in an Integer since the argument array holds Objects.
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1917852501, new Object[] { new Integer(winsAmount) })) {
			$ledeIncementalChange.accessDispatch(this, -1917852501, new Object[] { new Integer(winsAmount) });
		} else {
			this.winsAmount = winsAmount;
		}
	}

	public int getPostage() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1462181923, new Object[0])) {
			return ((Number) $ledeIncementalChange.accessDispatch(this, 1462181923)).intValue();
		}
		return postage;
	}

	public void setPostage(int postage) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1006218273, new Object[] { new Integer(postage) })) {
			$ledeIncementalChange.accessDispatch(this, -1006218273, new Object[] { new Integer(postage) });
		} else {
			this.postage = postage;
		}
	}

	public ExpressInfo getExpressInfo() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 854357830, new Object[0])) {
			return (ExpressInfo) $ledeIncementalChange.accessDispatch(this, 854357830);
		}
		// Returns the held reference, so a caller that changes the ExpressInfo changes the object
		// this order holds.
		return expressInfo;
	}

	public void setExpressInfo(ExpressInfo expressInfo) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -539710430, new Object[] { expressInfo })) {
			$ledeIncementalChange.accessDispatch(this, -539710430, new Object[] { expressInfo });
		} else {
			this.expressInfo = expressInfo;
		}
	}

	public long getCreateTime() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1448034598, new Object[0])) {
			return ((Number) $ledeIncementalChange.accessDispatch(this, -1448034598)).longValue();
		}
		return createTime;
	}

	public void setCreateTime(long createTime) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1019335150, new Object[] { new Long(createTime) })) {
			$ledeIncementalChange.accessDispatch(this, -1019335150, new Object[] { new Long(createTime) });
		} else {
			this.createTime = createTime;
		}
	}

	public long getUpdateTime() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1500431961, new Object[0])) {
			// longValue keeps all 64 bits of a time returned as a Long and widens an Integer
			// without loss.
			return ((Number) $ledeIncementalChange.accessDispatch(this, -1500431961)).longValue();
		}
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1651313893, new Object[] { new Long(updateTime) })) {
			$ledeIncementalChange.accessDispatch(this, 1651313893, new Object[] { new Long(updateTime) });
		} else {
			this.updateTime = updateTime;
		}
	}

	public int getStatus() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -50936990, new Object[0])) {
			return ((Number) $ledeIncementalChange.accessDispatch(this, -50936990)).intValue();
		}
		return status;
	}

	public void setStatus(int status) {
		// status is wrapped as an Integer for the dispatch arguments; no range is checked, so any
		// int, negative included, is stored when unpatched.
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 944214248, new Object[] { new Integer(status) })) {
			$ledeIncementalChange.accessDispatch(this, 944214248, new Object[] { new Integer(status) });
		} else {
			this.status = status;
		}
	}

	public List<OrderItem> getItems() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1189339286, new Object[0])) {
			// Unlike packageItems in MotherOrderInfo, items has no initial list, so this returns
			// null until setItems runs; a patched result goes through an unchecked cast and is
			// returned as is.
			return (List<OrderItem>) $ledeIncementalChange.accessDispatch(this, 1189339286);
		}
		return items;
	}

	public void setItems(List<OrderItem> items) {
		// The caller's list itself is stored, so later changes to it show through getItems.
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1172397834, new Object[] { items })) {
			$ledeIncementalChange.accessDispatch(this, -1172397834, new Object[] { items });
		} else {
			this.items = items;
		}
	}

	public String getUserRemark() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1822716296, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, -1822716296);
		}
		return userRemark;
	}

	public void setUserRemark(String userRemark) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1325385726, new Object[] { userRemark })) {
			$ledeIncementalChange.accessDispatch(this, 1325385726, new Object[] { userRemark });
		} else {
			this.userRemark = userRemark;
		}
	}

	public String getRemark() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2015818173, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, -2015818173);
		}
		return remark;
	}

	public void setRemark(String remark) {
		// When the dispatcher takes this call, this method leaves the remark field as it was.
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 317892499, new Object[] { remark })) {
			$ledeIncementalChange.accessDispatch(this, 317892499, new Object[] { remark });
		} else {
			this.remark = remark;
		}
	}

	// Hot-patch dispatcher, set by the patch loader through its field name
	static LedeIncementalChange $ledeIncementalChange;
}
