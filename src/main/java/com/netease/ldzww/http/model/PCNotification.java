/*
 * Carries a command code and a raw Map of data, with int constants for command values and String
 * constants for camera choices. The accessors and toString first check the static
 * $ledeIncementalChange hook and hand the call to accessDispatch when isNeedPatch accepts it;
 * otherwise they use the fields. _access$super lets a dispatched toString still reach Object's
 * implementation.
 */
package com.netease.ldzww.http.model;

import java.util.Map;

public class PCNotification {
    static com.netease.lede.patchbase.LedeIncementalChange $ledeIncementalChange;

    /**
     * COMMAND_UNKNOWN equals the default int value, so a new instance reports command 0 until
     * setCommand runs.
     */
    public static final int COMMAND_UNKNOWN = 0, COMMAND_SWITCH_CAMERA = 3;
    /**
     * These are String constants, so they match only String values compared with equals, for
     * example "1".equals(value).
     */
    public static final String DATA_SWITCH_CAMERA1 = "1", DATA_SWITCH_CAMERA2 = "2";
    public static final int PC_NOTIFICATION_OPERATE_ACK = 5;
    private int command;
    /**
     * A raw Map, so callers cast whatever entries they read; it is null until setData stores one.
     */
    private Map data;

    public int getCommand() {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, -2102719217, new Object[0]))) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -2102719217)).intValue();
        }
        return command;
    }

    public void setCommand(int command) {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, 150996083, new Object[]{new Integer(command)}))) {
            $ledeIncementalChange.accessDispatch(this, 150996083, new Integer(command));
            return;
        }
        this.command = command;
    }

    public Map getData() {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, 1365913244, new Object[0]))) {
            return (Map) $ledeIncementalChange.accessDispatch(this, 1365913244);
        }
        return data;
    }

    public void setData(Map data) {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        // Uses if/else instead of an early return, with the same effect: a dispatched call leaves
        // data unchanged.
        if ((change != null) && (change.isNeedPatch(this, -372428430, new Object[]{data}))) {
            $ledeIncementalChange.accessDispatch(this, -372428430, data);
        } else {
            this.data = data;
        }
    }

    public String toString() {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, -2128160755, new Object[0]))) {
            return (String) $ledeIncementalChange.accessDispatch(this, -2128160755);
        }
        // Concatenation prints a null map as the text null, so a fresh instance gives
        // "PCNotification:command=0, data=null".
        return "PCNotification:command=" + command + ", data=" + data;
    }

    // Lets a patch call the superclass implementation of an overridden method.
    public Object _access$super(Object target, int methodId, Object[] args) {
        // Only the id that toString passes is answered, with Object's toString; any other id
        // yields null.
        return methodId == -2128160755 ? (String) super.toString() : null;
    }
}
