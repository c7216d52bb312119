/*
 * Wraps a single list of user id strings behind a getter and setter that consult the hot-patch
 * dispatcher before touching the field.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.List;

public class AppointQueueInfo {
    // Set by the hot-patch runtime; when present, accessors may be redirected to a patch.
    static LedeIncementalChange $ledeIncementalChange;
    private List<String> appointUsers;

    public List<String> getAppointUsers() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1694109309, new Object[0])) {
            // The dispatcher result is cast to a raw List, so element types are not checked here,
            // and a non-String element fails only when a caller uses it as a String.
            return (List) $ledeIncementalChange.accessDispatch(this, -1694109309);
        }
        return appointUsers;
    }

    public void setAppointUsers(List<String> appointUsers) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1922781761, new Object[]{appointUsers})) {
            $ledeIncementalChange.accessDispatch(this, 1922781761, appointUsers);
        } else {
            this.appointUsers = appointUsers;
        }
    }
}
