/*
 * Holds two ints, aheadNum and type, each with a getter and setter that first defer to the static
 * $ledeIncementalChange hook when it reports a patch.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class AheadNum {
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Both fields are primitives and read 0 until set.
     */
    private int aheadNum;
    private int type;

    public int getAheadNum() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -689265035, new Object[0])){
            // A patched result is accepted as any Number and narrowed with intValue.
            return ((Number) $ledeIncementalChange.accessDispatch(this, -689265035)).intValue();
        }
        return aheadNum;
    }

    public void setAheadNum( int aheadNum ) {
        // aheadNum is boxed into an Integer for the patch check and dispatch; no range check is
        // made, so negative values are stored too.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1723792587, new Object[]{new Integer(aheadNum)})){
            $ledeIncementalChange.accessDispatch(this, -1723792587, new Integer(aheadNum));
            return;
        }
        this.aheadNum = aheadNum;
    }

    public int getType() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1400382506, new Object[0])){
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1400382506)).intValue();
        }
        return type;
    }

    public void setType( int type ) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2011207200, new Object[]{new Integer(type)})){
            $ledeIncementalChange.accessDispatch(this, 2011207200, new Integer(type));
            return;
        }
        this.type = type;
    }
}
