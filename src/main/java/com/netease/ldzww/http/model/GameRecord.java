/*
 * Carries one game record on top of BaseGameInfo: a room id, a label price and a real price as
 * ints, an int refund status, and two long update times. Every accessor first checks the static
 * hook $ledeIncementalChange. Only when the hook is non-null and its isNeedPatch accepts the call
 * does accessDispatch handle it; otherwise the plain field is read or written. Nothing is
 * validated, so any int, long or null value is stored as given.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class GameRecord extends BaseGameInfo {
    /**
     * Static hook shared by all instances, and nothing in this class assigns it. While it is null,
     * the && in each accessor stops before isNeedPatch and the field is used directly.
     */
    static LedeIncementalChange $ledeIncementalChange;

    private String roomId; // 房间id

    private int labelPrice; // 账面价格
    private int realPrice; // 实际价格

    private long statusUpateTime; // 状态更新时间

    private int refundStatus; // 回收状态
    private long refundStatusUpadteTime; // 回收状态更新时间


    public String getRoomId() {
        // The null test must come first, because && then never calls isNeedPatch on a missing
        // hook. The key passed here is the same one handed to accessDispatch, and the empty array
        // means the getter has no arguments.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -483396563, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -483396563);
        }
        return this.roomId;
    }

    public void setRoomId(String roomId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 578322153, new Object[]{roomId})) {
            $ledeIncementalChange.accessDispatch(this, 578322153, roomId);
            return;
        }
        this.roomId = roomId;
    }

    public int getLabelPrice() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1337026981, new Object[0])) {
            // A patched result arrives as an Object and is unwrapped through Number. For example,
            // a dispatched Integer 1200 comes back as 1200 without labelPrice being read.
            return ((java.lang.Number) $ledeIncementalChange.accessDispatch(this, 1337026981)).intValue();
        }
        return this.labelPrice;
    }

    public void setLabelPrice(int price) {
        // The int is boxed into an Integer because isNeedPatch and accessDispatch take objects.
        // When the call is dispatched, the method returns early and labelPrice keeps its old
        // value.
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -581773051, new Object[]{new Integer(price)})) {
            $ledeIncementalChange.accessDispatch(this, -581773051, new Integer(price));
            return;
        }
        this.labelPrice = price;
    }

    public int getRealPrice() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1864228239, new Object[0])) {
            return ((java.lang.Number) $ledeIncementalChange.accessDispatch(this, 1864228239)).intValue();
        }
        return this.realPrice;
    }

    public void setRealPrice(int price) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1016377587, new Object[]{new Integer(price)})) {
            $ledeIncementalChange.accessDispatch(this, 1016377587, new Integer(price));
            return;
        }
        this.realPrice = price;
    }

    public long getStatusUpateTime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -833528329, new Object[0])) {
            return ((java.lang.Number) $ledeIncementalChange.accessDispatch(this, -833528329)).longValue();
        }
        return this.statusUpateTime;
    }

    public void setStatusUpateTime(long v) {
        // The same early-return rule applies to the long timestamp: it is boxed as a Long for the
        // hook, and statusUpateTime is left unchanged when the call is dispatched.
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1982728237, new Object[]{new Long(v)})) {
            $ledeIncementalChange.accessDispatch(this, 1982728237, new Long(v));
            return;
        }
        this.statusUpateTime = v;
    }

    public int getRefundStatus() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1949222790, new Object[0])) {
            return ((java.lang.Number) $ledeIncementalChange.accessDispatch(this, -1949222790)).intValue();
        }
        return this.refundStatus;
    }

    public void setRefundStatus(int status) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -907257904, new Object[]{new Integer(status)})) {
            $ledeIncementalChange.accessDispatch(this, -907257904, new Integer(status));
            return;
        }
        this.refundStatus = status;
    }

    public long getRefundStatusUpadteTime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1334056183, new Object[0])) {
            return ((java.lang.Number) $ledeIncementalChange.accessDispatch(this, 1334056183)).longValue();
        }
        return this.refundStatusUpadteTime;
    }

    public void setRefundStatusUpadteTime(long v) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1458106987, new Object[]{new Long(v)})) {
            $ledeIncementalChange.accessDispatch(this, -1458106987, new Long(v));
            return;
        }
        this.refundStatusUpadteTime = v;
    }
}
