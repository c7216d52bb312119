/*
 * Groups up to four order objects: a game order, a dispatch order, a delivery order and a gift
 * order, any of which is null until set. Getters and setters route through the static hook
 * $ledeIncementalChange when isNeedPatch requests it, and otherwise read or assign the fields. The
 * accessors only move references and never inspect the orders themselves.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class GetGoodsInfoRet {
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * The four fields have no access modifier, so code in the same package can read or write them
     * directly, without passing through the hook checks in the accessors.
     */
    GameOrderWins gameOrderWins; // 游戏订单

    DispatchOrder dispatchOrder; // 配货订单

    OrderInfo deliveryOrder; // 发货订单

    /**
     * It has the same type as gameOrderWins, so the two are told apart only by which field or
     * accessor is used.
     */
    GameOrderWins giftOrder; // 赠送订单
    public DispatchOrder getDispatchOrder() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -438107622, new Object[0])) {
            return (DispatchOrder) $ledeIncementalChange.accessDispatch(this, -438107622);
        }
        return dispatchOrder;
    }

    public void setDispatchOrder(DispatchOrder dispatchOrder) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -574597406, new Object[]{dispatchOrder})) {
            $ledeIncementalChange.accessDispatch(this, -574597406, dispatchOrder);
            return;
        }
        this.dispatchOrder = dispatchOrder;
    }

    public GameOrderWins getGameOrderWins() {
        // Both GameOrderWins getters return the raw field on the plain path. A dispatched call
        // returns whatever accessDispatch yields, cast to GameOrderWins.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -278459236, new Object[0])) {
            return (GameOrderWins) $ledeIncementalChange.accessDispatch(this, -278459236);
        }
        return gameOrderWins;
    }

    public void setGameOrderWins(GameOrderWins gameOrderWins) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1592160386, new Object[]{gameOrderWins})) {
            $ledeIncementalChange.accessDispatch(this, 1592160386, gameOrderWins);
            return;
        }
        this.gameOrderWins = gameOrderWins;
    }

    public OrderInfo getDeliveryOrder() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2020169236, new Object[0])) {
            return (OrderInfo) $ledeIncementalChange.accessDispatch(this, -2020169236);
        }
        return deliveryOrder;
    }

    public void setDeliveryOrder(OrderInfo deliveryOrder) {
        // Assigning null is allowed and clears the delivery order, unless the call is dispatched.
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -152340864, new Object[]{deliveryOrder})) {
            $ledeIncementalChange.accessDispatch(this, -152340864, deliveryOrder);
            return;
        }
        this.deliveryOrder = deliveryOrder;
    }

    public GameOrderWins getGiftOrder() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1716441329, new Object[0])) {
            return (GameOrderWins) $ledeIncementalChange.accessDispatch(this, 1716441329);
        }
        return giftOrder;
    }

    public void setGiftOrder(GameOrderWins giftOrder) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 546869453, new Object[]{giftOrder})) {
            $ledeIncementalChange.accessDispatch(this, 546869453, giftOrder);
            return;
        }
        this.giftOrder = giftOrder;
    }
}
