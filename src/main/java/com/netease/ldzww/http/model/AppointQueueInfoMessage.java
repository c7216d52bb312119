/*
 * Pairs an int type with an AppointQueueInfo payload, each behind accessors that use the hot-patch
 * dispatcher when it claims the call and the field otherwise. Nothing ties the type value to the
 * payload, so callers must set both.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class AppointQueueInfoMessage {
    // Set by the hot-patch runtime; when present, accessors may be redirected to a patch.
    static LedeIncementalChange $ledeIncementalChange;

    private int type;
    private AppointQueueInfo message;

    public int getType() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1400382506, new Object[0])) {
            // A patched type is converted with intValue; a null dispatcher result throws
            // NullPointerException.
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1400382506)).intValue();
        }
        return type;
    }

    public void setType(int type) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2011207200, new Object[]{new Integer(type)})) {
            $ledeIncementalChange.accessDispatch(this, 2011207200, new Integer(type));
        } else {
            this.type = type;
        }
    }

    public AppointQueueInfo getMessage() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -80763139, new Object[0])) {
            return (AppointQueueInfo) $ledeIncementalChange.accessDispatch(this, -80763139);
        }
        return message;
    }

    public void setMessage(AppointQueueInfo message) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1262026153, new Object[]{message})) {
            // Under a patch the message field is left as it was; only the else branch stores the
            // given reference.
            $ledeIncementalChange.accessDispatch(this, 1262026153, message);
        } else {
            this.message = message;
        }
    }
}
