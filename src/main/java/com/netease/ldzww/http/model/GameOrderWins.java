/*
 * Carries one order record, on top of what BaseGameInfo provides: the order id, update time,
 * label, real and exchange prices, user IP, exchange, gift, delivery and dispatch status codes,
 * postage, game type and a selection flag. Every accessor first asks this class's own static
 * $ledeIncementalChange hook through isNeedPatch, and when the hook agrees it returns
 * accessDispatch's result without touching the field. Otherwise each getter returns its field,
 * except getDorderId, which turns null into an empty string, and each setter assigns its field.
 * Status codes are plain ints and are never checked against the ranges noted beside them.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

/**
 * 游戏中奖列表
 */

public class GameOrderWins extends BaseGameInfo {
    // 热修复补丁入口，非空时方法调用转交补丁处理
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * May hold null, but getDorderId returns an empty string instead whenever the hook does not
     * take over.
     */
    private String dorderId;
    /**
     * Kept as a long, and its getter unboxes the hook's Number with longValue, so values above the
     * int range survive.
     */
    private long updateTime;
    private int labelPrice; // 标签金额
    private int realPrice; // 真实金额
    private int exchangePrice; // 兑换金额
    private String userIp;
    /**
     * This class gives no meaning to its values and stores and returns them as is.
     */
    private int exchangeStatus;
    //实物或者周边赠送状态：1 未装货,2 已发货,3 已退货,4已收货
    private int giftStatus;
    //实物或者周边商品类型:0 实物或者周边
    private int giftOrderType;
    //实物或者周边赠送描述，展示给用户
    private String giftDesc;
    //实物或者周边赠送描述，展示给admin
    private String giftRemark;

    private int deliveryStatus;//0无需处理，1待发货，2已发货，3无需发货，4已签收
    private int deliveryPrice;//邮费
    private int deliveryFullnFreeStatus;//订单额满免邮： 0 无免邮，2 有免邮
    private int gameType;//新版星空游戏标记 1.星空新游戏
    private int dispatchStatus;//派发彩豆状态：0 未派发 1 派发中 2 已派发
    private boolean selected;//判断当前订单是否被选中

    public int getLabelPrice() {
        // If the hook is null, the && short-circuits and isNeedPatch is never called, so an unset
        // hook costs only one static read.
        if (GameOrderWins.$ledeIncementalChange != null && GameOrderWins.$ledeIncementalChange.isNeedPatch(this, 1337026981, new Object[0])) {
            // The dispatched result must be a Number, and intValue truncates it: a Long of
            // 5000000000 comes back as 705032704 rather than failing.
            return ((Number) GameOrderWins.$ledeIncementalChange.accessDispatch(this, 1337026981, new Object[0])).intValue();
        }
        return labelPrice;
    }

    public void setLabelPrice(int labelPrice) {
        // The price is boxed with new Integer, which creates a new object each time, and two
        // separate boxes are built, one for the check and one for the dispatch.
        if (GameOrderWins.$ledeIncementalChange != null && GameOrderWins.$ledeIncementalChange.isNeedPatch(this, -581773051, new Object[]{new Integer(labelPrice)})) {
            GameOrderWins.$ledeIncementalChange.accessDispatch(this, -581773051, new Object[]{new Integer(labelPrice)});
            // Returning here skips the assignment, so labelPrice keeps its previous value unless
            // the hook sets it.
            return;
        }
        this.labelPrice = labelPrice;
    }

    public int getRealPrice() {
        if (GameOrderWins.$ledeIncementalChange != null && GameOrderWins.$ledeIncementalChange.isNeedPatch(this, 1864228239, new Object[0])) {
            return ((Number) GameOrderWins.$ledeIncementalChange.accessDispatch(this, 1864228239, new Object[0])).intValue();
        }
        return realPrice;
    }

    public void setRealPrice(int realPrice) {
        if (GameOrderWins.$ledeIncementalChange != null && GameOrderWins.$ledeIncementalChange.isNeedPatch(this, 1016377587, new Object[]{new Integer(realPrice)})) {
            GameOrderWins.$ledeIncementalChange.accessDispatch(this, 1016377587, new Object[]{new Integer(realPrice)});
            return;
        }
        this.realPrice = realPrice;
    }

    public int getExchangePrice() {
        // The exchange price is returned as a raw int with no link to labelPrice or realPrice;
        // this class never derives one from another.
        if (GameOrderWins.$ledeIncementalChange != null && GameOrderWins.$ledeIncementalChange.isNeedPatch(this, 1412479402, new Object[0])) {
            return ((Number) GameOrderWins.$ledeIncementalChange.accessDispatch(this, 1412479402, new Object[0])).intValue();
        }
        return exchangePrice;
    }

