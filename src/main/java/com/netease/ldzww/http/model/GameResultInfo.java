/*
 * Describes the outcome of one game for a user: the user and room ids, an int result code and an
 * int balance, the game id, and the id, name and image link of a won item. Each getter and setter
 * guards itself with the static hook $ledeIncementalChange. It sends the call to accessDispatch
 * when isNeedPatch says so, and otherwise touches only its own field. The fields have no links
 * between them, so setting result changes neither balance nor the win fields, and callers fill
 * each one separately.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class GameResultInfo {
    /**
     * Class-wide hook, separate from GameRecord's even though some keys match; for example, the
     * getRoomId key -483396563 appears in both classes.
     */
    static LedeIncementalChange $ledeIncementalChange;

    private String userId; // 用户id
    private String roomId; // 房间id
    private int result; // 游戏结果
    private int balance; // 余额
    private String gameId; // 游戏id
    private String winGoodsId; // 获奖商品id
    private String winGoodsName; // 获奖商品名称
    private String winGoodsUrl; // 获奖商品图片

    public String getUserId() {
        // The plain path returns the stored id as is, which is null if setUserId was never called.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1487747901, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1487747901);
        }
        return this.userId;
    }

    public void setUserId(String userId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1554258393, new Object[]{userId})) {
            $ledeIncementalChange.accessDispatch(this, 1554258393, userId);
            return;
        }
        this.userId = userId;
    }

    public String getRoomId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -483396563, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -483396563);
        }
        return this.roomId;
    }

    public void setRoomId(String roomId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 578322153, new Object[]{roomId})) {
            $ledeIncementalChange.accessDispatch(this, 578322153, roomId);
            return;
        }
        this.roomId = roomId;
    }

    public int getResult() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -870797811, new Object[0])) {
            // The dispatched value is cast to Number before intValue, so a patch may return any
            // Number subtype and only its int value is kept.
            return ((java.lang.Number) $ledeIncementalChange.accessDispatch(this, -870797811)).intValue();
        }
        return this.result;
    }

    public void setResult(int result) {
        // The result is boxed into a new Integer twice, once for the isNeedPatch check and once
        // for accessDispatch, so each call gets its own object.
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1298332573, new Object[]{new Integer(result)})) {
            $ledeIncementalChange.accessDispatch(this, 1298332573, new Integer(result));
            return;
        }
        this.result = result;
    }

    public int getBalance() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1142330336, new Object[0])) {
            return ((java.lang.Number) $ledeIncementalChange.accessDispatch(this, -1142330336)).intValue();
        }
        return this.balance;
    }

    public void setBalance(int balance) {
        // When the call is dispatched, balance keeps its previous value. For instance, with
        // balance 50 and a patched setBalance(20), an unpatched getBalance still returns 50.
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -141719678, new Object[]{new Integer(balance)})) {
            $ledeIncementalChange.accessDispatch(this, -141719678, new Integer(balance));
            return;
        }
        this.balance = balance;
    }

    public String getGameId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1784979254, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1784979254);
        }
        return this.gameId;
    }

    public void setGameId(String gameId) {
        // Like every setter here, a dispatched call returns right after accessDispatch, so the
        // assignment below runs only on the plain path.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2116471552, new Object[]{gameId})) {
            $ledeIncementalChange.accessDispatch(this, -2116471552, gameId);
            return;
        }
        this.gameId = gameId;
    }

    public String getWinGoodsId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -895677362, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -895677362);
        }
        return this.winGoodsId;
    }

    public void setWinGoodsId(String winGoodsId) {
        // The win fields are set one at a time. Nothing here checks that winGoodsId, winGoodsName
        // and winGoodsUrl describe the same item, or that all three are present.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1178392, new Object[]{winGoodsId})) {
            $ledeIncementalChange.accessDispatch(this, -1178392, winGoodsId);
            return;
        }
        this.winGoodsId = winGoodsId;
    }

    public String getWinGoodsName() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2006400802, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -2006400802);
        }
        return this.winGoodsName;
    }

    public void setWinGoodsName(String winGoodsName) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 357420888, new Object[]{winGoodsName})) {
            $ledeIncementalChange.accessDispatch(this, 357420888, winGoodsName);
            return;
        }
        this.winGoodsName = winGoodsName;
    }

    public String getWinGoodsUrl() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1385641126, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1385641126);
        }
        return this.winGoodsUrl;
    }

    public void setWinGoodsUrl(String winGoodsUrl) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 392679108, new Object[]{winGoodsUrl})) {
            $ledeIncementalChange.accessDispatch(this, 392679108, winGoodsUrl);
            return;
        }
        this.winGoodsUrl = winGoodsUrl;
    }
}
