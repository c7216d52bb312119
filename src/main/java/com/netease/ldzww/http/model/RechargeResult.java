/*
 * Holds the result of a recharge call as a String order id and an int status, each read and
 * written through accessors that defer to the static hook when it asks to patch the call and
 * otherwise use the field directly.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class RechargeResult {
    static LedeIncementalChange $ledeIncementalChange;
    private String orderId;
    private int status;

    public String getOrderId() {
        // The order id is null until set on the plain path.
        return (String) ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1058549754, new Object[0]) ? $ledeIncementalChange.accessDispatch(this, -1058549754, new Object[0]) : orderId);
    }

    public void setOrderId(String orderId) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1662368152, new Object[]{orderId})) {
            this.orderId = orderId;
        } else {
            $ledeIncementalChange.accessDispatch(this, 1662368152, new Object[]{orderId});
        }
    }

    public int getStatus() {
        // Status defaults to 0 when never set, so an unset status cannot be told apart from one
        // explicitly set to 0. The hook path needs a non-null Number.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -50936990, new Object[0]) ? ((Number) $ledeIncementalChange.accessDispatch(this, -50936990, new Object[0])).intValue() : status;
    }

    public void setStatus(int status) {
        // The status is boxed with new Integer so that it can travel in the hook's argument array.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 944214248, new Object[]{new Integer(status)})) {
            this.status = status;
        } else {
            $ledeIncementalChange.accessDispatch(this, 944214248, new Object[]{new Integer(status)});
        }
    }
}
