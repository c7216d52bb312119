/*
 * Records one coin transfer entry: its identifiers, the kind and direction of the operation, three
 * amounts and a numeric creation time. Every getter and setter first asks the static
 * $ledeIncementalChange hook, through isNeedPatch with the instance, a fixed integer ID and the
 * arguments, whether to hand the call to accessDispatch. Only when the hook is null or declines
 * does the accessor use its field. Int and long values pass through the hook boxed and come back
 * unboxed through Number.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class CoinsTransferRecord {
    /**
     * Static and shared by all instances, so assigning it changes how every record's accessors
     * behave at once.
     */
    static LedeIncementalChange $ledeIncementalChange;

    private String flowId;
    private String userId;
    /**
     * opsType and opsDirection are plain ints; no allowed values are checked here, so any int is
     * accepted.
     */
    private int opsType;
    private String opsId;
    private String opsDesc;
    private int opsDirection;
    private int realAmount;
    private int giftAmount;
    private int totalAmount;
    /**
     * Unlike the string times in CoinsAmount, this is a long; this code does not fix its unit.
     */
    private long createTime;

    public String getFlowId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 99010170, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 99010170);
        }
        return flowId;
    }

    public void setFlowId(String flowId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1453061692, new Object[]{flowId})) {
            $ledeIncementalChange.accessDispatch(this, 1453061692, flowId);
        } else {
            this.flowId = flowId;
        }
    }

    /**
     * Uses the same getter and setter IDs as the userId accessors in CoinsAmount; isNeedPatch also
     * receives the instance, and that instance's class differs between the two.
     */
    public String getUserId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1487747901, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1487747901);
        }
        return userId;
    }

    public void setUserId(String userId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1554258393, new Object[]{userId})) {
            $ledeIncementalChange.accessDispatch(this, 1554258393, userId);
        } else {
            this.userId = userId;
        }
    }

    public int getOpsType() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1084789168, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1084789168)).intValue();
        }
        return opsType;
    }

    /**
     * The int is boxed with new Integer separately for each hook call, because the argument array
     * holds Objects.
     */
    public void setOpsType(int opsType) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1642056530, new Object[]{new Integer(opsType)})) {
            $ledeIncementalChange.accessDispatch(this, 1642056530, new Integer(opsType));
        } else {
            this.opsType = opsType;
        }
    }

    public String getOpsId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1578451550, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1578451550);
        }
        return opsId;
    }

    public void setOpsId(String opsId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1212517500, new Object[]{opsId})) {
            $ledeIncementalChange.accessDispatch(this, 1212517500, opsId);
        } else {
            this.opsId = opsId;
        }
    }

    public String getOpsDesc() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 961595628, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 961595628);
        }
        return opsDesc;
    }

    public void setOpsDesc(String opsDesc) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -137634446, new Object[]{opsDesc})) {
            $ledeIncementalChange.accessDispatch(this, -137634446, opsDesc);
        } else {
            this.opsDesc = opsDesc;
        }
    }

    /**
     * A dispatched result that is not a Number fails the cast with a ClassCastException.
     */
    public int getOpsDirection() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1286508125, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1286508125)).intValue();
        }
        return opsDirection;
    }

    public void setOpsDirection(int opsDirection) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 616152653, new Object[]{new Integer(opsDirection)})) {
            $ledeIncementalChange.accessDispatch(this, 616152653, new Integer(opsDirection));
        } else {
            this.opsDirection = opsDirection;
        }
    }

    /**
     * The amounts are independent: setting realAmount to 5 and giftAmount to 2 does not make
     * getTotalAmount return 7 unless 7 is set.
     */
    public int getRealAmount() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2041183750, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 2041183750)).intValue();
        }
        return realAmount;
    }

    public void setRealAmount(int realAmount) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -227749692, new Object[]{new Integer(realAmount)})) {
            $ledeIncementalChange.accessDispatch(this, -227749692, new Integer(realAmount));
        } else {
            this.realAmount = realAmount;
        }
    }

    public int getGiftAmount() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1288453912, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1288453912)).intValue();
        }
        return giftAmount;
    }

    public void setGiftAmount(int giftAmount) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -2087538190, new Object[]{new Integer(giftAmount)})) {
            $ledeIncementalChange.accessDispatch(this, -2087538190, new Integer(giftAmount));
        } else {
            this.giftAmount = giftAmount;
        }
    }

    public int getTotalAmount() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2062822656, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 2062822656)).intValue();
        }
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -2020705118, new Object[]{new Integer(totalAmount)})) {
            $ledeIncementalChange.accessDispatch(this, -2020705118, new Integer(totalAmount));
        } else {
            this.totalAmount = totalAmount;
        }
    }

    /**
     * longValue keeps the full range of a dispatched Long, whereas the int getters narrow with
     * intValue.
     */
    public long getCreateTime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1448034598, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1448034598)).longValue();
        }
        return createTime;
    }

    /**
     * Two Long objects are built, one for the check and one for the dispatch; the field is
     * assigned only in the else branch.
     */
    public void setCreateTime(long createTime) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1019335150, new Object[]{new Long(createTime)})) {
            $ledeIncementalChange.accessDispatch(this, -1019335150, new Long(createTime));
        } else {
            this.createTime = createTime;
        }
    }
}
