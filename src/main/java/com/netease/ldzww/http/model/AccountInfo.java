/*
 * Holds one account's identifiers, token, nickname, photo URL and status as plain strings, each
 * with a getter and setter and no validation or defaults. Every accessor first checks the static
 * $ledeIncementalChange hook and, when it reports a patch for that accessor's identifier, hands
 * the call to accessDispatch and returns or stops there, skipping the field access.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class AccountInfo {
    /**
     * Shared by all instances; while it is null, every accessor simply reads or writes its field.
     */
    static LedeIncementalChange $ledeIncementalChange;

    private String accId;

    private String accToken;

    private String userId;

    private String accountId;

    private String nickname;

    private String photoUrl;

    private String status;

    public String getAccId() {
        // The patched getter's result is cast to String, so a patch must return a String or null
        // for this call to succeed.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 293296883, new Object[0])){
            return (String) $ledeIncementalChange.accessDispatch(this, 293296883);
        }
        // Returns null until setAccId has stored a value.
        return accId;
    }

    public void setAccId( String accId ) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -892823221, new Object[]{accId})){
            // The early return means a patched setter never touches the field; the patch owns the
            // assignment.
            $ledeIncementalChange.accessDispatch(this, -892823221, accId);
            return;
        }
        // Stores whatever is passed, null included; there is no trimming or format check.
        this.accId = accId;
    }

    public String getAccToken() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 758188107, new Object[0])){
            return (String) $ledeIncementalChange.accessDispatch(this, 758188107);
        }
        return accToken;
    }

    public void setAccToken( String accToken ) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 63789963, new Object[]{accToken})){
            $ledeIncementalChange.accessDispatch(this, 63789963, accToken);
            return;
        }
        // Stored as given, with no check that it is non-empty.
        this.accToken = accToken;
    }

    public String getUserId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1487747901, new Object[0])){
            return (String) $ledeIncementalChange.accessDispatch(this, 1487747901);
        }
        return userId;
    }

    public void setUserId( String userId ) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1554258393, new Object[]{userId})){
            $ledeIncementalChange.accessDispatch(this, 1554258393, userId);
            return;
        }
        this.userId = userId;
    }

    public String getAccountId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 947862727, new Object[0])){
            return (String) $ledeIncementalChange.accessDispatch(this, 947862727);
        }
        return accountId;
    }

    public void setAccountId( String accountId ) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1504057335, new Object[]{accountId})){
            $ledeIncementalChange.accessDispatch(this, 1504057335, accountId);
            return;
        }
        // userId and accountId are separate fields; setting one leaves the other unchanged.
        this.accountId = accountId;
    }

    public String getNickname() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1346740117, new Object[0])){
            return (String) $ledeIncementalChange.accessDispatch(this, 1346740117);
        }
        // No empty-string fallback: returns null when never set.
        return nickname;
    }

    public void setNickname( String nickname ) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1129033089, new Object[]{nickname})){
            $ledeIncementalChange.accessDispatch(this, 1129033089, nickname);
            return;
        }
        this.nickname = nickname;
    }

    public String getPhotoUrl() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1195559302, new Object[0])){
            return (String) $ledeIncementalChange.accessDispatch(this, 1195559302);
        }
        // Returned exactly as stored; no URL format is checked here.
        return photoUrl;
    }

    public void setPhotoUrl( String photoUrl ) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 737395120, new Object[]{photoUrl})){
            $ledeIncementalChange.accessDispatch(this, 737395120, photoUrl);
            return;
        }
        this.photoUrl = photoUrl;
    }

    public String getStatus() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1904385297, new Object[0])){
            return (String) $ledeIncementalChange.accessDispatch(this, 1904385297);
        }
        // status is a String here, so comparisons must use string equality, not numeric checks.
        return status;
    }

    public void setStatus( String status ) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1585115781, new Object[]{status})){
            $ledeIncementalChange.accessDispatch(this, 1585115781, status);
            return;
        }
        // A later set simply overwrites the earlier status.
        this.status = status;
    }

}