    public void setExchangePrice(int exchangePrice) {
        if (GameOrderWins.$ledeIncementalChange != null && GameOrderWins.$ledeIncementalChange.isNeedPatch(this, -921537992, new Object[]{new Integer(exchangePrice)})) {
            GameOrderWins.$ledeIncementalChange.accessDispatch(this, -921537992, new Object[]{new Integer(exchangePrice)});
            return;
        }
        this.exchangePrice = exchangePrice;
    }

    public String getUserIp() {
        if (GameOrderWins.$ledeIncementalChange != null && GameOrderWins.$ledeIncementalChange.isNeedPatch(this, -1494091087, new Object[0])) {
            return (String) GameOrderWins.$ledeIncementalChange.accessDispatch(this, -1494091087, new Object[0]);
        }
        return userIp;
    }

    public void setUserIp(String userIp) {
        // The IP string is stored as given, with no format check, and may be null.
        if (GameOrderWins.$ledeIncementalChange != null && GameOrderWins.$ledeIncementalChange.isNeedPatch(this, -688437019, new Object[]{userIp})) {
            GameOrderWins.$ledeIncementalChange.accessDispatch(this, -688437019, new Object[]{userIp});
            return;
        }
        this.userIp = userIp;
    }

    public long getUpdateTime() {
        if (GameOrderWins.$ledeIncementalChange != null && GameOrderWins.$ledeIncementalChange.isNeedPatch(this, -1500431961, new Object[0])) {
            // longValue is used here instead of intValue, so an update time of 1500000000000 from
            // the hook comes back unchanged.
            return ((Number) GameOrderWins.$ledeIncementalChange.accessDispatch(this, -1500431961, new Object[0])).longValue();
        }
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        // The long is boxed with new Long for the argument array, matching the type of the field
        // it stands in for.
        if (GameOrderWins.$ledeIncementalChange != null && GameOrderWins.$ledeIncementalChange.isNeedPatch(this, 1651313893, new Object[]{new Long(updateTime)})) {
            GameOrderWins.$ledeIncementalChange.accessDispatch(this, 1651313893, new Object[]{new Long(updateTime)});
            return;
        }
        this.updateTime = updateTime;
    }

    public String getDorderId() {
        if (GameOrderWins.$ledeIncementalChange != null && GameOrderWins.$ledeIncementalChange.isNeedPatch(this, -943451074, new Object[0])) {
            return (String) GameOrderWins.$ledeIncementalChange.accessDispatch(this, -943451074, new Object[0]);
        }
        // A null id is returned as an empty string, so callers can compare or concatenate without
        // a null check, but a result from the hook is returned as is and may still be null.
        return dorderId != null ? dorderId : "";
    }

    public void setDorderId(String dorderId) {
        if (GameOrderWins.$ledeIncementalChange != null && GameOrderWins.$ledeIncementalChange.isNeedPatch(this, -1147417096, new Object[]{dorderId})) {
            GameOrderWins.$ledeIncementalChange.accessDispatch(this, -1147417096, new Object[]{dorderId});
            return;
        }
        // Null is stored unchanged here; the empty string is substituted only when the id is read.
        this.dorderId = dorderId;
    }

    public boolean isSelected() {
        if (GameOrderWins.$ledeIncementalChange != null && GameOrderWins.$ledeIncementalChange.isNeedPatch(this, 1777968112, new Object[0])) {
            // The result is cast to Boolean and unboxed, so a null from the hook throws
            // NullPointerException rather than reading as false.
            return ((Boolean) GameOrderWins.$ledeIncementalChange.accessDispatch(this, 1777968112, new Object[0])).booleanValue();
        }
        return selected;
    }

    public void setSelected(boolean selected) {
        // new Boolean wraps the flag for the argument array, in the same way the int setters use
        // new Integer.
        if (GameOrderWins.$ledeIncementalChange != null && GameOrderWins.$ledeIncementalChange.isNeedPatch(this, -1540204496, new Object[]{new Boolean(selected)})) {
            GameOrderWins.$ledeIncementalChange.accessDispatch(this, -1540204496, new Object[]{new Boolean(selected)});
            return;
        }
        // Only this object's flag changes; this class keeps no count of how many orders are
        // selected.
        this.selected = selected;
    }

