/*
 * Describes one entry of a sign-in cycle: an int index, a title, a text, a url, an int todayStatus
 * and a boolean flag telling whether the entry is today. Each accessor reads or writes its field
 * unless the static $ledeIncementalChange hook is non-null and its isNeedPatch accepts the call;
 * then accessDispatch is given the same id and arguments instead. The class is Serializable, so
 * the cycle list held by SignInfo can be serialized along with it.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.io.Serializable;

public class SignItemInfo implements Serializable {
    static LedeIncementalChange $ledeIncementalChange;
    private int index;
    private String text;
    private String title;
    private int todayStatus;
    private String url;
    /**
     * Set to false explicitly, the same as the Java default, so a new entry is not today until
     * setToday(true) is called. The field shares its name with the isToday() getter, which Java
     * allows because fields and methods are looked up separately.
     */
    private boolean isToday = false;

    public boolean isToday() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -703210174, new Object[0])) {
            return this.isToday;
        }
        // The dispatched result is unboxed through Boolean.booleanValue, so the hook has to return
        // a Boolean; null throws NullPointerException and any other type throws
        // ClassCastException.
        return ((Boolean) $ledeIncementalChange.accessDispatch(this, -703210174)).booleanValue();
    }

    public void setToday(boolean isToday) {
        // The primitive flag is boxed into a Boolean so it can sit in the Object[] passed to
        // isNeedPatch and in the argument given to accessDispatch.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -2019522930, new Object[]{new Boolean(isToday)})) {
            this.isToday = isToday;
        } else {
            $ledeIncementalChange.accessDispatch(this, -2019522930, new Boolean(isToday));
        }
    }

    public String getTitle() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1255768169, new Object[0])) {
            return this.title;
        }
        return (String) $ledeIncementalChange.accessDispatch(this, -1255768169);
    }

    public void setTitle(String title) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1669199577, new Object[]{title})) {
            this.title = title;
        } else {
            $ledeIncementalChange.accessDispatch(this, -1669199577, title);
        }
    }

    public String getText() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1758890698, new Object[0])) {
            return this.text;
        }
        return (String) $ledeIncementalChange.accessDispatch(this, -1758890698);
    }

    public void setText(String text) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -494636544, new Object[]{text})) {
            this.text = text;
        } else {
            $ledeIncementalChange.accessDispatch(this, -494636544, text);
        }
    }

    public int getIndex() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -818322026, new Object[0])) {
            return this.index;
        }
        return ((Number) $ledeIncementalChange.accessDispatch(this, -818322026)).intValue();
    }

    public void setIndex(int index) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1175982028, new Object[]{new Integer(index)})) {
            this.index = index;
        } else {
            $ledeIncementalChange.accessDispatch(this, 1175982028, new Integer(index));
        }
    }

    public String getUrl() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -561052064, new Object[0])) {
            return this.url;
        }
        return (String) $ledeIncementalChange.accessDispatch(this, -561052064);
    }

    public void setUrl(String url) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -505501570, new Object[]{url})) {
            this.url = url;
        } else {
            $ledeIncementalChange.accessDispatch(this, -505501570, url);
        }
    }

    /**
     * getTodayStatus and setTodayStatus pass the same ids that SignInfo passes for its own
     * todayStatus accessors.
     */
    public int getTodayStatus() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -2045314217, new Object[0])) {
            return this.todayStatus;
        }
        return ((Number) $ledeIncementalChange.accessDispatch(this, -2045314217)).intValue();
    }

    public void setTodayStatus(int todayStatus) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -523929301, new Object[]{new Integer(todayStatus)})) {
            this.todayStatus = todayStatus;
        } else {
            $ledeIncementalChange.accessDispatch(this, -523929301, new Integer(todayStatus));
        }
    }
}
