/*
 * Holds one recharge option as plain fields, each read and written through a getter/setter pair
 * that first offers the call to the shared static $ledeIncementalChange. When that static is
 * non-null and its isNeedPatch answers true for this instance, method id and arguments, the
 * accessDispatch result replaces the field access. Otherwise the field is read or written
 * directly. Because the static is shared, setting it changes the behaviour of every instance at
 * once, and no method here assigns it. Nothing validates or derives values: every field keeps
 * Java's default (0, 0.0 or null) until a setter runs.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class RechargeTypeItem {
    /**
     * Shared by every instance and never assigned in this class. While it stays null, each
     * accessor is a plain field read or write; once it is set, each call first pays for an
     * isNeedPatch check.
     */
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Stored as an int like the other feather counts below. Only its own getter/setter pair
     * touches it, so no sum with giftTotalAmount or realAmount is kept in step here.
     */
    private int giftAmount; // 赠送羽毛
    private int giftTotalAmount;// 总赠送羽毛
    private int realAmount; // 实际羽毛
    private String createTime;
    private int rechargeType;
    private String rechargeName;
    private String rechargeId;
    /**
     * The only double field. Its setter boxes it as a Double for the dispatcher, and its getter
     * reads the dispatcher result back through Number.doubleValue().
     */
    private double rechargeAmount;
    private String label;
    private int stageNum;
    private int weight;
    private String updateTime;
    /**
     * These three stage fields are set independently; nothing here ties returningByStageGiftAmount
     * to the text fields or to stageNum.
     */
    private String returningByStageDesc;//分阶段返现描述
    private String returningByStageExplain;//分阶段返现文案
    private int returningByStageGiftAmount;//分阶段返现羽毛数量

    /**
     * The dispatcher result is cast to String, so a non-String result raises ClassCastException
     * rather than falling back to the field. With the static null or isNeedPatch false, the field
     * is returned, which is null if it was never set.
     */
    public String getRechargeName() {
        // The && short-circuits, so isNeedPatch is never called on a null static; the empty array
        // tells the check that the getter takes no arguments.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1154996145, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1154996145);
        }
        return rechargeName;
    }

    /**
     * The argument goes both to the check and to accessDispatch. When dispatch happens the field
     * is left unchanged, so the getter returns the old value unless it is dispatched too.
     */
    public void setRechargeName(String rechargeName) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -423521563, new Object[]{rechargeName})) {
            $ledeIncementalChange.accessDispatch(this, -423521563, rechargeName);
        } else {
            this.rechargeName = rechargeName;
        }
    }

    public int getReturningByStageGiftAmount() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 194095693, new Object[0])) {
            // Casting to Number rather than Integer lets the dispatcher return any numeric box;
            // for example, a Long 5L yields 5, while a value above Integer.MAX_VALUE would be
            // truncated by intValue().
            return ((Number) $ledeIncementalChange.accessDispatch(this, 194095693)).intValue();
        }

        return returningByStageGiftAmount;
    }

    public void setReturningByStageGiftAmount(int returningByStageGiftAmount) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1143031133,
                new Object[]{new Integer(returningByStageGiftAmount)})) {
            $ledeIncementalChange.accessDispatch(this, 1143031133, new Integer(returningByStageGiftAmount));
        } else {
            this.returningByStageGiftAmount = returningByStageGiftAmount;
        }
    }

    /**
     * Returns 0 until a setter or the dispatcher supplies a value, since int fields default to 0.
     */
    public int getGiftTotalAmount() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1820262576, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1820262576)).intValue();
        }
        return giftTotalAmount;
    }

    public void setGiftTotalAmount(int giftTotalAmount) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1649100558, new Object[]{new Integer(giftTotalAmount)})) {
            $ledeIncementalChange.accessDispatch(this, -1649100558, new Integer(giftTotalAmount));
        } else {
            this.giftTotalAmount = giftTotalAmount;
        }
    }

    public int getStageNum() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1819716248, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1819716248)).intValue();
        }
        return stageNum;
    }

    /**
     * No range check is made, so zero or negative stage counts are stored as given.
     */
    public void setStageNum(int stageNum) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1254784142, new Object[]{new Integer(stageNum)})) {
            $ledeIncementalChange.accessDispatch(this, -1254784142, new Integer(stageNum));
        } else {
            this.stageNum = stageNum;
        }
    }

    public String getLabel() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1930058875, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1930058875);
        }

        return label;
    }

    /**
     * A null label is stored as null, and the getter returns it without substituting a default.
     */
    public void setLabel(String label) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1692809021, new Object[]{label})) {
            $ledeIncementalChange.accessDispatch(this, -1692809021, label);
        } else {
            this.label = label;
        }
    }

    public String getReturningByStageDesc() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1907608579, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1907608579);
        }

        return returningByStageDesc;
    }

    public void setReturningByStageDesc(String returningByStageDesc) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 528741401, new Object[]{returningByStageDesc})) {
            $ledeIncementalChange.accessDispatch(this, 528741401, returningByStageDesc);
        } else {
            this.returningByStageDesc = returningByStageDesc;
        }
    }

    public String getReturningByStageExplain() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2125264051, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -2125264051);
        }

        return returningByStageExplain;
    }

    public void setReturningByStageExplain(String returningByStageExplain) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 55476017, new Object[]{returningByStageExplain})) {
            $ledeIncementalChange.accessDispatch(this, 55476017, returningByStageExplain);
        } else {
            this.returningByStageExplain = returningByStageExplain;
        }
    }

    public String getRechargeId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1266269153, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1266269153);
        }

        return rechargeId;
    }

    public void setRechargeId(String rechargeId) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1700313163, new Object[]{rechargeId})) {
            $ledeIncementalChange.accessDispatch(this, -1700313163, rechargeId);
        } else {
            this.rechargeId = rechargeId;
        }
    }

    /**
     * Reads 0.0 until setRechargeAmount runs; a dispatched Integer result such as 6 comes back as
     * 6.0 via doubleValue().
     */
    public double getRechargeAmount() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -271859510, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -271859510)).doubleValue();
        }
        return rechargeAmount;
    }

    public void setRechargeAmount(double rechargeAmount) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1475443286, new Object[]{new Double(rechargeAmount)})) {
            $ledeIncementalChange.accessDispatch(this, 1475443286, new Double(rechargeAmount));
        } else {
            this.rechargeAmount = rechargeAmount;
        }
    }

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

    /**
     * Like the other int getters, this returns 0 when nothing has been set.
     */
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

    public int getRechargeType() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1467377167, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1467377167)).intValue();
        }

        return rechargeType;
    }

    /**
     * No check limits which int values are accepted as a recharge type.
     */
    public void setRechargeType(int rechargeType) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1145054521, new Object[]{new Integer(rechargeType)})) {
            $ledeIncementalChange.accessDispatch(this, 1145054521, new Integer(rechargeType));
        } else {
            this.rechargeType = rechargeType;
        }
    }

    /**
     * Returned as stored; this class does no sorting or comparison by weight.
     */
    public int getWeight() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1756265752, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1756265752)).intValue();
        }

        return weight;
    }

    public void setWeight(int weight) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -381369822, new Object[]{new Integer(weight)})) {
            $ledeIncementalChange.accessDispatch(this, -381369822, new Integer(weight));
        } else {
            this.weight = weight;
        }
    }

    /**
     * Timestamps are kept as Strings, so no parsing or format check happens here.
     */
    public String getCreateTime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 376315514, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 376315514);
        }

        return createTime;
    }

    public void setCreateTime(String createTime) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 775895100, new Object[]{createTime})) {
            $ledeIncementalChange.accessDispatch(this, 775895100, createTime);
        } else {
            this.createTime = createTime;
        }
    }

    public String getUpdateTime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1680013133, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1680013133);
        }

        return updateTime;
    }

    /**
     * Overwrites any earlier value; nothing compares it against createTime.
     */
    public void setUpdateTime(String updateTime) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1759151671, new Object[]{updateTime})) {
            $ledeIncementalChange.accessDispatch(this, -1759151671, updateTime);
        } else {
            this.updateTime = updateTime;
        }
    }

    /**
     * Declared after the other fields but handled by the same dispatch-then-field pattern.
     */
    private String giftDesc;

    public String getGiftDesc() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -605734398, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -605734398);
        }

        return giftDesc;
    }

    public void setGiftDesc(String giftDesc) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 731865268, new Object[]{giftDesc})) {
            $ledeIncementalChange.accessDispatch(this, 731865268, giftDesc);
        } else {
            this.giftDesc = giftDesc;
        }
    }
}
