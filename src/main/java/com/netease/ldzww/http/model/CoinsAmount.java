/*
 * Holds a user's coin amounts, a recharge group and two times kept as text. Each accessor consults
 * the static $ledeIncementalChange hook first. If the hook is set and isNeedPatch accepts this
 * instance, the ID and the arguments, accessDispatch handles the call; otherwise the field is read
 * or written directly. Accessors with the same name and signature use the same IDs as in
 * CoinsTransferRecord. createTime has a different type there and uses other IDs.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class CoinsAmount {
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Stored by reference; setRechargeGroup does not copy the object.
     */
    private RechargeGroup rechargeGroup;
    private String userId;
    /**
     * The three amounts are set independently; nothing here keeps totalAmount equal to realAmount
     * plus giftAmount, so 10, 6 and 3 are stored exactly as given.
     */
    private int totalAmount;
    private int realAmount;
    private int giftAmount;
    private String createTime;
    private String updateTime;

    public RechargeGroup getRechargeGroup() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 720025554, new Object[0])) {
            return (RechargeGroup) $ledeIncementalChange.accessDispatch(this, 720025554);
        }
        return rechargeGroup;
    }

    public void setRechargeGroup(RechargeGroup rechargeGroup) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1906590622, new Object[]{rechargeGroup})) {
            $ledeIncementalChange.accessDispatch(this, -1906590622, rechargeGroup);
        } else {
            this.rechargeGroup = rechargeGroup;
        }
    }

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

    /**
     * intValue narrows any Number the dispatch returns, so a dispatched Long is cut to its low 32
     * bits.
     */
    public int getTotalAmount() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2062822656, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 2062822656)).intValue();
        }
        return totalAmount;
    }

    /**
     * A fresh Integer is built for each of the two hook calls, because the hook takes an Object
     * array and a single Object.
     */
    public void setTotalAmount(int totalAmount) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -2020705118, new Object[]{new Integer(totalAmount)})) {
            $ledeIncementalChange.accessDispatch(this, -2020705118, new Integer(totalAmount));
        } else {
            this.totalAmount = totalAmount;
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

    /**
     * Times are kept as strings and are not parsed or validated here.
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
     * As in every setter here, the field is written only when the hook is null or isNeedPatch
     * returns false.
     */
    public void setUpdateTime(String updateTime) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1759151671, new Object[]{updateTime})) {
            $ledeIncementalChange.accessDispatch(this, -1759151671, updateTime);
        } else {
            this.updateTime = updateTime;
        }
    }
}
