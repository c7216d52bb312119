/*
 * Groups a list of Coupon objects with a chosen coupon, a key string and a count of usable
 * coupons. caculateInfo derives that count by walking the list and adding one for each coupon
 * whose getStatus returns 1, while setUsefulCount can overwrite it directly. The list, the
 * selection and the count are independent fields. Setting the list or the selected coupon neither
 * recomputes the count nor checks that the selection is in the list. Each accessor defers to the
 * static hook first when it is set.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券信息
 */
public class CouponInfo {
	static LedeIncementalChange $ledeIncementalChange;
	/**
	 * Starts as an empty ArrayList, but setCouponList can replace it with null, which caculateInfo
	 * tolerates.
	 */
	private List<Coupon> couponList = new ArrayList<>();//优惠券
	private Coupon selectCoupon;//选中的优惠券
	private String key;
    private int usefulCount; //可用优惠券个数

    /**
     * Returns the stored list itself, so adding or removing through it changes this object's
     * coupons.
     */
    public List<Coupon> getCouponList() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1635153210, new Object[0])) {
            return (List<Coupon>) $ledeIncementalChange.accessDispatch(this, -1635153210);
        }
        return couponList;
    }

	public void setCouponList(List<Coupon> couponList) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -209800098, new Object[]{couponList})) {
            $ledeIncementalChange.accessDispatch(this, -209800098, couponList);
        } else {
            this.couponList = couponList;
        }
    }

	public Coupon getSelectCoupon() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1422576804, new Object[0])) {
            return (Coupon) $ledeIncementalChange.accessDispatch(this, -1422576804);
        }
        return selectCoupon;
    }

	/**
	 * Stores the reference as given and does not flip the chosen coupon's checked flag or any
	 * other coupon's.
	 */
	public void setSelectCoupon(Coupon selectCoupon) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 753488194, new Object[]{selectCoupon})) {
            $ledeIncementalChange.accessDispatch(this, 753488194, selectCoupon);
        } else {
            this.selectCoupon = selectCoupon;
        }
    }

	public String getKey() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 382018416, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 382018416);
        }
        return key;
    }

	public void setKey(String key) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1335087762, new Object[]{key})) {
            $ledeIncementalChange.accessDispatch(this, -1335087762, key);
        } else {
            this.key = key;
        }
    }

	public int getUsefulCount() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2050468317, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 2050468317)).intValue();
        }
        return usefulCount;
    }

	public void setUsefulCount(int usefulCount) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1891277669, new Object[]{new Integer(usefulCount)})) {
            $ledeIncementalChange.accessDispatch(this, 1891277669, new Integer(usefulCount));
        } else {
            this.usefulCount = usefulCount;
        }
    }

	/**
     * 计算优惠券的可用个数
     */
    public  void caculateInfo() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1971923893, new Object[0])) {
            // A hook-handled call skips the loop entirely, leaving usefulCount as it was.
            $ledeIncementalChange.accessDispatch(this, -1971923893);

        } else {
//		    status 为 1 表示可用
        	if (null != couponList && couponList.size() > 0) {
            	 // Adds to the current usefulCount rather than starting from 0. For example,
            	 // statuses 1, 0, 1 on a fresh object give 2, and a second call gives 4. A null
            	 // element throws NullPointerException at getStatus.
            	 for (int index = 0; index < couponList.size(); index ++){
                     if (couponList.get(index).getStatus() == 1){
                         usefulCount ++;
                     }
                 }
            }
        }
    }
}
