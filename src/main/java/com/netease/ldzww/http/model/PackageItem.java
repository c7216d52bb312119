/*
 * Holds a shorter order summary as a serializable bean: an order id, an order type string, an
 * amount, a status and a list of GoodsItem. Each accessor first checks the static
 * $ledeIncementalChange hook and routes the call to accessDispatch when isNeedPatch accepts it;
 * otherwise it reads or writes the field. The orderId, amount, status and goodsItems accessors
 * pass the same integer constants as the like-named accessors of PackageInfo.
 */
package com.netease.ldzww.http.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PackageItem implements Serializable {
    /**
     * Never assigned in this class, so it stays null unless set from elsewhere, and then only the
     * field paths run.
     */
    static com.netease.lede.patchbase.LedeIncementalChange $ledeIncementalChange;

    private static final long serialVersionUID = 1L;
    private String orderId;
    private String orderType;
    private int amount;
    private int status;
    /**
     * Starts as an empty list, so a fresh item has no goods but no null list until setGoodsItems
     * stores null.
     */
    private List<GoodsItem> goodsItems = new ArrayList();

    public String getOrderId() {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, -1058549754, new Object[0]))) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1058549754);
        }
        return orderId;
    }

    public void setOrderId(String orderId) {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, 1662368152, new Object[]{orderId}))) {
            $ledeIncementalChange.accessDispatch(this, 1662368152, orderId);
            return;
        }
        this.orderId = orderId;
    }

    public String getOrderType() {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        // The dispatched result is cast to String; orderType itself is a free string that is never
        // checked against fixed values here.
        if ((change != null) && (change.isNeedPatch(this, -1360169657, new Object[0]))) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1360169657);
        }
        return orderType;
    }

    public void setOrderType(String orderType) {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, -1325469833, new Object[]{orderType}))) {
            $ledeIncementalChange.accessDispatch(this, -1325469833, orderType);
            return;
        }
        this.orderType = orderType;
    }

    public int getAmount() {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, -1723817784, new Object[0]))) {
            // A dispatched result is unboxed through Number.intValue, so a null result throws
            // NullPointerException.
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1723817784)).intValue();
        }
        return amount;
    }

    public void setAmount(int amount) {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        // amount is boxed into an Integer for both the check and the dispatch, and the assignment
        // below is skipped when dispatched.
        if ((change != null) && (change.isNeedPatch(this, 624517186, new Object[]{new Integer(amount)}))) {
            $ledeIncementalChange.accessDispatch(this, 624517186, new Integer(amount));
            return;
        }
        this.amount = amount;
    }

    public int getStatus() {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, -50936990, new Object[0]))) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -50936990)).intValue();
        }
        // status is 0 until setStatus runs, and no range is enforced.
        return status;
    }

    public void setStatus(int status) {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, 944214248, new Object[]{new Integer(status)}))) {
            $ledeIncementalChange.accessDispatch(this, 944214248, new Integer(status));
            return;
        }
        this.status = status;
    }

    public List<GoodsItem> getGoodsItems() {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, -995372832, new Object[0]))) {
            return (List) $ledeIncementalChange.accessDispatch(this, -995372832);
        }
        // Returns the live list, so adding to it changes this item.
        return goodsItems;
    }

    public void setGoodsItems(List<GoodsItem> goodsItems) {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, -1851444860, new Object[]{goodsItems}))) {
            $ledeIncementalChange.accessDispatch(this, -1851444860, goodsItems);
            return;
        }
        // Stores the given reference, so the caller and this item share one list afterward.
        this.goodsItems = goodsItems;
    }
}
