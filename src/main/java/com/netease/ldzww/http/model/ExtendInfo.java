/*
 * Holds two integer counters, each read and written through a getter and setter that first offer
 * the call to the static patch hook.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class ExtendInfo {
    /**
     * Both counters start at 0 in a new instance, and no setter bounds them, so a negative value
     * is stored as given.
     */
    private int coinPopups;
    private int localPopups;
    // Hotfix hook; when set, patched methods are dispatched through it
    static LedeIncementalChange $ledeIncementalChange;

    public int getCoinPopups() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -634174296, new Object[]{})) {
            // The patch must return a Number: a Long is narrowed by intValue, and a null result
            // throws NullPointerException.
            return ((Number) $ledeIncementalChange.accessDispatch(this, -634174296)).intValue();
        }
        return coinPopups;
    }

    public void setCoinPopups(int coinPopups) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1559470494, new Object[]{
                        new Integer(coinPopups)
                })) {
            $ledeIncementalChange.accessDispatch(this, -1559470494, new Integer(coinPopups));
            return;
        }
        // This assignment runs only when the hook is null or isNeedPatch returns false.
        this.coinPopups = coinPopups;
    }

    public int getLocalPopups() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1183272490, new Object[]{})) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1183272490)).intValue();
        }
        return localPopups;
    }

    public void setLocalPopups(int localPopups) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 429560460, new Object[]{
                        new Integer(localPopups)
                })) {
            $ledeIncementalChange.accessDispatch(this, 429560460, new Integer(localPopups));
            return;
        }
        this.localPopups = localPopups;
    }
}
