/*
 * Holds two string values, a game time and a game id, behind plain getters and setters. Every
 * accessor first asks the static hook whether this call should be redirected; if so, it returns
 * the hook's result or leaves the write to the hook, and otherwise it reads or writes the field
 * directly.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class StartGameInfo {
    /**
     * Starts as null, as nothing in this class assigns it; while it is null, every accessor falls
     * straight through to its field.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private String gameTime;
    private String gameId;

    public String getGameTime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1304788676, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1304788676);
        } else {
            return this.gameTime;
        }
    }

    public void setGameTime(String gameTime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -171461582, new Object[]{gameTime})) {
            $ledeIncementalChange.accessDispatch(this, -171461582, gameTime);
            return;
        }
        this.gameTime = gameTime;
    }

    public String getGameId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1784979254, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1784979254);
        } else {
            return this.gameId;
        }
    }

    public void setGameId(String gameId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2116471552, new Object[]{gameId})) {
            $ledeIncementalChange.accessDispatch(this, -2116471552, gameId);
            return;
        }
        this.gameId = gameId;
    }
}
