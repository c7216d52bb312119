/*
 * Wraps one long timestamp with a getter and setter, each of which lets the static hook handle the
 * call when it asks to.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class TimeStampModel {
    static LedeIncementalChange $ledeIncementalChange;
    private long timestamp;

    public long getTimestamp() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 926412507, new Object[0])) {
            // The hook hands back an Object, so the value is read as a Number and converted with
            // longValue rather than cast straight to long.
            return ((Number) $ledeIncementalChange.accessDispatch(this, 926412507)).longValue();
        } else {
            return this.timestamp;
        }
    }

    public void setTimestamp(long timestamp) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2008861897, new Object[]{new Long(timestamp)})) {
            $ledeIncementalChange.accessDispatch(this, 2008861897, new Long(timestamp));
            return;
        }
        this.timestamp = timestamp;
    }
}
