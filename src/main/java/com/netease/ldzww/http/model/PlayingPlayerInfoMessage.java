/*
 * Pairs an int type code with a PlayingPlayerInfo payload. Its accessors follow the same pattern
 * as the other models: when the static $ledeIncementalChange hook is set and isNeedPatch accepts,
 * accessDispatch handles the call and the field is untouched.
 */
package com.netease.ldzww.http.model;

public class PlayingPlayerInfoMessage {
    static com.netease.lede.patchbase.LedeIncementalChange $ledeIncementalChange;

    /**
     * type starts at 0 and message at null; the class does not tie the two together, so any type
     * may carry any payload or none.
     */
    private int type;
    private PlayingPlayerInfo message;

    public int getType() {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, 1400382506, new Object[0]))) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1400382506)).intValue();
        }
        return type;
    }

    public void setType(int type) {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, 2011207200, new Object[]{new Integer(type)}))) {
            $ledeIncementalChange.accessDispatch(this, 2011207200, new Integer(type));
            return;
        }
        this.type = type;
    }

    public PlayingPlayerInfo getMessage() {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, -90906818, new Object[0]))) {
            // The dispatched result is cast to PlayingPlayerInfo, so a result of another type
            // throws ClassCastException.
            return (PlayingPlayerInfo) $ledeIncementalChange.accessDispatch(this, -90906818);
        }
        return message;
    }

    public void setMessage(PlayingPlayerInfo message) {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, -161053620, new Object[]{message}))) {
            $ledeIncementalChange.accessDispatch(this, -161053620, message);
            return;
        }
        // Keeps the reference, so later changes made through that PlayingPlayerInfo's setters show
        // through getMessage.
        this.message = message;
    }
}
