/*
 * Holds one package record as a serializable bean: two order ids, a user id, three remark strings,
 * an amount, a list of CardDetail, an AddressInfo, postage, an ExpressInfo, creation and update
 * times, a status and a list of GoodsItem. Every accessor, including the static
 * getSerialVersionUID, first consults the static $ledeIncementalChange hook. When isNeedPatch
 * accepts the call, it passes to accessDispatch; only otherwise is the field read or written. Both
 * lists start empty while the object and string fields start null, so a fresh instance can be
 * iterated without a null check but not dereferenced for its address or express info.
 */
package com.netease.ldzww.http.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PackageInfo implements Serializable {
    /**
     * Nothing in this class assigns the hook, so it stays null unless set from elsewhere, and then
     * every accessor takes the plain field path.
     */
    static com.netease.lede.patchbase.LedeIncementalChange $ledeIncementalChange;

    private static final long serialVersionUID = 1L;

    private String shortOrderId;
    private String orderId;
    private String userId;
    private String userRemark;
    private String dispatchRemark;
    private String remark;
    /**
     * amount and postage are plain ints with no range check; negative values are stored like any
     * other.
     */
    private int amount;
    /**
     * Created empty at construction, so getCardDetails returns a non-null list until
     * setCardDetails stores null.
     */
    private List<CardDetail> cardDetails = new ArrayList();
    private AddressInfo accountAddress;
    private int postage;
    private ExpressInfo expressInfo;
    /**
     * createTime and updateTime are never compared here, so nothing keeps updateTime at or after
     * createTime.
     */
    private long createTime;
    private long updateTime;
    private int status;
    /**
     * Created empty at construction, like cardDetails, so a fresh record has no goods but still a
     * usable list.
     */
    private List<GoodsItem> goodsItems = new ArrayList();

    public static long getSerialVersionUID() {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        // The method is static, so null is passed as the target to isNeedPatch and accessDispatch
        // instead of this.
        if ((change != null) && (change.isNeedPatch(null, 1486848093, new Object[0]))) {
            return ((Number) $ledeIncementalChange.accessDispatch(null, 1486848093)).longValue();
        }
        // Returns the literal 1L rather than reading serialVersionUID; the two agree only while
        // that field stays 1L.
        return 1L;
    }

    public String getShortOrderId() {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, -1663638666, new Object[0]))) {
            // The dispatched result is cast to String, so a result of another type throws
            // ClassCastException here.
            return (String) $ledeIncementalChange.accessDispatch(this, -1663638666);
        }
        return shortOrderId;
    }

    public void setShortOrderId(String shortOrderId) {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, -1901854784, new Object[]{shortOrderId}))) {
            $ledeIncementalChange.accessDispatch(this, -1901854784, shortOrderId);
            return;
        }
        // Stored as given; null and empty strings are accepted.
        this.shortOrderId = shortOrderId;
    }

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

    public String getUserId() {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, 1487747901, new Object[0]))) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1487747901);
        }
        return userId;
    }

    public void setUserId(String userId) {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, 1554258393, new Object[]{userId}))) {
            $ledeIncementalChange.accessDispatch(this, 1554258393, userId);
            return;
        }
        this.userId = userId;
    }

    public String getUserRemark() {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, -1822716296, new Object[0]))) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1822716296);
        }
        return userRemark;
    }

    public void setUserRemark(String userRemark) {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, 1325385726, new Object[]{userRemark}))) {
            // A dispatched call returns before the assignment, so userRemark keeps its previous
            // value.
            $ledeIncementalChange.accessDispatch(this, 1325385726, userRemark);
            return;
        }
        this.userRemark = userRemark;
    }

    public String getDispatchRemark() {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, -149009559, new Object[0]))) {
            return (String) $ledeIncementalChange.accessDispatch(this, -149009559);
        }
        return dispatchRemark;
    }

    public void setDispatchRemark(String dispatchRemark) {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, -42515667, new Object[]{dispatchRemark}))) {
            $ledeIncementalChange.accessDispatch(this, -42515667, dispatchRemark);
            return;
        }
        this.dispatchRemark = dispatchRemark;
    }

    public String getRemark() {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, -2015818173, new Object[0]))) {
            return (String) $ledeIncementalChange.accessDispatch(this, -2015818173);
        }
        return remark;
    }

    public void setRemark(String remark) {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, 317892499, new Object[]{remark}))) {
            $ledeIncementalChange.accessDispatch(this, 317892499, remark);
            return;
        }
        this.remark = remark;
    }

    public int getAmount() {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, -1723817784, new Object[0]))) {
            // The dispatched value is cast to Number and unboxed with intValue, so a null result
            // throws NullPointerException here.
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1723817784)).intValue();
        }
        return amount;
    }

    public void setAmount(int amount) {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        // amount is boxed into an Integer both for the isNeedPatch check and for the dispatch
        // call.
        if ((change != null) && (change.isNeedPatch(this, 624517186, new Object[]{new Integer(amount)}))) {
            $ledeIncementalChange.accessDispatch(this, 624517186, new Integer(amount));
            return;
        }
        this.amount = amount;
    }

    public List<CardDetail> getCardDetails() {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, 1728537988, new Object[0]))) {
            // The dispatched result is cast to the raw List, so its element type is not checked at
            // this point.
            return (List) $ledeIncementalChange.accessDispatch(this, 1728537988);
        }
        // Returns the stored list, not a copy, so changes a caller makes to it are changes to this
        // record.
        return cardDetails;
    }

    public void setCardDetails(List<CardDetail> cardDetails) {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, 840733384, new Object[]{cardDetails}))) {
            $ledeIncementalChange.accessDispatch(this, 840733384, cardDetails);
            return;
        }
        // Keeps the passed reference; passing null replaces the initial empty list, and
        // getCardDetails then returns null.
        this.cardDetails = cardDetails;
    }

    public AddressInfo getAccountAddress() {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, -1459305363, new Object[0]))) {
            return (AddressInfo) $ledeIncementalChange.accessDispatch(this, -1459305363);
        }
        // Returns null until setAccountAddress runs, since this field has no initializer.
        return accountAddress;
    }

    public void setAccountAddress(AddressInfo accountAddress) {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, 401648619, new Object[]{accountAddress}))) {
            $ledeIncementalChange.accessDispatch(this, 401648619, accountAddress);
            return;
        }
        this.accountAddress = accountAddress;
    }

    public int getPostage() {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, 1462181923, new Object[0]))) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1462181923)).intValue();
        }
        return postage;
    }

    public void setPostage(int postage) {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, -1006218273, new Object[]{new Integer(postage)}))) {
            $ledeIncementalChange.accessDispatch(this, -1006218273, new Integer(postage));
            return;
        }
        this.postage = postage;
    }

    public ExpressInfo getExpressInfo() {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, 854357830, new Object[0]))) {
            return (ExpressInfo) $ledeIncementalChange.accessDispatch(this, 854357830);
        }
        // Null on a fresh record, like accountAddress.
        return expressInfo;
    }

    public void setExpressInfo(ExpressInfo expressInfo) {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, -539710430, new Object[]{expressInfo}))) {
            $ledeIncementalChange.accessDispatch(this, -539710430, expressInfo);
            return;
        }
        this.expressInfo = expressInfo;
    }

    public long getCreateTime() {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, -1448034598, new Object[0]))) {
            // A dispatched time is cast to Number and unboxed with longValue, so an Integer result
            // is widened rather than rejected.
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1448034598)).longValue();
        }
        return createTime;
    }

    public void setCreateTime(long createTime) {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        // Boxed as a Long, so the full 64-bit value reaches both isNeedPatch and accessDispatch.
        if ((change != null) && (change.isNeedPatch(this, -1019335150, new Object[]{new Long(createTime)}))) {
            $ledeIncementalChange.accessDispatch(this, -1019335150, new Long(createTime));
            return;
        }
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, -1500431961, new Object[0]))) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1500431961)).longValue();
        }
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, 1651313893, new Object[]{new Long(updateTime)}))) {
            $ledeIncementalChange.accessDispatch(this, 1651313893, new Long(updateTime));
            return;
        }
        this.updateTime = updateTime;
    }

    public int getStatus() {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, -50936990, new Object[0]))) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -50936990)).intValue();
        }
        // status has no defined values in this class; it is 0 until setStatus runs.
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
        // Returns the field itself, as getCardDetails does, so callers share the live list.
        return goodsItems;
    }

    public void setGoodsItems(List<GoodsItem> goodsItems) {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, -1851444860, new Object[]{goodsItems}))) {
            $ledeIncementalChange.accessDispatch(this, -1851444860, goodsItems);
            return;
        }
        // Storing null here replaces the initial empty list, so later getGoodsItems calls return
        // null.
        this.goodsItems = goodsItems;
    }
}
