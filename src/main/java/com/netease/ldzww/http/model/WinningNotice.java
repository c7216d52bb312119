/*
 * Holds a nickname and a user head URL as two independent string fields. Each getter and setter
 * checks the static hook first: if the hook is set and asks to handle the call, its result or
 * action takes the place of the field access; otherwise the field is read or written directly.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class WinningNotice {
    static LedeIncementalChange $ledeIncementalChange;
    private String nickName;
    private String userHeadUrl;

    public String getNickName() {
        // Uses the same id and cast as the nickname getter in WinningNoticeNew, but each class
        // consults its own static hook.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -902037643, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -902037643);
        } else {
            return this.nickName;
        }
    }

    public void setNickName(String nickName) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 136399265, new Object[]{nickName})) {
            $ledeIncementalChange.accessDispatch(this, 136399265, nickName);
            return;
        }
        this.nickName = nickName;
    }

    public String getUserHeadUrl() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1491717173, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1491717173);
        } else {
            return this.userHeadUrl;
        }
    }

    public void setUserHeadUrl(String userHeadUrl) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1399288947, new Object[]{userHeadUrl})) {
            $ledeIncementalChange.accessDispatch(this, 1399288947, userHeadUrl);
            return;
        }
        this.userHeadUrl = userHeadUrl;
    }
}
