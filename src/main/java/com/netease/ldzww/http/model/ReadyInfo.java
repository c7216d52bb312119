/*
 * Stores seven values with no checks or conversions: a user id, three accid strings, a token, an
 * int type and a long expire time. Every getter and setter uses the same redirect-or-direct
 * pattern, in which the static hook may take over the call and otherwise the field is used
 * directly. The numbers passed for getType and setType are the same ones ReadyInfoMessage passes
 * for its own getType and setType. Likewise, the numbers for getUserId and setUserId match those
 * in RecentCatchInfo.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class ReadyInfo {
    /**
     * Each class has its own static hook, so assigning the hook in ReadyInfoMessage or
     * RecentCatchInfo does not redirect calls made on this class.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private String camer1Accid;
    private String camer2Accid;
    private long expireTime;
    private String token;
    private int type;
    private String userAccid;
    private String userId;

    public String getUserId() {
        // The plain path returns the field as stored, including null when it was never set.
        // RecentCatchInfo's getUserId differs, because it substitutes an empty string.
        return (String) ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1487747901, new Object[0]) ? $ledeIncementalChange.accessDispatch(this, 1487747901, new Object[0]) : userId);
    }

    public void setUserId(String userId) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1554258393, new Object[]{userId})) {
            this.userId = userId;
        } else {
            $ledeIncementalChange.accessDispatch(this, 1554258393, new Object[]{userId});
        }
    }

    public String getUserAccid() {
        // Like the other String getters here, this one casts the hook result across both branches,
        // so a non-String value from the hook fails with ClassCastException.
        return (String) ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -462378946, new Object[0]) ? $ledeIncementalChange.accessDispatch(this, -462378946, new Object[0]) : userAccid);
    }

    public void setUserAccid(String userAccid) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 736238432, new Object[]{userAccid})) {
            this.userAccid = userAccid;
        } else {
            $ledeIncementalChange.accessDispatch(this, 736238432, new Object[]{userAccid});
        }
    }

    public String getCamer1Accid() {
        return (String) ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1639114392, new Object[0]) ? $ledeIncementalChange.accessDispatch(this, -1639114392, new Object[0]) : camer1Accid);
    }

    public void setCamer1Accid(String camer1Accid) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1124942454, new Object[]{camer1Accid})) {
            this.camer1Accid = camer1Accid;
        } else {
            $ledeIncementalChange.accessDispatch(this, 1124942454, new Object[]{camer1Accid});
        }
    }

    public String getCamer2Accid() {
        return (String) ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -677500375, new Object[0]) ? $ledeIncementalChange.accessDispatch(this, -677500375, new Object[0]) : camer2Accid);
    }

    public void setCamer2Accid(String camer2Accid) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 870205909, new Object[]{camer2Accid})) {
            this.camer2Accid = camer2Accid;
        } else {
            $ledeIncementalChange.accessDispatch(this, 870205909, new Object[]{camer2Accid});
        }
    }

    public int getType() {
        // The dispatched result must be a non-null Number, which is then narrowed with intValue; a
        // Long of 7 from the hook, for example, yields 7.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1400382506, new Object[0]) ? ((Number) $ledeIncementalChange.accessDispatch(this, 1400382506, new Object[0])).intValue() : type;
    }

    public void setType(int type) {
        // The boxed Integer and the id number are identical to those used in
        // ReadyInfoMessage.setType.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 2011207200, new Object[]{new Integer(type)})) {
            this.type = type;
        } else {
            $ledeIncementalChange.accessDispatch(this, 2011207200, new Object[]{new Integer(type)});
        }
    }

    public long getExpireTime() {
        // Any Number subclass from the hook is accepted and widened with longValue; an Integer of
        // 5, for example, comes back as 5L. A null result throws NullPointerException.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 397625341, new Object[0]) ? ((Number) $ledeIncementalChange.accessDispatch(this, 397625341, new Object[0])).longValue() : expireTime;
    }

    public void setExpireTime(long expireTime) {
        // The long is boxed as a Long, so a hook reading the argument array sees a Long rather
        // than an Integer.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 361548111, new Object[]{new Long(expireTime)})) {
            this.expireTime = expireTime;
        } else {
            $ledeIncementalChange.accessDispatch(this, 361548111, new Object[]{new Long(expireTime)});
        }
    }

    public String getToken() {
        // The token is returned exactly as stored. Nothing in this class compares it against
        // expireTime.
        return (String) ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1517115754, new Object[0]) ? $ledeIncementalChange.accessDispatch(this, -1517115754, new Object[0]) : token);
    }

    public void setToken(String token) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1181040120, new Object[]{token})) {
            this.token = token;
        } else {
            $ledeIncementalChange.accessDispatch(this, -1181040120, new Object[]{token});
        }
    }
}
