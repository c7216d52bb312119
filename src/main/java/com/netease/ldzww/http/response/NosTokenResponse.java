/*
 * Holds four String values from a server reply (bucketName, objectName, token and url), each with
 * its own getter and setter. Every accessor reads the static $ledeIncementalChange hook. If the
 * hook is null, or isNeedPatch returns false for this instance and arguments, the accessor uses
 * the field directly. Otherwise accessDispatch supplies the result or performs the store. No
 * accessor depends on another, so they may be called in any order.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.lede.patchbase.LedeIncementalChange;

public class NosTokenResponse extends ZwwBasicResponse {
    /**
     * Shared by all instances; while it stays null every accessor behaves as a plain field access.
     */
    static LedeIncementalChange $ledeIncementalChange;

    private String bucketName;

    private String objectName;

    private String token;

    private String url;

    public String getBucketName() {
        LedeIncementalChange incementalChange = $ledeIncementalChange;
        // The same integer key is passed to isNeedPatch and to accessDispatch. The dispatched
        // Object is cast to String, so any other type throws ClassCastException.
        return ( String) ((incementalChange == null || !incementalChange.isNeedPatch(this, -538740658, new Object[0]))?bucketName:incementalChange.accessDispatch(this, -538740658));
    }

    public void setBucketName(String bucketName) {
        LedeIncementalChange incementalChange = $ledeIncementalChange;
        // The argument is wrapped in an Object array for isNeedPatch. If the hook claims the call,
        // bucketName is not assigned here and the value goes to accessDispatch instead.
        if(incementalChange == null || !incementalChange.isNeedPatch(this, -1821042456, new Object[]{bucketName})) {
            this.bucketName = bucketName;
            return;
        }
        incementalChange.accessDispatch(this, -1821042456, bucketName);
    }

    public String getObjectName() {
        LedeIncementalChange incementalChange = $ledeIncementalChange;
        return ( String) ((incementalChange == null || !incementalChange.isNeedPatch(this, -326379367, new Object[0]))?objectName:incementalChange.accessDispatch(this, -326379367));
    }

    public void setObjectName(String objectName) {
        LedeIncementalChange incementalChange = $ledeIncementalChange;
        if(incementalChange == null || !incementalChange.isNeedPatch(this, 467190269, new Object[]{objectName})) {
            this.objectName = objectName;
            return;
        }
        incementalChange.accessDispatch(this, 467190269, objectName);
    }

    public String getToken() {
        LedeIncementalChange incementalChange = $ledeIncementalChange;
        return ( String) ((incementalChange == null || !incementalChange.isNeedPatch(this, -1517115754, new Object[0]))?token:incementalChange.accessDispatch(this, -1517115754));
    }

    public void setToken(String token) {
        LedeIncementalChange incementalChange = $ledeIncementalChange;
        if(incementalChange == null || !incementalChange.isNeedPatch(this, -1181040120, new Object[]{token})) {
            this.token = token;
            return;
        }
        incementalChange.accessDispatch(this, -1181040120, token);
    }

    public String getUrl() {
        LedeIncementalChange incementalChange = $ledeIncementalChange;
        return ( String) ((incementalChange == null || !incementalChange.isNeedPatch(this, -561052064, new Object[0]))?url:incementalChange.accessDispatch(this, -561052064));
    }

    public void setUrl(String url) {
        LedeIncementalChange incementalChange = $ledeIncementalChange;
        if(incementalChange == null || !incementalChange.isNeedPatch(this, -505501570, new Object[]{url})) {
            this.url = url;
            return;
        }
        incementalChange.accessDispatch(this, -505501570, url);
    }
}