    public int getExchangeStatus() {
        if (GameOrderWins.$ledeIncementalChange != null && GameOrderWins.$ledeIncementalChange.isNeedPatch(this, -1700214811, new Object[0])) {
            return ((Number) GameOrderWins.$ledeIncementalChange.accessDispatch(this, -1700214811, new Object[0])).intValue();
        }
        return exchangeStatus;
    }

    public void setExchangeStatus(int exchangeStatus) {
        // Any int is accepted; an unknown exchange code is stored and later returned unchanged.
        if (GameOrderWins.$ledeIncementalChange != null && GameOrderWins.$ledeIncementalChange.isNeedPatch(this, 146106565, new Object[]{new Integer(exchangeStatus)})) {
            GameOrderWins.$ledeIncementalChange.accessDispatch(this, 146106565, new Object[]{new Integer(exchangeStatus)});
            return;
        }
        this.exchangeStatus = exchangeStatus;
    }

    public int getGiftStatus() {
        // Returns the raw code. By the note on the field, 2 reads as shipped, and codes outside 1
        // to 4 are passed through untouched.
        if (GameOrderWins.$ledeIncementalChange != null && GameOrderWins.$ledeIncementalChange.isNeedPatch(this, -1333632590, new Object[0])) {
            return ((Number) GameOrderWins.$ledeIncementalChange.accessDispatch(this, -1333632590, new Object[0])).intValue();
        }
        return giftStatus;
    }

    public void setGiftStatus(int giftStatus) {
        if (GameOrderWins.$ledeIncementalChange != null && GameOrderWins.$ledeIncementalChange.isNeedPatch(this, -1767841128, new Object[]{new Integer(giftStatus)})) {
            GameOrderWins.$ledeIncementalChange.accessDispatch(this, -1767841128, new Object[]{new Integer(giftStatus)});
            return;
        }
        this.giftStatus = giftStatus;
    }

    public int getGiftOrderType() {
        if (GameOrderWins.$ledeIncementalChange != null && GameOrderWins.$ledeIncementalChange.isNeedPatch(this, -434610148, new Object[0])) {
            return ((Number) GameOrderWins.$ledeIncementalChange.accessDispatch(this, -434610148, new Object[0])).intValue();
        }
        return giftOrderType;
    }

    public void setGiftOrderType(int giftOrderType) {
        // Only 0 is described in the field note, but any int is stored as given.
        if (GameOrderWins.$ledeIncementalChange != null && GameOrderWins.$ledeIncementalChange.isNeedPatch(this, 1948228102, new Object[]{new Integer(giftOrderType)})) {
            GameOrderWins.$ledeIncementalChange.accessDispatch(this, 1948228102, new Object[]{new Integer(giftOrderType)});
            return;
        }
        this.giftOrderType = giftOrderType;
    }

    public String getGiftDesc() {
        if (GameOrderWins.$ledeIncementalChange != null && GameOrderWins.$ledeIncementalChange.isNeedPatch(this, -605734398, new Object[0])) {
            return (String) GameOrderWins.$ledeIncementalChange.accessDispatch(this, -605734398, new Object[0]);
        }
        return giftDesc;
    }

    public void setGiftDesc(String giftDesc) {
        if (GameOrderWins.$ledeIncementalChange != null && GameOrderWins.$ledeIncementalChange.isNeedPatch(this, 731865268, new Object[]{giftDesc})) {
            GameOrderWins.$ledeIncementalChange.accessDispatch(this, 731865268, new Object[]{giftDesc});
            return;
        }
        this.giftDesc = giftDesc;
    }

    public String getGiftRemark() {
        if (GameOrderWins.$ledeIncementalChange != null && GameOrderWins.$ledeIncementalChange.isNeedPatch(this, 1926486515, new Object[0])) {
            return (String) GameOrderWins.$ledeIncementalChange.accessDispatch(this, 1926486515, new Object[0]);
        }
        return giftRemark;
    }

    public void setGiftRemark(String giftRemark) {
        if (GameOrderWins.$ledeIncementalChange != null && GameOrderWins.$ledeIncementalChange.isNeedPatch(this, 1586555875, new Object[]{giftRemark})) {
            GameOrderWins.$ledeIncementalChange.accessDispatch(this, 1586555875, new Object[]{giftRemark});
            return;
        }
        this.giftRemark = giftRemark;
    }

    public int getDeliveryStatus() {
        // By the field note, 4 means signed for, but this getter does not interpret the code, so
        // callers must map each value themselves.
        if (GameOrderWins.$ledeIncementalChange != null && GameOrderWins.$ledeIncementalChange.isNeedPatch(this, 1015940214, new Object[0])) {
            return ((Number) GameOrderWins.$ledeIncementalChange.accessDispatch(this, 1015940214, new Object[0])).intValue();
        }
        return deliveryStatus;
    }

