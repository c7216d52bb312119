/*
 * Carries a single tips string; its getter and setter each check the static hook first and only
 * touch the field when the hook is absent or declines the call.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class WarmingTips {
    static LedeIncementalChange $ledeIncementalChange;
    private String warmingTips;

    public String getWarmingTips() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 428907898, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 428907898);
        } else {
            return this.warmingTips;
        }
    }

    public void setWarmingTips(String warmingTips) {
        // When the call is redirected, the field keeps its old value.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 809124004, new Object[]{warmingTips})) {
            $ledeIncementalChange.accessDispatch(this, 809124004, warmingTips);
            return;
        }
        this.warmingTips = warmingTips;
    }
}
