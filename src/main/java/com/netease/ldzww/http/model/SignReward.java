/*
 * Holds two strings, a reward type and a reward scheme, with no validation and null as the default
 * for both. Each getter returns its field and each setter stores its argument. The exception is
 * when the static $ledeIncementalChange hook is non-null and its isNeedPatch accepts this
 * instance, the method id and the arguments. In that case accessDispatch is called instead, and a
 * getter returns that result cast to String.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class SignReward {
    static LedeIncementalChange $ledeIncementalChange;
    private String rewardScheme;
    private String rewardType;

    public String getRewardType() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1495103834, new Object[0])) {
            return this.rewardType;
        }
        return (String) $ledeIncementalChange.accessDispatch(this, 1495103834);
    }

    public void setRewardType(String rewardType) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1098594652, new Object[]{rewardType})) {
            this.rewardType = rewardType;
        } else {
            $ledeIncementalChange.accessDispatch(this, 1098594652, rewardType);
        }
    }

    public String getRewardScheme() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1410640143, new Object[0])) {
            return this.rewardScheme;
        }
        return (String) $ledeIncementalChange.accessDispatch(this, 1410640143);
    }

    public void setRewardScheme(String rewardScheme) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1088492217, new Object[]{rewardScheme})) {
            this.rewardScheme = rewardScheme;
        } else {
            $ledeIncementalChange.accessDispatch(this, -1088492217, rewardScheme);
        }
    }
}
