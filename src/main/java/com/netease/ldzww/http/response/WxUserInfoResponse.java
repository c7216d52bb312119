/*
 * Carries a user profile reply on top of ZwwBasicResponse: openid, unionid, nickname, an integer
 * sex, province, city, country, a head-image URL, a String array of privileges, and an error code
 * and message. Each field has a getter and setter that first consult the static
 * $ledeIncementalChange; when it is non-null and isNeedPatch accepts this instance, the method's
 * integer key and its arguments, accessDispatch handles the call and the field is untouched.
 * Accessors share no other state, so any call order works. Methods named as in
 * WxAccessTokenResponse, such as getOpenid or setErrmsg, pass the same integer keys.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.lede.patchbase.LedeIncementalChange;

public class WxUserInfoResponse extends ZwwBasicResponse {

    /**
     * A separate static from the fields of that name in the other response classes, so assigning
     * one does not affect this class; while it is null every method uses its own field.
     */
    static LedeIncementalChange $ledeIncementalChange;

    private String openid;
    private String nickname;
    /**
     * Primitive int, so it defaults to 0 when never set, and getSex cannot tell an unset value
     * from a stored 0.
     */
    private int sex;
    private String province;
    private String city;
    private String country;
    private String headimgurl;
    /**
     * Holds the array reference itself, and the getter returns that same reference, so a caller
     * that changes its elements changes this object's contents.
     */
    private String[] privilege;
    private String unionid;
    private String errcode;
    private String errmsg;

    public String getOpenid() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1365756414, new Object[0])) {
            return (String)$ledeIncementalChange.accessDispatch(this, 1365756414);
        } else {
            return this.openid;
        }
    }

    public void setOpenid(String openid) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2067489592, new Object[]{openid})) {
            $ledeIncementalChange.accessDispatch(this, 2067489592, openid);
        } else {
            this.openid = openid;
        }
    }

    public String getNickname() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1346740117, new Object[0])) {
            return (String)$ledeIncementalChange.accessDispatch(this, 1346740117);
        } else {
            return this.nickname;
        }
    }

    public void setNickname(String nickname) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1129033089, new Object[]{nickname})) {
            $ledeIncementalChange.accessDispatch(this, 1129033089, nickname);
        } else {
            this.nickname = nickname;
        }
    }

    public int getSex() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1270621782, new Object[0])) {
            // Any Number from accessDispatch is narrowed with intValue, so a Long of 2 gives 2; a
            // null result throws NullPointerException.
            return ((Number)$ledeIncementalChange.accessDispatch(this, -1270621782)).intValue();
        } else {
            return this.sex;
        }
    }

    public void setSex(int sex) {
        // The int is boxed into new Integer objects for both calls, since isNeedPatch takes an
        // Object array and accessDispatch receives the value as an object.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -823119560, new Object[]{new Integer(sex)})) {
            $ledeIncementalChange.accessDispatch(this, -823119560, new Integer(sex));
        } else {
            this.sex = sex;
        }
    }

    public String getProvince() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 798280211, new Object[0])) {
            return (String)$ledeIncementalChange.accessDispatch(this, 798280211);
        } else {
            return this.province;
        }
    }

    public void setProvince(String province) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1306645187, new Object[]{province})) {
            $ledeIncementalChange.accessDispatch(this, 1306645187, province);
        } else {
            this.province = province;
        }
    }

    public String getCity() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 936432568, new Object[0])) {
            return (String)$ledeIncementalChange.accessDispatch(this, 936432568);
        } else {
            return this.city;
        }
    }

    public void setCity(String city) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1456006078, new Object[]{city})) {
            $ledeIncementalChange.accessDispatch(this, 1456006078, city);
        } else {
            this.city = city;
        }
    }

    public String getCountry() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1932949401, new Object[0])) {
            return (String)$ledeIncementalChange.accessDispatch(this, 1932949401);
        } else {
            return this.country;
        }
    }

    public void setCountry(String country) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -90438555, new Object[]{country})) {
            $ledeIncementalChange.accessDispatch(this, -90438555, country);
        } else {
            this.country = country;
        }
    }

    public String getHeadimgurl() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -67094633, new Object[0])) {
            return (String)$ledeIncementalChange.accessDispatch(this, -67094633);
        } else {
            return this.headimgurl;
        }
    }

    public void setHeadimgurl(String headimgurl) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -84917569, new Object[]{headimgurl})) {
            $ledeIncementalChange.accessDispatch(this, -84917569, headimgurl);
        } else {
            this.headimgurl = headimgurl;
        }
    }

    public String[] getPrivilege() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2124919215, new Object[0])) {
            // The dispatched result must be a String array or null; any other type throws
            // ClassCastException here.
            return (String[])$ledeIncementalChange.accessDispatch(this, -2124919215);
        } else {
            return this.privilege;
        }
    }

    public void setPrivilege(String[] privilege) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1491015657, new Object[]{privilege})) {
            // The array is wrapped in a one-element Object array so that it arrives as a single
            // argument; a String[] passed directly could be taken as the whole argument list and
            // spread, with {"a","b"} arriving as two arguments.
            $ledeIncementalChange.accessDispatch(this, 1491015657, new Object[]{privilege});
        } else {
            this.privilege = privilege;
        }
    }

    public String getUnionid() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 165169029, new Object[0])) {
            return (String)$ledeIncementalChange.accessDispatch(this, 165169029);
        } else {
            return this.unionid;
        }
    }

    public void setUnionid(String unionid) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 942944761, new Object[]{unionid})) {
            $ledeIncementalChange.accessDispatch(this, 942944761, unionid);
        } else {
            this.unionid = unionid;
        }
    }

    /**
     * errcode is a String here too, so numeric codes arrive as text; nothing in this class
     * inspects it, and null means no code was stored.
     */
    public String getErrcode() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -805589027, new Object[0])) {
            return (String)$ledeIncementalChange.accessDispatch(this, -805589027);
        } else {
            return this.errcode;
        }
    }

    public void setErrcode(String errcode) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 914216097, new Object[]{errcode})) {
            $ledeIncementalChange.accessDispatch(this, 914216097, errcode);
        } else {
            this.errcode = errcode;
        }
    }

    public String getErrmsg() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1273188167, new Object[0])) {
            return (String)$ledeIncementalChange.accessDispatch(this, 1273188167);
        } else {
            return this.errmsg;
        }
    }

    /**
     * As with every setter here, the value is stored as given, null included, and any result from
     * accessDispatch is discarded.
     */
    public void setErrmsg(String errmsg) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -802126065, new Object[]{errmsg})) {
            $ledeIncementalChange.accessDispatch(this, -802126065, errmsg);
        } else {
            this.errmsg = errmsg;
        }
    }
}
