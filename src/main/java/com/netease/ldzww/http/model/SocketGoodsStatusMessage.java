/*
 * Wraps a SocketGoodsStatus in the message field next to an int type, so a caller reaches the
 * goods id and status through getMessage. Both accessor pairs use their field directly unless the
 * static $ledeIncementalChange hook is non-null and its isNeedPatch accepts this instance, the
 * method id and the arguments; then accessDispatch is called in their place.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class SocketGoodsStatusMessage {
    static LedeIncementalChange $ledeIncementalChange;
    private SocketGoodsStatus message;
    private int type;

    public int getType() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1400382506, new Object[0])) {
            return this.type;
        }
        return ((Number) $ledeIncementalChange.accessDispatch(this, 1400382506)).intValue();
    }

    public void setType(int type) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 2011207200, new Object[]{new Integer(type)})) {
            this.type = type;
        } else {
            $ledeIncementalChange.accessDispatch(this, 2011207200, new Integer(type));
        }
    }

    public SocketGoodsStatus getMessage() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1418377530, new Object[0])) {
            // Returns the stored SocketGoodsStatus object itself, so changing it through the
            // result changes this message too; it is null until setMessage is called.
            return this.message;
        }
        return (SocketGoodsStatus) $ledeIncementalChange.accessDispatch(this, -1418377530);
    }

    public void setMessage(SocketGoodsStatus message) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -255120940, new Object[]{message})) {
            this.message = message;
        } else {
            $ledeIncementalChange.accessDispatch(this, -255120940, message);
        }
    }
}
