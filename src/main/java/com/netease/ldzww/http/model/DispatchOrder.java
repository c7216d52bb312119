/*
 * Carries one dispatched order: its short and full ids, user, remarks, recharge amount, goods and
 * virtual card lists, quantity, creation and update times, and a status code. Each getter and
 * setter checks the static hook first. When the hook is set and reports a patch for that method id
 * and its arguments, the call returns or forwards through accessDispatch. Otherwise it reads or
 * writes the field. Nothing links the fields to each other, so count, goodsItems and cardDetails
 * are not kept consistent here. Unlike Coupon, this class is not Serializable.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.List;

public class DispatchOrder {
    /**
     * Static and shared by every order. While it is null, all accessors are plain field access.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private String shortOrderId;                 //短订单Id
    private String orderId;                 //    订单id
    private String userId;                 //用户id
    private String remark;                 //订单备注
    /**
     * Kept as an int with no unit conversion, and 0 until set.
     */
    private int amount;                 // 订单所选卡充值额度
    private String dispatchRemark;                 //调度备注
    /**
     * goodsItems and cardDetails have no initializer, so they are null until set, unlike
     * CouponInfo's list, which starts empty.
     */
    private List<OrderItem> goodsItems;                 //订单实物信息
    private List<CardDetail> cardDetails;                 //虚拟卡信息
    private int count;                 //商品数量
    /**
     * createTime and updateTime are longs stored as given. Nothing here checks their unit or that
     * the update follows the creation.
     */
    private long createTime;                 //订单生成时间
    private long updateTime;                 //订单更新时间

    /**
     * 订单状态
     */
    private int status;


    public String getShortOrderId() {
     	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1663638666, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1663638666);
        }
         return shortOrderId;
    }

    public void setShortOrderId(String shortOrderId) {
        // When the hook takes the call, the else branch is skipped, so shortOrderId keeps its old
        // value.
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1901854784, new Object[]{shortOrderId})) {
            $ledeIncementalChange.accessDispatch(this, -1901854784, shortOrderId);
        } else {
            this.shortOrderId = shortOrderId;
        }
    }

	public String getOrderId() {
		 if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1058549754, new Object[0])) {
	            return (String) $ledeIncementalChange.accessDispatch(this, -1058549754);
	        }
            return orderId;
	}

	public void setOrderId(String orderId) {
		 // orderId and shortOrderId are set independently. Nothing here derives one from the other
		 // or checks that they match.
		 if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1662368152, new Object[]{orderId})) {
	            $ledeIncementalChange.accessDispatch(this, 1662368152, orderId);
	        } else {
		this.orderId = orderId;
	        }
	}

	public String getUserId() {
		 if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1487747901, new Object[0])) {
	            return (String) $ledeIncementalChange.accessDispatch(this, 1487747901);
	        }
		return userId;
	}

	public void setUserId(String userId) {
		 if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1554258393, new Object[]{userId})) {
	            $ledeIncementalChange.accessDispatch(this, 1554258393, userId);
	        } else {
		this.userId = userId;
	        }
	}

	public String getRemark() {
		 if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2015818173, new Object[0])) {
	            return (String) $ledeIncementalChange.accessDispatch(this, -2015818173);
	        }
		return remark;
	}

	public void setRemark(String remark) {
		 if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 317892499, new Object[]{remark})) {
	            $ledeIncementalChange.accessDispatch(this, 317892499, remark);
	        } else {
		this.remark = remark;
	        }
	}

	public int getAmount() {
		 if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1723817784, new Object[0])) {
	            // The hook result is read through Number.intValue, so a Long above
	            // Integer.MAX_VALUE wraps. For example, 2147483648 becomes -2147483648.
	            return ((Number) $ledeIncementalChange.accessDispatch(this, -1723817784)).intValue();
	        }
		return amount;
	}

	public void setAmount(int amount) {
		 if ($ledeIncementalChange != null
	                && $ledeIncementalChange.isNeedPatch(this, 624517186, new Object[]{new Integer(amount)})) {
	            // The amount is boxed into a new Integer for the check and again for the dispatch,
	            // so a call can allocate up to two wrappers.
	            $ledeIncementalChange.accessDispatch(this, 624517186, new Integer(amount));
	        } else {
		this.amount = amount;
	        }
	}

	public String getDispatchRemark() {
		 if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -149009559, new Object[0])) {
	            return (String) $ledeIncementalChange.accessDispatch(this, -149009559);
	        }
		return dispatchRemark;
	}

	public void setDispatchRemark(String dispatchRemark) {
		 if ($ledeIncementalChange != null
	                && $ledeIncementalChange.isNeedPatch(this, -42515667, new Object[]{dispatchRemark})) {
	            $ledeIncementalChange.accessDispatch(this, -42515667, dispatchRemark);
	        } else {
		this.dispatchRemark = dispatchRemark;
	        }
	}

	/**
	 * Returns the stored list itself, which may be null. Changes made through it affect this order
	 * directly.
	 */
	public List<CardDetail> getCardDetails() {
		 if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1728537988, new Object[0])) {
	            return (List <CardDetail>) $ledeIncementalChange.accessDispatch(this, 1728537988);
	        }
		return cardDetails;
	}

	public void setCardDetails(List<CardDetail> cardDetails) {
		 if ($ledeIncementalChange != null
	                && $ledeIncementalChange.isNeedPatch(this, 840733384, new Object[]{cardDetails})) {
	            $ledeIncementalChange.accessDispatch(this, 840733384, cardDetails);
	        } else {
		this.cardDetails = cardDetails;
	        }
	}

	public int getCount() {
		 if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1340942163, new Object[0])) {
	            return ((Number) $ledeIncementalChange.accessDispatch(this, 1340942163)).intValue();
	        }
		return count;
	}

	/**
	 * Setting count does not compare it with the size of goodsItems or cardDetails.
	 */
	public void setCount(int count) {
		 if ($ledeIncementalChange != null
	                && $ledeIncementalChange.isNeedPatch(this, -606304849, new Object[]{new Integer(count)})) {
	            $ledeIncementalChange.accessDispatch(this, -606304849, new Integer(count));
	        } else {
		this.count = count;
	        }
	}

	public long getCreateTime() {
		 if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1448034598, new Object[0])) {
	            // longValue keeps the full 64 bits of a Long result, and an Integer result widens
	            // without loss.
	            return ((Number) $ledeIncementalChange.accessDispatch(this, -1448034598)).longValue();
	        }
		return createTime;
	}

	public void setCreateTime(long createTime) {
		 if ($ledeIncementalChange != null
	                && $ledeIncementalChange.isNeedPatch(this, -1019335150, new Object[]{new Long(createTime)})) {
	            $ledeIncementalChange.accessDispatch(this, -1019335150, new Long(createTime));
	        } else {
		this.createTime = createTime;
	        }
	}

	public long getUpdateTime() {
		 if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1500431961, new Object[0])) {
	            // Same unboxing as getCreateTime. A hook returning null throws
	            // NullPointerException at longValue.
	            return ((Number) $ledeIncementalChange.accessDispatch(this, -1500431961)).longValue();
	        }
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		 if ($ledeIncementalChange != null
	                && $ledeIncementalChange.isNeedPatch(this, 1651313893, new Object[]{new Long(updateTime)})) {
	            $ledeIncementalChange.accessDispatch(this, 1651313893, new Long(updateTime));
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
		 if ($ledeIncementalChange != null
	                && $ledeIncementalChange.isNeedPatch(this, 944214248, new Object[]{new Integer(status)})) {
	            // A hook-handled call skips the assignment, so status stays at its previous value,
	            // 0 if never set.
	            $ledeIncementalChange.accessDispatch(this, 944214248, new Integer(status));
	        } else {
		this.status = status;
	        }
	}

	/**
	 * Like getCardDetails, this hands out the live list or null. A hook result that is not a List
	 * fails at the cast with ClassCastException.
	 */
	public List<OrderItem> getGoodsItems() {
		 if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -995372832, new Object[0])) {
	            return (List <OrderItem>) $ledeIncementalChange.accessDispatch(this, -995372832);
	        }
		return goodsItems;
	}

	/**
	 * Stores the caller's list reference without copying, so later changes the caller makes to
	 * that list show up in this order.
	 */
	public void setGoodsItems(List<OrderItem> goodsItems) {
		 if ($ledeIncementalChange != null
	                && $ledeIncementalChange.isNeedPatch(this, -1851444860, new Object[]{goodsItems})) {
	            $ledeIncementalChange.accessDispatch(this, -1851444860, goodsItems);
	        } else {
		this.goodsItems = goodsItems;
	        }
	}
}
