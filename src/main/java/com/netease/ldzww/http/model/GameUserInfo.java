/*
 * Holds a user's state in a game room: a room id, an int status code, a position string and a
 * goods id. All four getter and setter pairs follow one pattern. When the static hook
 * $ledeIncementalChange is set and isNeedPatch accepts the call, accessDispatch handles it and the
 * field is skipped; otherwise the field is read or written directly.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class GameUserInfo {
    /**
     * Shared by every instance, and while it is null no accessor calls into the hook at all.
     */
    static LedeIncementalChange $ledeIncementalChange;

    private String roomId; // 房间id
    private int status; // 状态
    private String position; // 位置
    private String goodsId; // 商品id

    public String getRoomId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -483396563, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -483396563);
        }
        return this.roomId;
    }

    public void setRoomId(String roomId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 578322153, new Object[]{roomId})) {
            $ledeIncementalChange.accessDispatch(this, 578322153, roomId);
            return;
        }
        this.roomId = roomId;
    }

    public int getStatus() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -50936990, new Object[0])) {
            // A dispatched status is taken as a Number and narrowed with intValue, and the status
            // field is not consulted in that case.
            return ((java.lang.Number) $ledeIncementalChange.accessDispatch(this, -50936990)).intValue();
        }
        return this.status;
    }

    public void setStatus(int v) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 944214248, new Object[]{new Integer(v)})) {
            $ledeIncementalChange.accessDispatch(this, 944214248, new Integer(v));
            return;
        }
        this.status = v;
    }

    public String getPosition() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 560923066, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 560923066);
        }
        return this.position;
    }

    /**
     * The position is kept as a string that is neither parsed nor checked here, and null is
     * accepted.
     */
    public void setPosition(String pos) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1756459012, new Object[]{pos})) {
            $ledeIncementalChange.accessDispatch(this, -1756459012, pos);
            return;
        }
        this.position = pos;
    }

    public String getGoodsId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 445921022, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 445921022);
        }
        return this.goodsId;
    }

    public void setGoodsId(String id) {
        // As in the other setters, a dispatched call returns early and goodsId is left as it was.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1056321952, new Object[]{id})) {
            $ledeIncementalChange.accessDispatch(this, 1056321952, id);
            return;
        }
        this.goodsId = id;
    }
}
