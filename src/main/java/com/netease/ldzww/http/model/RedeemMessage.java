/*
 * Carries a single message string, read and written through accessors that first let the shared
 * static $ledeIncementalChange take over the call when it is non-null and its isNeedPatch check
 * answers true.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class RedeemMessage {
    static LedeIncementalChange $ledeIncementalChange;
    private String message;

    public String getMessage() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -926732344, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -926732344);
        }

        return message;
    }

    public void setMessage(String message) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1453740566, new Object[]{message})) {
            $ledeIncementalChange.accessDispatch(this, 1453740566, message);
        } else {
            this.message = message;
        }
    }

}
