/*
 * Carries a list of GameOrderWins together with a nickname and a totalWinsTime string. Each value
 * is exposed through getters and setters guarded by the static $ledeIncementalChange hook, which
 * hands the call to accessDispatch when isNeedPatch accepts it.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.List;

public class GetOtherGoodsListRet {
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * The list is held by reference: setWinsList stores the caller's list, and on the plain path
     * getWinsList hands back that same object, so edits made by either side are shared.
     */
    List<GameOrderWins> winsList;
    String nickName; // 昵称
    String totalWinsTime;

    /**
     * Returned exactly as stored, with no parsing or formatting.
     */
    public String getTotalWinsTime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1284470535, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1284470535);
        }
        return totalWinsTime;
    }

    public void setTotalWinsTime(String totalWinsTime) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 2046774199, new Object[]{totalWinsTime})) {
            $ledeIncementalChange.accessDispatch(this, 2046774199, totalWinsTime);
            return;
        }
        this.totalWinsTime = totalWinsTime;
    }

    public List<GameOrderWins> getWinsList() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1587273269, new Object[0])) {
            // The dispatched value is cast to the raw List type, so its element type is not
            // checked here.
            return (List) $ledeIncementalChange.accessDispatch(this, 1587273269);
        }
        return winsList;
    }

    public void setWinsList(List<GameOrderWins> winsList) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1250124239, new Object[]{winsList})) {
            $ledeIncementalChange.accessDispatch(this, 1250124239, winsList);
            return;
        }
        this.winsList = winsList;
    }

    public String getNickName() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -902037643, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -902037643);
        }
        return nickName;
    }

    public void setNickName(String nickName) {
        // When the call is dispatched, nickName keeps its old value.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 136399265, new Object[]{nickName})) {
            $ledeIncementalChange.accessDispatch(this, 136399265, nickName);
            return;
        }
        this.nickName = nickName;
    }
}
