/*
 * Holds one order line as a serializable bean: a goods id, type, name and URL, a count and a list
 * of gorder ids. Every accessor first reads the static $ledeIncementalChange hook. When the hook
 * is set and its isNeedPatch accepts the call, the call goes to accessDispatch and the field is
 * neither read nor written. Otherwise the accessor reads or writes the field directly. No field is
 * checked against another, so any value, including null or a negative count, is stored as given.
 */
package com.netease.ldzww.http.model;

import java.io.Serializable;
import java.util.List;

public class OrderItem implements Serializable {
    /**
     * Shared by every instance and never assigned in this class, so it stays null unless set from
     * elsewhere; while it is null, every accessor below takes the plain field path.
     */
    static com.netease.lede.patchbase.LedeIncementalChange $ledeIncementalChange;

    /**
     * Fixed explicitly, so serialization does not derive a UID from the class shape; adding or
     * renaming fields leaves this value unchanged.
     */
    private static final long serialVersionUID = 1L;
    private int goodsId;
    private String goodsType;
    private String goodsName;
    private String goodsUrl;
    private int count;
    /**
     * Has no initializer, so it is null on a new instance until setGorderIds stores a list.
     */
    private List<String> gorderIds;

    public int getGoodsId() {
        // The null test and isNeedPatch both run on this local copy of the hook.
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, -790037035, new Object[0]))) {
            // A dispatched result is cast to Number and unboxed with intValue, so any Number
            // subclass is accepted; a null result would throw NullPointerException at the
            // unboxing.
            return ((Number) $ledeIncementalChange.accessDispatch(this, -790037035)).intValue();
        }
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        // The primitive is boxed into the argument array for isNeedPatch and boxed again for
        // accessDispatch; when dispatched, the return below skips the assignment, so goodsId keeps
        // its old value.
        if ((change != null) && (change.isNeedPatch(this, -2105529235, new Object[]{new Integer(goodsId)}))) {
            $ledeIncementalChange.accessDispatch(this, -2105529235, new Integer(goodsId));
            return;
        }
        this.goodsId = goodsId;
    }

    public String getGoodsType() {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, 1327234623, new Object[0]))) {
            // The dispatched result is cast to String, so a result of any other type throws
            // ClassCastException here.
            return (String) $ledeIncementalChange.accessDispatch(this, 1327234623);
        }
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, 379684223, new Object[]{goodsType}))) {
            $ledeIncementalChange.accessDispatch(this, 379684223, goodsType);
            return;
        }
        this.goodsType = goodsType;
    }

    public String getGoodsName() {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, -1220542578, new Object[0]))) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1220542578);
        }
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, -1291997680, new Object[]{goodsName}))) {
            $ledeIncementalChange.accessDispatch(this, -1291997680, goodsName);
            return;
        }
        this.goodsName = goodsName;
    }

    public String getGoodsUrl() {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, 1549203114, new Object[0]))) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1549203114);
        }
        return goodsUrl;
    }

    public void setGoodsUrl(String goodsUrl) {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, -1184548596, new Object[]{goodsUrl}))) {
            $ledeIncementalChange.accessDispatch(this, -1184548596, goodsUrl);
            return;
        }
        this.goodsUrl = goodsUrl;
    }

    public int getCount() {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, 1340942163, new Object[0]))) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1340942163)).intValue();
        }
        return count;
    }

    public void setCount(int count) {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        // Same boxing and early return as setGoodsId: a dispatched call leaves count unchanged.
        if ((change != null) && (change.isNeedPatch(this, -606304849, new Object[]{new Integer(count)}))) {
            $ledeIncementalChange.accessDispatch(this, -606304849, new Integer(count));
            return;
        }
        this.count = count;
    }

    public List<String> getGorderIds() {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, -366145595, new Object[0]))) {
            return (List) $ledeIncementalChange.accessDispatch(this, -366145595);
        }
        // Returns the stored list itself, not a copy, so a caller that adds to it changes this
        // item; the result is null until setGorderIds runs.
        return gorderIds;
    }

    public void setGorderIds(List<String> gorderIds) {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, -1737359961, new Object[]{gorderIds}))) {
            $ledeIncementalChange.accessDispatch(this, -1737359961, gorderIds);
            return;
        }
        // Keeps the caller's reference, so later changes to that list show through getGorderIds.
        this.gorderIds = gorderIds;
    }
}
