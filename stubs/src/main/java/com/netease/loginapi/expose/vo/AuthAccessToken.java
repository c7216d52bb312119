/*
 * Stand-in for the URS login SDK (NetEase sign-in service): a third-party (WeChat, QQ, ...) access
 * token to exchange for a URS token, or the error that ended the third-party sign-in.
 */
package com.netease.loginapi.expose.vo;

import com.netease.loginapi.expose.URSException;

public class AuthAccessToken {
    private String accessToken;
    private String openId;
    private Object oauthTokenObject;
    private URSException error;

    public AuthAccessToken setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public AuthAccessToken setOpenId(String openId) {
        this.openId = openId;
        return this;
    }

    public AuthAccessToken setOauthTokenObject(Object oauthTokenObject) {
        this.oauthTokenObject = oauthTokenObject;
        return this;
    }

    public AuthAccessToken setError(URSException error) {
        this.error = error;
        return this;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public URSException getError() {
        return error;
    }
}
