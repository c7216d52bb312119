/*
 * Holds one order record: two id strings, a user id, an AddressInfo, amount and postage ints, a
 * list of PackageItem entries, two long timestamps, status and type ints and a remark string, each
 * behind a getter and setter pair. Every accessor first checks the class-wide static
 * $ledeIncementalChange. When it is non-null and its isNeedPatch accepts the accessor's constant
 * and arguments, accessDispatch supplies the result or handles the write, and the field is neither
 * read nor assigned here. With no dispatcher set, each accessor just reads or assigns its own
 * field.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Instances go through Java serialization with every private instance field, while the static
 * dispatcher and serialVersionUID belong to the class and are not written per instance. Writing
 * fails with NotSerializableException if the held AddressInfo or any list element is not
 * Serializable.
 */
public class MotherOrderInfo implements Serializable {
	/**
	 * Set explicitly, so deserialization does not depend on a UID computed from the class shape;
	 * changing the value makes earlier serialized instances fail to load with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String morderId;

	private String shortMorderId;

	private String userId;

	private AddressInfo accountAddress;

	private int amount;

	private int postage;

	/**
	 * Starts as an empty ArrayList, so a new instance returns an empty list rather than null;
	 * setPackageItems swaps in the caller's reference as is, so null or a shared list can replace
	 * it.
	 */
	private List<PackageItem> packageItems = new ArrayList<PackageItem>();

	private long createTime;

	private long updateTime;

	private int status;

	private int morderType;

	private String userRemark;

	public String getShortMorderId() {
		// The same constant is handed to isNeedPatch and accessDispatch, so the check and the
		// redirect refer to one accessor; a getter has no arguments and passes an empty array.
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -578390185, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, -578390185);
		}
		return shortMorderId;
	}

	public void setShortMorderId(String shortMorderId) {
		// A setter passes its new value in the argument array to both calls; when the dispatcher
		// takes the call, this method does not assign shortMorderId at all.
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 132666727, new Object[] { shortMorderId })) {
			$ledeIncementalChange.accessDispatch(this, 132666727, new Object[] { shortMorderId });
		} else {
			this.shortMorderId = shortMorderId;
		}
	}
	public String getMorderId() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 999496903, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, 999496903);
		}
		return morderId;
	}

	public void setMorderId(String morderId) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1045571953, new Object[] { morderId })) {
			$ledeIncementalChange.accessDispatch(this, -1045571953, new Object[] { morderId });
		} else {
			this.morderId = morderId;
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

	public int getAmount() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1723817784, new Object[0])) {
			// The dispatch result is cast to Number and narrowed with intValue, so any Number
			// works: a returned Long 250 gives 250, and a Double 2.9 gives 2. A null result throws
			// NullPointerException on the intValue call.
			return ((Number) $ledeIncementalChange.accessDispatch(this, -1723817784)).intValue();
		}
		return amount;
	}

	public void setAmount(int amount) {
		// The int is wrapped in an Integer because the argument array holds Objects; the
		// dispatcher gets the wrapped value, not a reference to the field.
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 624517186, new Object[] { new Integer(amount) })) {
			$ledeIncementalChange.accessDispatch(this, 624517186, new Object[] { new Integer(amount) });
		} else {
			this.amount = amount;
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

	public long getCreateTime() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1448034598, new Object[0])) {
			// longValue keeps the full 64-bit range, so a time returned as a Long comes back
			// unchanged and an Integer is widened without loss.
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
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 944214248, new Object[] { new Integer(status) })) {
			$ledeIncementalChange.accessDispatch(this, 944214248, new Object[] { new Integer(status) });
		} else {
			this.status = status;
		}
	}

	public int getMorderType() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1580419531, new Object[0])) {
			return ((Number) $ledeIncementalChange.accessDispatch(this, 1580419531)).intValue();
		}
		return morderType;
	}

	public void setMorderType(int morderType) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1626538593, new Object[] { new Integer(morderType) })) {
			$ledeIncementalChange.accessDispatch(this, -1626538593, new Object[] { new Integer(morderType) });
		} else {
			this.morderType = morderType;
		}
	}

	public List<PackageItem> getPackageItems() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1827884208, new Object[0])) {
			// The cast to List<PackageItem> is unchecked, so whatever list the dispatcher returns
			// is passed on as is; an element of another type fails only when a caller reads it as
			// a PackageItem.
			return (List<PackageItem>) $ledeIncementalChange.accessDispatch(this, -1827884208);
		}
		return packageItems;
	}

	public void setPackageItems(List<PackageItem> packageItems) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2070727188, new Object[] { packageItems })) {
			$ledeIncementalChange.accessDispatch(this, 2070727188, new Object[] { packageItems });
		} else {
			this.packageItems = packageItems;
		}
	}

	// Hot-patch dispatcher, set by the patch loader through its field name
	static LedeIncementalChange $ledeIncementalChange;
	/**
	 * Static, so null stands in for the instance in both dispatch calls; unpatched it returns the
	 * constant 1 from serialVersionUID.
	 */
	public static long getSerialVersionUID() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1486848093, new Object[0])) {
			return ((Number) $ledeIncementalChange.accessDispatch(null, 1486848093)).longValue();
		}
		return serialVersionUID;
	}

}
