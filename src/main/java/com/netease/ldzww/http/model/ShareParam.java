/*
 * Holds the values for one share action: text fields for a link, a description, a goods name, a
 * goods link, an invite code and an entrance, plus a goods Bitmap, each reached only through a
 * getter and setter pair. Every accessor first checks the static $ledeIncementalChange hook. When
 * the hook is null, or its isNeedPatch returns false for this instance, method id and argument
 * array, the accessor reads or writes the field directly. Otherwise accessDispatch receives the
 * same id and arguments, and its result takes the place of the field access. Nothing in the class
 * assigns the hook, so while it stays null the object is a plain mutable holder with no validation
 * and null fields by default.
 */
package com.netease.ldzww.http.model;

import android.graphics.Bitmap;

import com.netease.lede.patchbase.LedeIncementalChange;

public class ShareParam {
    /**
     * Static, so one assignment changes the path taken by the accessors of every instance at once.
     * Each method checks it for null before calling isNeedPatch; without that order, the first
     * access while it is null would throw NullPointerException.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private String desc;
    private String entrance;
    private String goodsName;
    private String goodsUrl;
    private String inviteCode;
    /**
     * Kept by reference: setGoodsPic stores the caller's Bitmap object and getGoodsPic hands back
     * that same object, so changes made to it through another reference show here too.
     */
    private Bitmap mGoodsPic;
    private String url;

    public String getUrl() {
        // A getter has no parameters, so it passes an empty argument array; the int key asked
        // about here must be the same one passed to accessDispatch two lines down.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -561052064, new Object[0])) {
            return this.url;
        }
        // The dispatched result is cast to String, so a returned value of another type fails here
        // with ClassCastException, while null passes through as null.
        return (String) $ledeIncementalChange.accessDispatch(this, -561052064);
    }

    public void setUrl(String url) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -505501570, new Object[]{url})) {
            this.url = url;
        } else {
            // In this branch the method itself never writes url, so the field keeps its earlier
            // value unless the dispatched call changes it.
            $ledeIncementalChange.accessDispatch(this, -505501570, url);
        }
    }

    public String getDesc() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -229948846, new Object[0])) {
            return this.desc;
        }
        return (String) $ledeIncementalChange.accessDispatch(this, -229948846);
    }

    public void setDesc(String desc) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -342079388, new Object[]{desc})) {
            this.desc = desc;
        } else {
            $ledeIncementalChange.accessDispatch(this, -342079388, desc);
        }
    }

    public String getGoodsName() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1220542578, new Object[0])) {
            return this.goodsName;
        }
        return (String) $ledeIncementalChange.accessDispatch(this, -1220542578);
    }

    public void setGoodsName(String goodsName) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1291997680, new Object[]{goodsName})) {
            this.goodsName = goodsName;
        } else {
            $ledeIncementalChange.accessDispatch(this, -1291997680, goodsName);
        }
    }

    public String getGoodsUrl() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1549203114, new Object[0])) {
            return this.goodsUrl;
        }
        return (String) $ledeIncementalChange.accessDispatch(this, 1549203114);
    }

    public void setGoodsUrl(String goodsUrl) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1184548596, new Object[]{goodsUrl})) {
            this.goodsUrl = goodsUrl;
        } else {
            $ledeIncementalChange.accessDispatch(this, -1184548596, goodsUrl);
        }
    }

    public String getInviteCode() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1528586733, new Object[0])) {
            return this.inviteCode;
        }
        return (String) $ledeIncementalChange.accessDispatch(this, 1528586733);
    }

    public void setInviteCode(String inviteCode) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 2136564521, new Object[]{inviteCode})) {
            this.inviteCode = inviteCode;
        } else {
            $ledeIncementalChange.accessDispatch(this, 2136564521, inviteCode);
        }
    }

    public String getEntrance() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1685095859, new Object[0])) {
            return this.entrance;
        }
        return (String) $ledeIncementalChange.accessDispatch(this, -1685095859);
    }

    public void setEntrance(String entrance) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1631398345, new Object[]{entrance})) {
            this.entrance = entrance;
        } else {
            $ledeIncementalChange.accessDispatch(this, 1631398345, entrance);
        }
    }

    public Bitmap getGoodsPic() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1209543889, new Object[0])) {
            return this.mGoodsPic;
        }
        // The cast means the dispatched value must be a Bitmap or null, or a ClassCastException is
        // thrown.
        return (Bitmap) $ledeIncementalChange.accessDispatch(this, -1209543889);
    }

    public void setGoodsPic(Bitmap goodsPic) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 892234353, new Object[]{goodsPic})) {
            this.mGoodsPic = goodsPic;
        } else {
            $ledeIncementalChange.accessDispatch(this, 892234353, goodsPic);
        }
    }
}
