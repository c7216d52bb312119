/*
 * Wraps a GameResultInfo together with an int type code. Both are read and written through
 * accessors that defer to accessDispatch whenever the static $ledeIncementalChange hook asks for
 * it.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class GameResultInfoMessage {
    static LedeIncementalChange $ledeIncementalChange;

    private int type;
    private GameResultInfo message;

    public int getType() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1400382506, new Object[0])) {
            return ((java.lang.Number) $ledeIncementalChange.accessDispatch(this, 1400382506)).intValue();
        }
        return this.type;
    }

    /**
     * The type is stored as given with no range check, and a dispatched call skips the assignment.
     */
    public void setType(int type) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 2011207200, new Object[]{new Integer(type)})) {
            $ledeIncementalChange.accessDispatch(this, 2011207200, new Integer(type));
            return;
        }
        this.type = type;
    }

    /**
     * On the plain path the stored GameResultInfo reference itself is returned, so changes made
     * through it also show up in this message. It is null if never set.
     */
    public GameResultInfo getMessage() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1136539010, new Object[0])) {
            return (GameResultInfo) $ledeIncementalChange.accessDispatch(this, -1136539010);
        }
        return this.message;
    }

    public void setMessage(GameResultInfo message) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1516036266, new Object[]{message})) {
            $ledeIncementalChange.accessDispatch(this, 1516036266, message);
            return;
        }
        this.message = message;
    }
}