    public void setDeliveryStatus(int deliveryStatus) {
        if (GameOrderWins.$ledeIncementalChange != null && GameOrderWins.$ledeIncementalChange.isNeedPatch(this, -1552433580, new Object[]{new Integer(deliveryStatus)})) {
            GameOrderWins.$ledeIncementalChange.accessDispatch(this, -1552433580, new Object[]{new Integer(deliveryStatus)});
            return;
        }
        this.deliveryStatus = deliveryStatus;
    }

    public int getDeliveryPrice() {
        // Postage is an int like the prices, and this class never adds it to any price.
        if (GameOrderWins.$ledeIncementalChange != null && GameOrderWins.$ledeIncementalChange.isNeedPatch(this, 391718649, new Object[0])) {
            return ((Number) GameOrderWins.$ledeIncementalChange.accessDispatch(this, 391718649, new Object[0])).intValue();
        }
        return deliveryPrice;
    }

    public void setDeliveryPrice(int deliveryPrice) {
        if (GameOrderWins.$ledeIncementalChange != null && GameOrderWins.$ledeIncementalChange.isNeedPatch(this, 1794617033, new Object[]{new Integer(deliveryPrice)})) {
            GameOrderWins.$ledeIncementalChange.accessDispatch(this, 1794617033, new Object[]{new Integer(deliveryPrice)});
            return;
        }
        this.deliveryPrice = deliveryPrice;
    }

    public int getDeliveryFullnFreeStatus() {
        // The field note lists only 0 and 2; a stored 1 or any other code is returned unchanged.
        if (GameOrderWins.$ledeIncementalChange != null && GameOrderWins.$ledeIncementalChange.isNeedPatch(this, 1238334157, new Object[0])) {
            return ((Number) GameOrderWins.$ledeIncementalChange.accessDispatch(this, 1238334157, new Object[0])).intValue();
        }
        return deliveryFullnFreeStatus;
    }

    public void setDeliveryFullnFreeStatus(int deliveryFullnFreeStatus) {
        if (GameOrderWins.$ledeIncementalChange != null && GameOrderWins.$ledeIncementalChange.isNeedPatch(this, -351685003, new Object[]{new Integer(deliveryFullnFreeStatus)})) {
            GameOrderWins.$ledeIncementalChange.accessDispatch(this, -351685003, new Object[]{new Integer(deliveryFullnFreeStatus)});
            return;
        }
        this.deliveryFullnFreeStatus = deliveryFullnFreeStatus;
    }

    public int getGameType() {
        if (GameOrderWins.$ledeIncementalChange != null && GameOrderWins.$ledeIncementalChange.isNeedPatch(this, 1104222012, new Object[0])) {
            return ((Number) GameOrderWins.$ledeIncementalChange.accessDispatch(this, 1104222012, new Object[0])).intValue();
        }
        return gameType;
    }

    public void setGameType(int gameType) {
        // The field note gives 1 as the new game marker; other values are stored without any
        // check.
        if (GameOrderWins.$ledeIncementalChange != null && GameOrderWins.$ledeIncementalChange.isNeedPatch(this, -1960268978, new Object[]{new Integer(gameType)})) {
            GameOrderWins.$ledeIncementalChange.accessDispatch(this, -1960268978, new Object[]{new Integer(gameType)});
            return;
        }
        this.gameType = gameType;
    }

    public int getDispatchStatus() {
        if (GameOrderWins.$ledeIncementalChange != null && GameOrderWins.$ledeIncementalChange.isNeedPatch(this, 991280508, new Object[0])) {
            // Returns the raw code, 0, 1 or 2 by the field note, or whatever else was stored,
            // without checking it.
            return ((Number) GameOrderWins.$ledeIncementalChange.accessDispatch(this, 991280508, new Object[0])).intValue();
        }
        return dispatchStatus;
    }

    public void setDispatchStatus(int dispatchStatus) {
        // A dispatched call returns early, so dispatchStatus keeps its previous code unless the
        // hook changes it.
        if (GameOrderWins.$ledeIncementalChange != null && GameOrderWins.$ledeIncementalChange.isNeedPatch(this, 1978082830, new Object[]{new Integer(dispatchStatus)})) {
            GameOrderWins.$ledeIncementalChange.accessDispatch(this, 1978082830, new Object[]{new Integer(dispatchStatus)});
            return;
        }
        this.dispatchStatus = dispatchStatus;
    }
}
