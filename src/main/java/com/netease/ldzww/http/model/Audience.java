/*
 * Holds one audience entry: a user id, a picture string and an int entry time. Each has a getter
 * and setter that first ask the hot-patch dispatcher whether to redirect the call, and otherwise
 * read or write the field directly.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class Audience {
    // Set by the hot-patch runtime; when present, accessors may be redirected to a patch.
    static LedeIncementalChange $ledeIncementalChange;
    private String userId;
    private String userPic;
    /**
     * Stored as an int, unlike the long time fields in the other models, so values outside the int
     * range cannot be held here.
     */
    private int enterTime;

    public String getUserId() {
        // Uses the same integer keys as the userId accessors in the appeal and game models.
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

    public String getUserPic() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1629176560, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1629176560);
        }
        return userPic;
    }

    public void setUserPic(String userPic) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1152806350, new Object[]{userPic})) {
            $ledeIncementalChange.accessDispatch(this, 1152806350, userPic);
        } else {
            this.userPic = userPic;
        }
    }

    public int getEnterTime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1938786295, new Object[0])) {
            // intValue narrows whatever Number a patch returns, so a Long of 4294967297 would read
            // back as 1.
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1938786295)).intValue();
        }
        return enterTime;
    }

    public void setEnterTime(int enterTime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -912955975, new Object[]{new Integer(enterTime)})) {
            $ledeIncementalChange.accessDispatch(this, -912955975, new Integer(enterTime));
        } else {
            this.enterTime = enterTime;
        }
    }
}
