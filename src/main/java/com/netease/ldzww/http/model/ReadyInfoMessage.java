/*
 * Pairs an int type with one nested ReadyInfo held in the message field, and callers reach the
 * inner values through getMessage. Both accessor pairs follow the same hook-or-field pattern as
 * ReadyInfo. The type accessors pass the same numbers as ReadyInfo's type accessors.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class ReadyInfoMessage {
    static LedeIncementalChange $ledeIncementalChange;
    private ReadyInfo message;
    private int type;

    public int getType() {
        // An unset type reads as 0, and the hook path requires a non-null Number.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1400382506, new Object[0]) ? ((Number) $ledeIncementalChange.accessDispatch(this, 1400382506, new Object[0])).intValue() : type;
    }

    public void setType(int type) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 2011207200, new Object[]{new Integer(type)})) {
            this.type = type;
        } else {
            $ledeIncementalChange.accessDispatch(this, 2011207200, new Object[]{new Integer(type)});
        }
    }

    public ReadyInfo getMessage() {
        // The plain path returns the stored reference itself, not a copy. Changes made through its
        // setters are therefore visible to every holder of this wrapper, and the result is null
        // when nothing was set.
        return (ReadyInfo) ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 573397706, new Object[0]) ? $ledeIncementalChange.accessDispatch(this, 573397706, new Object[0]) : message);
    }

    public void setMessage(ReadyInfo message) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -382329384, new Object[]{message})) {
            this.message = message;
        } else {
            $ledeIncementalChange.accessDispatch(this, -382329384, new Object[]{message});
        }
    }
}
