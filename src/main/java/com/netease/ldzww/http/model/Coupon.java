/*
 * Holds one coupon as a serializable bean: its id, name and descriptions, type, status, threshold,
 * face amount, active and expiry times, and a local checked flag. Every accessor first checks the
 * static $ledeIncementalChange hook. When the hook is set and isNeedPatch reports true for the
 * method's id and arguments, the call goes to accessDispatch and its result is returned. Otherwise
 * the field is read or written directly. CouponInfo.caculateInfo reads getStatus from each coupon
 * and counts the ones that return 1.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so the JVM derives one from the class shape, and adding
 * or removing members changes it.
 */
public class Coupon implements Serializable {
	/**
	 * Static, so every Coupon instance shares it, and it is not written when a coupon is
	 * serialized. While it is null, every accessor falls through to plain field access.
	 */
	static LedeIncementalChange $ledeIncementalChange;
	/**
	 * Starts false and is not tied to status or to CouponInfo's selected coupon. Within this
	 * class, only setChecked assigns it.
	 */
	private boolean checked = false;
	private String couponId;               //优惠券id
	private String couponName;             //优惠券名称
	private String couponDesc;             //优惠券描述
	private String couponApplyDesc;        //优惠券使用描述
	private int couponType;                //券类型
	private int status;                    //优惠券状态（1可用）
	/**
	 * threshold and couponAmount are kept as strings, so no numeric parsing or range check happens
	 * here. Callers doing arithmetic must parse them themselves.
	 */
	private String threshold;              //门槛
	private String couponAmount;           //优惠券面值
	private String activeTime;             //生效时间
	private String expireTime;             //过期时间
	/**
	 * Unlike expireTime this is an int, and it stays 0 until set. Nothing here derives it from
	 * activeTime or expireTime.
	 */
	private int expireDay;
	
	public boolean isChecked() {
        // The dispatch result is cast to Boolean and unboxed. A hook returning null throws
        // NullPointerException, and one returning another type throws ClassCastException.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -142949080, new Object[0])) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, -142949080)).booleanValue();
        }
        return checked;
    }

	public void setChecked(boolean checked) {
        // When the hook takes the call, the assignment is skipped and checked keeps its old value.
        // The argument is boxed into a new Boolean before the hook sees it.
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1132778136, new Object[]{new Boolean(checked)})) {
            $ledeIncementalChange.accessDispatch(this, -1132778136, new Boolean(checked));
        } else {
            this.checked = checked;
        }
    }

	public String getCouponId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1703670270, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1703670270);
        }
        return couponId;
    }

	public void setCouponId(String couponId) {
        // Strings are stored as given, so a null or empty id is accepted without complaint.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1055591604, new Object[]{couponId})) {
            $ledeIncementalChange.accessDispatch(this, 1055591604, couponId);
        } else {
            this.couponId = couponId;
        }
    }

	public String getCouponName() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1098504814, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1098504814);
        }
        return couponName;
    }

	public void setCouponName(String couponName) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1993862108, new Object[]{couponName})) {
            $ledeIncementalChange.accessDispatch(this, -1993862108, couponName);
        } else {
            this.couponName = couponName;
        }
    }

	public String getCouponDesc() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 885489996, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 885489996);
        }
        return couponDesc;
    }

	public void setCouponDesc(String couponDesc) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -619565142, new Object[]{couponDesc})) {
            $ledeIncementalChange.accessDispatch(this, -619565142, couponDesc);
        } else {
            this.couponDesc = couponDesc;
        }
    }

	public String getCouponApplyDesc() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2068629366, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 2068629366);
        }
        return couponApplyDesc;
    }

	public void setCouponApplyDesc(String couponApplyDesc) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1468793816, new Object[]{couponApplyDesc})) {
            $ledeIncementalChange.accessDispatch(this, -1468793816, couponApplyDesc);
        } else {
            this.couponApplyDesc = couponApplyDesc;
        }
    }

	public int getCouponType() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -685544976, new Object[0])) {
            // Unboxing goes through Number, so the hook may return any Number subtype. intValue
            // truncates a fractional result, for example 3.9 becomes 3.
            return ((Number) $ledeIncementalChange.accessDispatch(this, -685544976)).intValue();
        }
        return couponType;
    }

	public void setCouponType(int couponType) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1143005722, new Object[]{new Integer(couponType)})) {
            $ledeIncementalChange.accessDispatch(this, 1143005722, new Integer(couponType));
        } else {
            this.couponType = couponType;
        }
    }

	/**
	 * Status 1 is what CouponInfo.caculateInfo counts as usable. The method id here is the same
	 * one DispatchOrder.getStatus passes to the hook.
	 */
	public int getStatus() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -50936990, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -50936990)).intValue();
        }
    	return status;
    }

	public void setStatus(int status) {
        // Changing status does not touch any CouponInfo.usefulCount. The new value only counts
        // when caculateInfo runs afterwards.
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 944214248, new Object[]{new Integer(status)})) {
            $ledeIncementalChange.accessDispatch(this, 944214248, new Integer(status));
        } else {
            this.status = status;
        }
    }

	public String getThreshold() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 249556068, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 249556068);
        }
        return threshold;
    }

	public void setThreshold(String threshold) {
        // Accepts any string, including null. No comparison against couponAmount or any other
        // field happens here.
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1331387386, new Object[]{threshold})) {
            $ledeIncementalChange.accessDispatch(this, 1331387386, threshold);
        } else {
            this.threshold = threshold;
        }
    }

	public String getCouponAmount() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1491672859, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1491672859);
        }
        return couponAmount;
    }

	public void setCouponAmount(String couponAmount) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -865882063, new Object[]{couponAmount})) {
            $ledeIncementalChange.accessDispatch(this, -865882063, couponAmount);
        } else {
            this.couponAmount = couponAmount;
        }
    }

	public String getActiveTime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1196900272, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1196900272);
        }
        return activeTime;
    }

	public void setActiveTime(String activeTime) {
        // activeTime and expireTime are stored as raw strings, so nothing here checks their format
        // or that one precedes the other.
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 444218822, new Object[]{activeTime})) {
            $ledeIncementalChange.accessDispatch(this, 444218822, activeTime);
        } else {
            this.activeTime = activeTime;
        }
    }

	public String getExpireTime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 513843127, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 513843127);
        }
        return expireTime;
    }

	public void setExpireTime(String expireTime) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 744283807, new Object[]{expireTime})) {
            $ledeIncementalChange.accessDispatch(this, 744283807, expireTime);
        } else {
            this.expireTime = expireTime;
        }
    }

	public int getExpireDay() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2076114879, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -2076114879)).intValue();
        }
        return expireDay;
    }

	public void setExpireDay(int expireDay) {
        // A hook-handled call leaves expireDay at its previous value, which is 0 if it was never
        // set.
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -875174783, new Object[]{new Integer(expireDay)})) {
            $ledeIncementalChange.accessDispatch(this, -875174783, new Integer(expireDay));
        } else {
            this.expireDay = expireDay;
        }
    }

	
}
