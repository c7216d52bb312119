/*
 * Describes one goods item and the cards that belong to it, as plain fields behind getter and
 * setter pairs. Each accessor routes through the static $ledeIncementalChange hook when the hook
 * is set and claims the call, and otherwise reads or writes its field.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.List;

public class CardDetail {
    /**
     * Null by default, in which case every accessor falls through to its field.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private String goodsId;
    private String goodsName;

    /**
     * 共有多少张卡
     */
    private int count;
    /**
     * 每个卡的信息
     */
    private List<CardItem> cardItems;

    public String getGoodsId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 445921022, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 445921022);
        }
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1056321952, new Object[]{goodsId})) {
            $ledeIncementalChange.accessDispatch(this, 1056321952, goodsId);
        } else {
            this.goodsId = goodsId;
        }
    }

    public String getGoodsName() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1220542578, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1220542578);
        }
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1291997680, new Object[]{goodsName})) {
            $ledeIncementalChange.accessDispatch(this, -1291997680, goodsName);
        } else {
            this.goodsName = goodsName;
        }
    }

    /**
     * Any Number returned by the dispatch is narrowed with intValue, so a dispatched Long of 3
     * reads as 3.
     */
    public int getCount() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1340942163, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1340942163)).intValue();
        }
        return count;
    }

    /**
     * The int is boxed into an Integer because the hook takes Object arguments. count is not tied
     * to cardItems: neither setter updates the other, so a count of 2 can sit beside a list of any
     * size.
     */
    public void setCount(int count) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -606304849, new Object[]{new Integer(count)})) {
            $ledeIncementalChange.accessDispatch(this, -606304849, new Integer(count));
        } else {
            this.count = count;
        }
    }

    /**
     * The dispatched value is cast to a raw List, so its element type is not checked here; a wrong
     * element fails only when it is read as a CardItem.
     */
    public List<CardItem> getCardItems() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 817013958, new Object[0])) {
            return (List) $ledeIncementalChange.accessDispatch(this, 817013958);
        }
        return cardItems;
    }

    /**
     * The list reference is stored as given, so later changes the caller makes to that list show
     * through getCardItems.
     */
    public void setCardItems(List<CardItem> cardItems) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 580847814, new Object[]{cardItems})) {
            $ledeIncementalChange.accessDispatch(this, 580847814, cardItems);
        } else {
            this.cardItems = cardItems;
        }
    }
}
