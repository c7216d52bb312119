/*
 * Holds a player's id, picture string and name, with no serialization support and no checks on the
 * values. Each getter and setter first asks the static $ledeIncementalChange hook whether to hand
 * the call to accessDispatch. It reads or writes its field only when the hook is null or declines.
 * All three fields start null.
 */
package com.netease.ldzww.http.model;

public class PlayingPlayerInfo {
    /**
     * Never assigned in this class, so it is null unless set elsewhere, and then the accessors
     * touch only their fields.
     */
    static com.netease.lede.patchbase.LedeIncementalChange $ledeIncementalChange;

    private String userId;
    private String userPic;
    private String userName;

    public String getUserId() {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        // The userId accessors pass the same integer constants as the userId accessors of
        // PackageInfo.
        if ((change != null) && (change.isNeedPatch(this, 1487747901, new Object[0]))) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1487747901);
        }
        return userId;
    }

    public void setUserId(String userId) {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, 1554258393, new Object[]{userId}))) {
            $ledeIncementalChange.accessDispatch(this, 1554258393, userId);
            return;
        }
        this.userId = userId;
    }

    public String getUserPic() {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, -1629176560, new Object[0]))) {
            // A dispatched result is cast to String, so a value of another type throws
            // ClassCastException here.
            return (String) $ledeIncementalChange.accessDispatch(this, -1629176560);
        }
        return userPic;
    }

    public void setUserPic(String userPic) {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, 1152806350, new Object[]{userPic}))) {
            $ledeIncementalChange.accessDispatch(this, 1152806350, userPic);
            return;
        }
        this.userPic = userPic;
    }

    public String getUserName() {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, -752291827, new Object[0]))) {
            return (String) $ledeIncementalChange.accessDispatch(this, -752291827);
        }
        return userName;
    }

    public void setUserName(String userName) {
        com.netease.lede.patchbase.LedeIncementalChange change = $ledeIncementalChange;

        if ((change != null) && (change.isNeedPatch(this, 483552265, new Object[]{userName}))) {
            // When dispatched, the return below leaves userName unchanged.
            $ledeIncementalChange.accessDispatch(this, 483552265, userName);
            return;
        }
        this.userName = userName;
    }
}
