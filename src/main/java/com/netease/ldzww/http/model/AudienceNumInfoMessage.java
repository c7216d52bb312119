/*
 * Pairs an int type with an AudienceNumInfo payload, like the appoint-queue message class but with
 * its own keys for the message accessors. Each accessor uses the hot-patch dispatcher when it
 * claims the call and the field otherwise.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class AudienceNumInfoMessage {
    // Set by the hot-patch runtime; when present, accessors may be redirected to a patch.
    static LedeIncementalChange $ledeIncementalChange;

    private int type;
    private AudienceNumInfo message;

    public int getType() {
        // Shares its keys with getType in the appoint-queue message; a patched value is converted
        // with intValue, and a null one throws NullPointerException.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1400382506, new Object[0])) {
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

    public AudienceNumInfo getMessage() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -633880341, new Object[0])) {
            return (AudienceNumInfo) $ledeIncementalChange.accessDispatch(this, -633880341);
        }
        return message;
    }

    public void setMessage(AudienceNumInfo message) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1885244153, new Object[]{message})) {
            // Stores nothing in the field when a patch takes the call.
            $ledeIncementalChange.accessDispatch(this, 1885244153, message);
        } else {
            this.message = message;
        }
    }
}
