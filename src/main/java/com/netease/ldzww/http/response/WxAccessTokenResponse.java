/*
 * Carries a token reply on top of ZwwBasicResponse: access and refresh tokens, an integer
 * lifetime, openid, scope, unionid, and an error code and message, each behind a getter and
 * setter. Every accessor first asks the static $ledeIncementalChange, when it is non-null, whether
 * isNeedPatch holds for this instance, the method's integer key and its arguments; if it does,
 * accessDispatch does the work and the field is untouched. The accessor names keep the underscores
 * of the fields, as in getAccess_token. No method depends on another, so calls can come in any
 * order.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.lede.patchbase.LedeIncementalChange;

public class WxAccessTokenResponse extends ZwwBasicResponse {

    /**
     * Shared by every instance and never assigned in this class; while it is null, all sixteen
     * accessors read or write their fields directly.
     */
    static LedeIncementalChange $ledeIncementalChange;

    private String access_token;
    /**
     * A primitive, so it reads 0 until set and cannot hold null, unlike the String fields around
     * it.
     */
    private int expires_in;
    private String refresh_token;
    private String openid;
    private String scope;
    private String unionid;
    private String errcode;
    private String errmsg;

    public String getAccess_token() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1278251429, new Object[0])) {
            return (String)$ledeIncementalChange.accessDispatch(this, 1278251429);
        } else {
            return this.access_token;
        }
    }

    public void setAccess_token(String access_token) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -897575055, new Object[]{access_token})) {
            $ledeIncementalChange.accessDispatch(this, -897575055, access_token);
        } else {
            this.access_token = access_token;
        }
    }

    /**
     * The dispatched result is cast to Number before intValue, so an Integer or a Long both work;
     * a Long of 3600 returns 3600, while a Long past int range wraps, 4294967296L giving 0.
     */
    public int getExpires_in() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1801136256, new Object[0])) {
            return ((Number)$ledeIncementalChange.accessDispatch(this, -1801136256)).intValue();
        } else {
            return this.expires_in;
        }
    }

    public void setExpires_in(int expires_in) {
        // The int is boxed into a new Integer for each of the two calls, so the dispatched code
        // sees an object rather than a primitive.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 919414410, new Object[]{new Integer(expires_in)})) {
            $ledeIncementalChange.accessDispatch(this, 919414410, new Integer(expires_in));
        } else {
            this.expires_in = expires_in;
        }
    }

    public String getRefresh_token() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1615004794, new Object[0])) {
            return (String)$ledeIncementalChange.accessDispatch(this, 1615004794);
        } else {
            return this.refresh_token;
        }
    }

    public void setRefresh_token(String refresh_token) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -591565660, new Object[]{refresh_token})) {
            $ledeIncementalChange.accessDispatch(this, -591565660, refresh_token);
        } else {
            this.refresh_token = refresh_token;
        }
    }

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

    public String getScope() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -689309413, new Object[0])) {
            return (String)$ledeIncementalChange.accessDispatch(this, -689309413);
        } else {
            return this.scope;
        }
    }

    public void setScope(String scope) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1288847325, new Object[]{scope})) {
            $ledeIncementalChange.accessDispatch(this, -1288847325, scope);
        } else {
            this.scope = scope;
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
     * errcode is kept as a String, so any numeric code arrives as text; nothing in this class sets
     * or compares it, and null means no code was stored.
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
     * Like every setter here, stores the value as passed, null included, and returns nothing even
     * when dispatched, so any result from accessDispatch is dropped.
     */
    public void setErrmsg(String errmsg) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -802126065, new Object[]{errmsg})) {
            $ledeIncementalChange.accessDispatch(this, -802126065, errmsg);
        } else {
            this.errmsg = errmsg;
        }
    }
}
