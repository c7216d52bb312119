/*
 * Pairs a goods id string with an int status, which starts at 0. Each getter and setter uses its
 * field directly unless the static $ledeIncementalChange hook is non-null and its isNeedPatch
 * accepts the call; then accessDispatch handles it with the same id and boxed arguments.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class SocketGoodsStatus {
    static LedeIncementalChange $ledeIncementalChange;
    private String goodsId;
    private int status;

    public String getGoodsId() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 445921022, new Object[0])) {
            return this.goodsId;
        }
        return (String) $ledeIncementalChange.accessDispatch(this, 445921022);
    }

    public void setGoodsId(String goodsId) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1056321952, new Object[]{goodsId})) {
            this.goodsId = goodsId;
        } else {
            $ledeIncementalChange.accessDispatch(this, 1056321952, goodsId);
        }
    }

    public int getStatus() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -50936990, new Object[0])) {
            return this.status;
        }
        // Read through Number.intValue, so a null dispatched result throws NullPointerException,
        // and a wider Number is narrowed to int.
        return ((Number) $ledeIncementalChange.accessDispatch(this, -50936990)).intValue();
    }

    public void setStatus(int status) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 944214248, new Object[]{new Integer(status)})) {
            this.status = status;
        } else {
            $ledeIncementalChange.accessDispatch(this, 944214248, new Integer(status));
        }
    }
}
