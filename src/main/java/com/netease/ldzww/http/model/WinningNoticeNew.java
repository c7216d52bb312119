/*
 * Holds a nickname and a goods name, two independent string fields reached through getters and
 * setters. Each accessor first gives the class's static hook the chance to handle the call, and
 * only reads or writes the field when the hook is null or declines.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class WinningNoticeNew {
    /**
     * Separate from the hook field in WinningNotice; setting one does not redirect calls on the
     * other class.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private String goodsName;
    private String nickName;

    public String getNickName() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -902037643, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -902037643);
        } else {
            return this.nickName;
        }
    }

    public void setNickName(String nickName) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 136399265, new Object[]{nickName})) {
            $ledeIncementalChange.accessDispatch(this, 136399265, nickName);
            return;
        }
        this.nickName = nickName;
    }

    public String getGoodsName() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1220542578, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1220542578);
        } else {
            return this.goodsName;
        }
    }

    public void setGoodsName(String goodsName) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1291997680, new Object[]{goodsName})) {
            $ledeIncementalChange.accessDispatch(this, -1291997680, goodsName);
            return;
        }
        // Null is stored like any other value.
        this.goodsName = goodsName;
    }
}
