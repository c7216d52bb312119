/*
 * Describes one record that pairs a user (id, nickname) with goods (id, name), a picture URL and
 * an int type. Fields start as null or 0 and change only through the setters. Every getter and
 * setter first lets the static hook claim the call, and touches the field only when the hook is
 * null or declines. No method reads more than one field, so the values are independent of one
 * another.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class WinRecordMessage {
    /**
     * Class-wide, so a non-null value affects every instance at once; nothing in this class
     * assigns it.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private String goodsId;
    private String goodsName;
    private String nickname;
    private String picUrl;
    private int type;
    private String userId;

    public int getType() {
        // The dispatched Object is cast to Number and converted with intValue, so any Number
        // subclass the hook returns is accepted.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1400382506, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1400382506)).intValue();
        } else {
            return this.type;
        }
    }

    public void setType(int type) {
        // type is boxed into a new Integer for each of the two hook calls; a type of 3 arrives as
        // Integer 3 in the args array.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2011207200, new Object[]{new Integer(type)})) {
            $ledeIncementalChange.accessDispatch(this, 2011207200, new Integer(type));
            return;
        }
        // The int type has no range check; any value, negative ones included, is stored.
        this.type = type;
    }

    public String getUserId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1487747901, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1487747901);
        } else {
            return this.userId;
        }
    }

    public void setUserId(String userId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1554258393, new Object[]{userId})) {
            $ledeIncementalChange.accessDispatch(this, 1554258393, userId);
            return;
        }
        // Strings are stored as given, null included; nothing trims or validates them.
        this.userId = userId;
    }

    public String getNickname() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1346740117, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1346740117);
        } else {
            return this.nickname;
        }
    }

    public void setNickname(String nickname) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1129033089, new Object[]{nickname})) {
            $ledeIncementalChange.accessDispatch(this, 1129033089, nickname);
            return;
        }
        this.nickname = nickname;
    }

    public String getGoodsId() {
        // Returns null until the matching setter has run, since the field has no initial value.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 445921022, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 445921022);
        } else {
            return this.goodsId;
        }
    }

    public void setGoodsId(String goodsId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1056321952, new Object[]{goodsId})) {
            $ledeIncementalChange.accessDispatch(this, 1056321952, goodsId);
            return;
        }
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1220542578, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1220542578);
        } else {
            return this.goodsName;
        }
    }

    public void setGoodsName(String goodsName) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1291997680, new Object[]{goodsName})) {
            $ledeIncementalChange.accessDispatch(this, -1291997680, goodsName);
            return;
        }
        this.goodsName = goodsName;
    }

    public String getPicUrl() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1456717986, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1456717986);
        } else {
            return this.picUrl;
        }
    }

    public void setPicUrl(String picUrl) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 470129112, new Object[]{picUrl})) {
            // A dispatched write leaves picUrl as it was.
            $ledeIncementalChange.accessDispatch(this, 470129112, picUrl);
            return;
        }
        this.picUrl = picUrl;
    }
}
